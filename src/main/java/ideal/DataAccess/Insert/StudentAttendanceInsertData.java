/*
 * Inserts a list of StudentAttendance records into the StudentAttendance table, one row per
 * element. The caller sets the list with setStudentAttendanceList, then calls Insert, which opens
 * the inherited writable database, inserts rows in list order and closes it before returning.
 */
package ideal.DataAccess.Insert;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.StudentAttendance;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.EncodingTools;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class StudentAttendanceInsertData extends DataAccessBase {

	/**
	 * Starts empty, so Insert without a set list inserts nothing and returns true; the setter must
	 * not receive null, since Insert calls size() on it.
	 */
	private ArrayList<StudentAttendance> studentAttendanceList =  new  ArrayList<>();

	
	Context context;
	
	public StudentAttendanceInsertData(Context context) {
		super(context);		
		this.context = context;
	}
	
	public void setStudentAttendanceList(ArrayList<StudentAttendance> studentAttendanceList){
		this.studentAttendanceList = studentAttendanceList;
	}
	
	
	public Boolean Insert(){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values;
		Boolean result;
		for (int i = 0; i < this.studentAttendanceList.size(); i++) {
			StudentAttendance studentAttendance = this.studentAttendanceList.get(i);	
			values = new ContentValues();
			values.put("StudentID", studentAttendance.getStudentID());
	    	values.put("CurriculumID", studentAttendance.getCurriculumID());
	    	values.put("CalendarID", studentAttendance.getCalendarID());
	    	values.put("AttendanceDate",EncodingTools.DecodeToUnicodeDigits(studentAttendance.getAttendanceDate()));
	    	values.put("AttendanceType", studentAttendance.getAttendanceType());
	    	values.put("Des", studentAttendance.getDes());
	    	values.put("OAAttendanceDate", studentAttendance.getOAAttendanceDate());
	    	values.put("AttendanceID", studentAttendance.getAttendanceID());
	    	values.put("OAModifyDate", studentAttendance.getOAModifyDate());
	    
	    	try {
	    		// Rows are inserted one by one with no transaction: for five elements where the
	    		// third fails, the first two stay stored, the rest are skipped and Insert returns
	    		// false.
	    		db.insertOrThrow("StudentAttendance",null,values);
			} catch (Exception e) {
				try {
					MessageBox.show(this.context, e.getMessage());
				} catch (Exception e1) {}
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
