/*
 * Loads StudentExam rows into StudentExam objects, with an optional WHERE condition given as raw
 * SQL text. Get runs the query once, maps each row by column name, and closes the cursor and the
 * database whether it succeeds or fails. On failure the exception is shown through MessageBox and
 * the list built so far, possibly empty, is returned.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.StudentExam;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class StudentExamSelectAll extends DataAccessBase {
	
	private String QUERY = 
			"SELECT     StudentExam.* " + 
			"FROM         StudentExam ";		
		
	Context context;
	public StudentExamSelectAll(Context context, String filter) {
		super(context);
		this.context = context;
		// A blank or null filter adds nothing. There is no ORDER BY, so the order of results is
		// left to SQLite.
		if (filter != null && !filter.trim().isEmpty())
			QUERY += " WHERE " + filter;

			}
	
	public ArrayList<StudentExam> Get(){
		
		ArrayList<StudentExam> studentExamList = new ArrayList<StudentExam>();
		SQLiteDatabase db = getWritableDatabase();

		Cursor cursor;
		
		try{
		cursor = db.rawQuery(QUERY, null);
		}catch(Exception ex){ 
		try{MessageBox.show(context, ex.getMessage());} catch(Exception ex3){}
		db.close();
		return studentExamList;
		}

		try{
			while (cursor.moveToNext()) {
				StudentExam studentExam = new StudentExam();
		
				studentExam.setStudentID(cursor.getString(cursor.getColumnIndex("StudentID")));
				studentExam.setCurriculumID(cursor.getLong(cursor.getColumnIndex("CurriculumID")));
				studentExam.setExamID(cursor.getString(cursor.getColumnIndex("ExamID")));
				studentExam.setQuestionID(cursor.getString(cursor.getColumnIndex("QuestionID")));
				studentExam.setAnswer(cursor.getString(cursor.getColumnIndex("Answer")));
				// Grade is read as a float, so a stored integer grade of 15 comes back as 15.0.
				studentExam.setGrade(cursor.getFloat(cursor.getColumnIndex("Grade")));
				studentExam.setDes(cursor.getString(cursor.getColumnIndex("Des")));
				studentExam.setOAModifyDate(cursor.getLong(cursor.getColumnIndex("OAModifyDate")));

 
					studentExamList.add(studentExam);
				}
		}catch(Exception ex){
			ex.printStackTrace();
			try{MessageBox.show(context, ex.getMessage());} catch(Exception ex2){ }
		}finally{
			cursor.close();
			db.close();
		}
		
		return studentExamList;
		
	}	
	
}
