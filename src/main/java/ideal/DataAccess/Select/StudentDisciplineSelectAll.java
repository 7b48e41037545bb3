/*
 * Reads StudentDiscipline rows, optionally narrowed by a caller-supplied WHERE condition, into
 * StudentDiscipline objects. The constructor completes the SQL once. Get runs it, maps each row by
 * column name, and closes the cursor and the database in every outcome; after showing any
 * exception through MessageBox it returns an empty or partial list.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.StudentDiscipline;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class StudentDisciplineSelectAll extends DataAccessBase {
	
	private String QUERY = 
			"SELECT     StudentDiscipline.* " + 
			"FROM         StudentDiscipline ";		
		
	Context context;
	/**
	 * A null or blank filter leaves the query unfiltered; otherwise the text follows WHERE
	 * unchanged. No ORDER BY is added, so the row order is whatever SQLite returns.
	 */
	public StudentDisciplineSelectAll(Context context, String filter) {
		super(context);
		this.context = context;
		if (filter != null && !filter.trim().isEmpty())
			QUERY += " WHERE " + filter;

			}
	
	public ArrayList<StudentDiscipline> Get(){
		
		ArrayList<StudentDiscipline> studentDisciplineList = new ArrayList<StudentDiscipline>();
		SQLiteDatabase db = getWritableDatabase();

		Cursor cursor;
		
		try{
		// Unlike the mapping failure below, this path shows the message but does not print the
		// stack trace.
		cursor = db.rawQuery(QUERY, null);
		}catch(Exception ex){ 
		try{MessageBox.show(context, ex.getMessage());} catch(Exception ex3){}
		db.close();
		return studentDisciplineList;
		}

		try{
			while (cursor.moveToNext()) {
				StudentDiscipline studentDiscipline = new StudentDiscipline();
		
				studentDiscipline.setDisciplineID(cursor.getInt(cursor.getColumnIndex("DisciplineID")));
				studentDiscipline.setDisciplineDate(cursor.getString(cursor.getColumnIndex("DisciplineDate")));
				studentDiscipline.setOADisciplineDate(cursor.getLong(cursor.getColumnIndex("OADisciplineDate")));
				studentDiscipline.setDes(cursor.getString(cursor.getColumnIndex("Des")));
				studentDiscipline.setDisciplineType(cursor.getInt(cursor.getColumnIndex("DisciplineType")));
				studentDiscipline.setStudentID(cursor.getString(cursor.getColumnIndex("StudentID")));
				studentDiscipline.setCalendarID(cursor.getLong(cursor.getColumnIndex("CalendarID")));
				studentDiscipline.setCurriculumID(cursor.getLong(cursor.getColumnIndex("CurriculumID")));
				// IsPositive is stored as an integer: any value above 0 maps to true, and 0 maps
				// to false.
				studentDiscipline.setISPositive(cursor.getInt(cursor.getColumnIndex("IsPositive")) > 0);
				studentDiscipline.setOAModifyDate(cursor.getLong(cursor.getColumnIndex("OAModifyDate")));

 
					studentDisciplineList.add(studentDiscipline);
				}
		}catch(Exception ex){
			ex.printStackTrace();
			try{MessageBox.show(context, ex.getMessage());} catch(Exception ex2){ }
		}finally{
			cursor.close();
			db.close();
		}
		
		return studentDisciplineList;
		
	}	
	
}
