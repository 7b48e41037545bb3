/*
 * Updates existing Curriculum rows from a list, matching each row by the numeric CurriculumID. The
 * list must be set before Update, which opens one writable database and rewrites the rows in list
 * order. Update returns true only when every curriculum matched at least one row, and an empty
 * list counts as that. The first curriculum that matches nothing or throws closes the database and
 * returns false, and rows already written before it are not undone.
 */
package ideal.DataAccess.Update;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import ideal.Common.Curriculum;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.EncodingTools;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class CurriculumUpdateData extends DataAccessBase{
	private ArrayList<Curriculum> curriculumList = new ArrayList<Curriculum>();
	Context context;
	
	public CurriculumUpdateData(Context context) {		
		super(context);
		this.context = context;			
	}	

	public void setCurriculumList(ArrayList<Curriculum> curriculumList) {
		this.curriculumList = curriculumList;
	}

	public Boolean Update(){
		SQLiteDatabase db = this.getWritableDatabase();
		for(int i=0;i<curriculumList.size();i++)
		{
			Curriculum curriculum = curriculumList.get(i);
			ContentValues contentValues = new ContentValues();
			contentValues.put("ClassID", curriculum.getClassID());
			contentValues.put("TeacherID", curriculum.getTeacherID());			
			contentValues.put("CourseID", curriculum.getCourseID());
			contentValues.put("LessonID", curriculum.getLessonID());
			contentValues.put("SchoolID", curriculum.getSchoolID());
			// StartDate, EndDate, ExamDate and Color all pass through
			// EncodingTools.DecodeToUnicodeDigits, while the OA-prefixed fields are stored as
			// their getters return them.
			contentValues.put("StartDate", EncodingTools.DecodeToUnicodeDigits(curriculum.getStartDate()));
			contentValues.put("EndDate", EncodingTools.DecodeToUnicodeDigits(curriculum.getEndDate()));
			contentValues.put("ClassCapacity", curriculum.getClassCapacity());			
			contentValues.put("PracticalPrice", curriculum.getPracticalPrice());
			contentValues.put("TheoreticalPrice", curriculum.getTheoreticalPrice());
			contentValues.put("ExamDate", EncodingTools.DecodeToUnicodeDigits(curriculum.getExamDate()));
			contentValues.put("Color", EncodingTools.DecodeToUnicodeDigits(curriculum.getColor()));
			contentValues.put("Des", curriculum.getDes());			
			contentValues.put("OAStartDate", curriculum.getOAStartDate());
			contentValues.put("OAEndDate", curriculum.getOAEndDate());
			contentValues.put("OAExamDate", curriculum.getOAExamDate());
			contentValues.put("Syllabus", curriculum.getSyllabus());			
			contentValues.put("WorkLoad", curriculum.getWorkLoad());
			contentValues.put("OAModifyDate", curriculum.getOAModifyDate());
			contentValues.put("IsDelete", curriculum.getIsDelete());						
			// CurriculumID is sent as text, so 8 becomes "8".
			String[] selectionArgs={String.valueOf(curriculum.getCurriculumID())};
			try{
				int ret = db.update("Curriculum", contentValues, "CurriculumID=?", selectionArgs);			
				// A count of zero means no Curriculum row has this ID, and the remaining items are
				// not attempted.
				if(ret<=0){
					db.close();
					return false;					
				}
				else
				{					
					// The index is zero-based, so a list of four logs 0/4 through 3/4.
					Log.i("test", "update curriculum:" + i + "/" + curriculumList.size());
				}
			}catch(Exception e){
				// The message is shown inside its own try so that a failure while showing it
				// cannot skip closing the database before false is returned.
				try{
					MessageBox.show(context, e.getMessage());
				}catch(Exception ex){}
				db.close();
				e.printStackTrace();				
				return false;
			}
		}
		db.close();		
		return true;
	}
}
