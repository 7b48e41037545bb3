/*
 * Fetches a single Exam by its string ID and maps the row's columns onto an Exam object. The
 * constructor records the context and ID; Get opens the inherited database handle, binds the ID to
 * the query's placeholder, reads the first result, and closes everything. Failures are shown
 * through MessageBox.show. Get then returns null, or an Exam filled only up to the failing column.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.Exam;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

public class ExamSelectByID extends DataAccessBase{
	/**
	 * Static and final because the ID is supplied through the ? placeholder, not concatenated.
	 */
	private static final String QUERY =  	"SELECT " +
			"    Exam.* " +
			"FROM " +
			"        Exam " +
			" WHERE " +
			"    (Exam.ExamID = ?) " +
			" ";
	Context context;
	String examID;
	
	public ExamSelectByID(Context context,String examID)
	{
		super(context);
		this.context = context;
		this.examID = examID;
	}
	
	public Exam Get(){
		Exam exam = null;
		SQLiteDatabase db = getWritableDatabase();
		// The ID is already a String, so it is bound as-is as the single argument.
		String[] args = {examID};
		Cursor cursor = null;
		try{
			cursor = db.rawQuery(QUERY, args);
		} catch (Exception ex) {
			try {
				MessageBox.show(context, ex.getMessage());
			} catch (Exception e) {
			}
			db.close();
			// On a query failure no cursor exists; the database is closed and null is returned
			// here, bypassing the finally below.
			return exam;
		}
		try{
			// Only the first matching row is used, and any further rows are ignored. With no
			// match, exam remains null.
			if (cursor.moveToNext()) {
				// Created before the setters run, so an exception in a later getColumnIndex or
				// getter still leaves this partly filled object as the return value.
				exam = new Exam();
				
				exam.setExamID(cursor.getString(cursor.getColumnIndex("ExamID")));
				exam.setCurriculumID(cursor.getLong(cursor.getColumnIndex("CurriculumID")));
				exam.setMinMark(cursor.getFloat(cursor.getColumnIndex("MinMark")));
				exam.setMarkType(cursor.getInt(cursor.getColumnIndex("MarkType")));
				exam.setMaxMark(cursor.getFloat(cursor.getColumnIndex("MaxMark")));
				exam.setExamType(cursor.getInt(cursor.getColumnIndex("ExamType")));
				exam.setExamDate(cursor.getString(cursor.getColumnIndex("ExamDate")));
				exam.setExamFinishDate(cursor.getString(cursor.getColumnIndex("ExamFinishDate")));
				exam.setDes(cursor.getString(cursor.getColumnIndex("Des")));
				exam.setOAModifyDate(cursor.getLong(cursor.getColumnIndex("OAModifyDate")));
				// A stored integer above 0 gives true; for example, 1 is true and 0 is false.
				exam.setIsDelete(cursor.getInt(cursor.getColumnIndex("IsDelete")) > 0);
				exam.setIsStart(cursor.getInt(cursor.getColumnIndex("IsStart")) > 0);
				exam.setOAExamDate(cursor.getLong(cursor.getColumnIndex("OAExamDate")));
				exam.setOAExamFinishDate(cursor.getLong(cursor.getColumnIndex("OAExamFinishDate")));
			}
		}catch(Exception ex)
		{
			try{
				MessageBox.show(context, ex.getMessage());
			}catch(Exception e)
			{}
		}
		finally {
		    // The cursor is guaranteed non-null at this point, because the only path without one
		    // returned earlier.
		    cursor.close();
		    db.close();
		}
		return exam;
	}
}
