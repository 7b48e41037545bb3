/*
 * Deletes StudentAttendance rows either by a raw condition given at construction or, without one,
 * by the student, calendar and curriculum ids of the attendance set through setStudentAttendance.
 * Delete picks the path, runs it against a writable database, closes the database in a finally
 * block and returns whether any row went.
 */
package ideal.DataAccess.Delete;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.StudentAttendance;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;
import ideal.IDE.Utility.StringTools;

/**
 * Suppression dans la table StudentAttendance
 */
public class StudentAttendanceDeleteData extends DataAccessBase {

    private StudentAttendance _studentAttendance = new StudentAttendance();

    Context context;
	private String filter;
    
    public StudentAttendanceDeleteData(Context context, String filter) {
		super(context);
		this.context = context;
		// A blank or null filter is never stored, so the field stays null and Delete falls back to
		// the key lookup.
		if(!StringTools.isNullOrWhiteSpace(filter)){
			this.filter = filter;            
		}        
	}   

    public void setStudentAttendance(StudentAttendance studentAttendance) {
		this._studentAttendance = studentAttendance;
	}
        
    public Boolean Delete() {
        Boolean bReturn = true;

        SQLiteDatabase db = this.getWritableDatabase();
        String WHERE;        
        int nData = 0;
        
        try {
        	if(!StringTools.isNullOrWhiteSpace(filter)){
        		// The filter text becomes the WHERE clause unchanged and no arguments are bound,
        		// so it must be a complete condition without ? placeholders.
        		WHERE= filter;
        		nData = db.delete("StudentAttendance", WHERE, null);
        	}else{
		        WHERE = "StudentID=? AND CalendarID=? AND CurriculumID=?";
		        String[] whereArgs = {
		        		String.valueOf(_studentAttendance.getStudentID()),
		    			String.valueOf(_studentAttendance.getCalendarID()),
		    			String.valueOf(_studentAttendance.getCurriculumID())
		        };
		        
		        nData = db.delete("StudentAttendance", WHERE, whereArgs);
		    }
        	
            if (nData > 0)
                bReturn = true;
            else
            	bReturn = false;
		} catch (Exception e) {
			Boolean errMsg = false;
	            try {
					MessageBox.show(context, e.getMessage());
				} catch (Exception e1) {
	    	    	errMsg = false;
				}
	    		if(!errMsg) bReturn = false;
		} finally {
			db.close();
		}
            
        return bReturn;
    }
	
}
