/*
 * Saves a batch of Curriculum records in the Curriculum table, one row per element set through
 * setCurriculumList. Insert fills twenty-one columns per record, among them the class, teacher,
 * course, lesson and school IDs, prices and dates. It uses a single writable database and closes
 * it before returning. The first rejected row stops the loop, shows the error and yields false,
 * while earlier rows stay inserted.
 */
package ideal.DataAccess.Insert;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import ideal.Common.Curriculum;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.EncodingTools;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class CurriculumInsertData extends DataAccessBase {

	Context context;
	private ArrayList<Curriculum> curriculumList = new ArrayList<Curriculum>();
	
	public CurriculumInsertData(Context context){
		super(context);
		this.context=context;
	}
	
	public void setCurriculumList(ArrayList<Curriculum>value){
		curriculumList =value;
	}
	
	/**
	 * With an empty list, the loop body never runs and the method returns true after closing the
	 * database.
	 */
	public Boolean Insert(){
		boolean bl=false;
		SQLiteDatabase db=this.getWritableDatabase();
		for (int i = 0; i < curriculumList.size(); i++) {
			Curriculum thisCurriculum=curriculumList.get(i);
			ContentValues cv = new ContentValues();
			cv.put("CurriculumID", thisCurriculum.getCurriculumID());
			cv.put("ClassID", thisCurriculum.getClassID());
			cv.put("TeacherID", thisCurriculum.getTeacherID());
			cv.put("CourseID", thisCurriculum.getCourseID());
			cv.put("LessonID", thisCurriculum.getLessonID());
			cv.put("SchoolID", thisCurriculum.getSchoolID());
			// StartDate, EndDate, ExamDate and also Color pass through
			// EncodingTools.DecodeToUnicodeDigits; the OA-prefixed dates are stored unchanged.
			cv.put("StartDate", EncodingTools.DecodeToUnicodeDigits(thisCurriculum.getStartDate()));
			cv.put("EndDate", EncodingTools.DecodeToUnicodeDigits(thisCurriculum.getEndDate()));
			cv.put("ClassCapacity", thisCurriculum.getClassCapacity());
			cv.put("PracticalPrice", thisCurriculum.getPracticalPrice());
			cv.put("TheoreticalPrice", thisCurriculum.getTheoreticalPrice());
			cv.put("ExamDate", EncodingTools.DecodeToUnicodeDigits(thisCurriculum.getExamDate()));
			cv.put("Color", EncodingTools.DecodeToUnicodeDigits(thisCurriculum.getColor()));
			cv.put("Des", thisCurriculum.getDes());
			cv.put("OAStartDate", thisCurriculum.getOAStartDate());
			cv.put("OAEndDate", thisCurriculum.getOAEndDate());
			cv.put("OAExamDate", thisCurriculum.getOAExamDate());
			cv.put("Syllabus", thisCurriculum.getSyllabus());
			cv.put("WorkLoad", thisCurriculum.getWorkLoad());
			cv.put("OAModifyDate", thisCurriculum.getOAModifyDate());
			cv.put("IsDelete", thisCurriculum.getIsDelete());
			try{
				db.insertOrThrow("Curriculum", null, cv);	
				// The progress log is zero-based, so the first of three rows prints "insert
				// curriculum:0/3".
				Log.i("test", "insert curriculum:"+i+"/"+curriculumList.size());
			}catch(Exception e1){	
				try {
					MessageBox.show(context, e1.getMessage());
				} catch (Exception e) {}
				db.close();
				bl=false;
				e1.printStackTrace();
				return bl;
			}			
		}
		db.close();
		bl=true;
		return bl;
	}

}
