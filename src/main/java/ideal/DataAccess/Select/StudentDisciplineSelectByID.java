/*
 * Looks up one StudentDiscipline by its DisciplineID and returns it, or null when no row matches
 * or the query itself fails. The ID is bound as a query parameter rather than joined into the SQL,
 * so the statement text never changes and can be a static constant. Cursor and database are closed
 * on every path that reaches the mapping block.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.StudentDiscipline;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

public class StudentDisciplineSelectByID extends DataAccessBase {

	private static final String QUERY = 
			"SELECT     StudentDiscipline.* " + 
			"FROM         StudentDiscipline  " + 
			"WHERE     (StudentDiscipline.DisciplineID = ?)  ";		
	
	Context context;
	
	long studentDisciplineID;
	
	public StudentDisciplineSelectByID(Context context, long studentDisciplineID) {
		super(context);
		this.context = context;
		this.studentDisciplineID = studentDisciplineID;
	}

	
	public StudentDiscipline Get(){
		
		StudentDiscipline studentDiscipline = null;
		
		SQLiteDatabase db = getWritableDatabase();
		// rawQuery takes its arguments as strings, so an ID of 42 becomes "42" and fills the
		// single ? placeholder.
		String[] args = new String[] { String.valueOf(this.studentDisciplineID) };

		Cursor cursor;
		
		try{
		cursor = db.rawQuery(QUERY,args);
		}catch(Exception ex){ 
		try{MessageBox.show(context, ex.getMessage());} catch(Exception ex3){}
		db.close();
		return studentDiscipline;
		}

		try{
			// Only the first row is read; if more than one row matched, the rest are ignored.
			if(cursor.moveToNext()) {
				
				// The object exists before its fields are set. An exception in a read below
				// therefore returns this partly filled object, not null.
				studentDiscipline = new StudentDiscipline();

				studentDiscipline.setDisciplineID(cursor.getInt(cursor.getColumnIndex("DisciplineID")));
				studentDiscipline.setDisciplineDate(cursor.getString(cursor.getColumnIndex("DisciplineDate")));
				studentDiscipline.setOADisciplineDate(cursor.getLong(cursor.getColumnIndex("OADisciplineDate")));
				studentDiscipline.setDes(cursor.getString(cursor.getColumnIndex("Des")));
				studentDiscipline.setDisciplineType(cursor.getInt(cursor.getColumnIndex("DisciplineType")));
				studentDiscipline.setStudentID(cursor.getString(cursor.getColumnIndex("StudentID")));
				studentDiscipline.setCalendarID(cursor.getLong(cursor.getColumnIndex("CalendarID")));
				studentDiscipline.setCurriculumID(cursor.getLong(cursor.getColumnIndex("CurriculumID")));
				studentDiscipline.setISPositive(cursor.getInt(cursor.getColumnIndex("IsPositive")) > 0);
				studentDiscipline.setOAModifyDate(cursor.getLong(cursor.getColumnIndex("OAModifyDate")));

			}
		}catch(Exception ex)
		{
			// This catch shows the message but prints no stack trace.
			try{MessageBox.show(context, ex.getMessage());} catch(Exception ex2){ }
		}
		finally
		{
			cursor.close();
			db.close();
		}

		return studentDiscipline;	
	}
}
