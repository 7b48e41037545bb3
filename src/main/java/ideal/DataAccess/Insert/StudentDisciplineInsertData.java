/*
 * Stores a list of StudentDiscipline records as rows of the StudentDiscipline table.
 * setStudentDisciplineList supplies the list, then Insert opens the inherited writable database,
 * builds fresh ContentValues per element, inserts it, and closes the database after all rows or
 * right after the first failed row.
 */
package ideal.DataAccess.Insert;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.StudentDiscipline;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.EncodingTools;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class StudentDisciplineInsertData extends DataAccessBase {


	/**
	 * Empty by default: Insert with no list set opens and closes the database and returns true.
	 */
	private ArrayList<StudentDiscipline> studentDisciplineList =  new  ArrayList<>();

	
	Context context;
	
	public StudentDisciplineInsertData(Context context) {
		super(context);		
		this.context = context;
	}
	
	public void setStudentDisciplineList(ArrayList<StudentDiscipline> studentDisciplineList){
		this.studentDisciplineList = studentDisciplineList;
	}
	
	
	public Boolean Insert(){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values;
		Boolean result;
		for (int i = 0; i < this.studentDisciplineList.size(); i++) {
			
			StudentDiscipline studentDiscipline = this.studentDisciplineList.get(i);
			
			values = new ContentValues();
			values.put("DisciplineID", studentDiscipline.getDisciplineID());
	    	values.put("DisciplineDate", EncodingTools.DecodeToUnicodeDigits(studentDiscipline.getDisciplineDate()));
	    	values.put("OADisciplineDate", studentDiscipline.getOADisciplineDate());
	    	values.put("Des", studentDiscipline.getDes());
	    	values.put("DisciplineType", studentDiscipline.getDisciplineType());
	    	values.put("StudentID", studentDiscipline.getStudentID());
	    	values.put("CalendarID", studentDiscipline.getCalendarID());
	    	values.put("CurriculumID", studentDiscipline.getCurriculumID());
	    	values.put("IsPositive", studentDiscipline.getISPositive());
	    	values.put("OAModifyDate", studentDiscipline.getOAModifyDate());
	    	
	    	try {
	    		// Rows already inserted stay when one throws, as there is no transaction; with
	    		// four elements failing at the second, one row is kept and false returned.
	    		db.insertOrThrow("StudentDiscipline",null,values);
			} catch (Exception e) {
				try {
					MessageBox.show(this.context, e.getMessage());
				} catch (Exception e1) {}
				// Closing here is needed because the early return skips the close after the loop.
				db.close();
				e.printStackTrace();
				result = false;
				return result;
			}	    	
		}
		
		db.close();
    	result = true;
    	return result;
	}
	
}
