/*
 * Saves a list of Exam objects back to the Exam table, one row per item, keyed by ExamID.
 * setExamList supplies the list. Update then walks it in order on one writable database, stops at
 * the first item that matches no row or throws, and closes the database on every exit.
 */
package ideal.DataAccess.Update;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import ideal.Common.Exam;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.EncodingTools;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class ExamUpdateData extends DataAccessBase {
	private ArrayList<Exam> examList = new ArrayList<Exam>();
	Context context;
	public ExamUpdateData(Context context) {
		super(context);
		this.context=context;
	}

	/**
	 * Must not be null, because Update calls size() on the list outside its try block.
	 */
	public void setExamList(ArrayList<Exam> examList) {
		this.examList = examList;
	}

	/**
	 * Returns true only if every item matched at least one row. An empty list returns true without
	 * writing anything. No transaction wraps the loop, so rows updated before a failing item keep
	 * their new values.
	 */
	public Boolean Update() {
		SQLiteDatabase db = this.getWritableDatabase();
		for(int i=0;i<examList.size();i++){
			Exam exam=examList.get(i);
			ContentValues values = new ContentValues();

			values.put("CurriculumID", exam.getCurriculumID());
			values.put("MinMark", exam.getMinMark());
			values.put("MarkType", exam.getMarkType());
			values.put("MaxMark", exam.getMaxMark());
			values.put("ExamType", exam.getExamType());
			// Both date strings go through EncodingTools.DecodeToUnicodeDigits before storing,
			// while the OA date fields are stored unchanged.
			values.put("ExamDate", EncodingTools.DecodeToUnicodeDigits(exam.getExamDate()));
			values.put("ExamFinishDate", EncodingTools.DecodeToUnicodeDigits(exam.getExamFinishDate()));
			values.put("Des", exam.getDes());
			values.put("OAModifyDate", exam.getOAModifyDate());
			values.put("IsDelete", exam.getIsDelete());
			values.put("IsStart", exam.getIsStart());
			values.put("OAExamDate", exam.getOAExamDate());
			values.put("OAExamFinishDate", exam.getOAExamFinishDate());

			String where = "ExamID=?";
			String[] whereArgs = {String.valueOf(exam.getExamID())};
			try {
				int affectedRow = db.update("Exam", values, where, whereArgs);
				if (affectedRow > 0){
					// The index logged is zero-based, so a list of three exams logs 0/3, 1/3 and
					// 2/3.
					Log.i("test","update exam:"+i+"/"+examList.size());
					continue;
				}
				else {
					// An ExamID with no matching row ends the whole batch with false, and later
					// items are not tried.
					db.close();
					return false;
				}

			} catch (Exception ex){
				try {
					MessageBox.show(context,ex.getMessage());
				} catch (Exception e) {

				}
				db.close();
				ex.printStackTrace();
				return false;
			}
		}
		db.close();
		return true;
	}

}
