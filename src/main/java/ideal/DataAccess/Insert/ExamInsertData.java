/*
 * Writes a list of Exam records into the Exam table, one row per element given to setExamList.
 * Insert puts fourteen columns per exam, among them mark bounds, types, dates and flags, over one
 * writable database that it closes before returning. The loop ends at the first failing insert,
 * with a message to the user and a false result.
 */
package ideal.DataAccess.Insert;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import ideal.Common.Exam;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.EncodingTools;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class ExamInsertData extends DataAccessBase {

	Context context;
	private ArrayList<Exam> examList = new ArrayList<Exam>();
	
	public ExamInsertData(Context context){
		super(context);
		this.context=context;
	}
	
	public void setExamList(ArrayList<Exam>value){
		examList =value;
	}
	
	/**
	 * Returns true only after every exam has been inserted, or immediately for an empty list. Rows
	 * inserted before a failure are kept.
	 */
	public Boolean Insert(){
		boolean bl=false;
		SQLiteDatabase db=this.getWritableDatabase();
		for (int i = 0; i < examList.size(); i++) {
			Exam thisExam=examList.get(i);
			ContentValues cv = new ContentValues();
			cv.put("ExamID", thisExam.getExamID());
			cv.put("CurriculumID", thisExam.getCurriculumID());
			cv.put("MinMark", thisExam.getMinMark());
			cv.put("MarkType", thisExam.getMarkType());
			cv.put("MaxMark", thisExam.getMaxMark());
			cv.put("ExamType", thisExam.getExamType());
			// ExamDate and ExamFinishDate go through EncodingTools.DecodeToUnicodeDigits;
			// OAExamDate and OAExamFinishDate are stored as returned.
			cv.put("ExamDate", EncodingTools.DecodeToUnicodeDigits(thisExam.getExamDate()));
			cv.put("ExamFinishDate", EncodingTools.DecodeToUnicodeDigits(thisExam.getExamFinishDate()));
			cv.put("Des", thisExam.getDes());
			cv.put("OAModifyDate", thisExam.getOAModifyDate());
			cv.put("IsDelete", thisExam.getIsDelete());
			cv.put("IsStart", thisExam.getIsStart());
			cv.put("OAExamDate", thisExam.getOAExamDate());
			cv.put("OAExamFinishDate", thisExam.getOAExamFinishDate());
			try{
				db.insertOrThrow("Exam", null, cv);
				Log.i("test", "insert exam:"+i+"/"+examList.size());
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
