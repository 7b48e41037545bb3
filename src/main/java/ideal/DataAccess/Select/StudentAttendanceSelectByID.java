/*
 * Fetches one StudentAttendance row by its long AttendanceID. Get() binds the ID as a string
 * argument and maps the first matching row to a StudentAttendance. It returns that object, or null
 * when no row matches or the query fails, and closes the cursor and database before returning.
 * Errors are printed as stack traces and shown through MessageBox.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.StudentAttendance;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

public class StudentAttendanceSelectByID extends DataAccessBase {
    private static final String QUERY = "SELECT     StudentAttendance.* FROM         StudentAttendance  WHERE     (StudentAttendance.AttendanceID = ?)  ";
    Context context;
    long attendanceID;
    public StudentAttendanceSelectByID(Context mContext, long pAttendanceID){
        super(mContext);
        context = mContext;
        attendanceID=pAttendanceID;

    }
    public StudentAttendance Get(){
    	StudentAttendance studentAttendance=null;

        SQLiteDatabase db = this.getWritableDatabase();
        // The long is turned into text because rawQuery binds only strings; for example,
        // 1234567890123 becomes "1234567890123".
        String[] selectionArgs = new String[]{String.valueOf(attendanceID)};
        Cursor Cur = null;
        try {
            Cur = db.rawQuery(QUERY, selectionArgs);
        } catch (Exception ex) {
        	ex.printStackTrace();
            try {
                MessageBox.show(context, ex.getMessage());
            } catch (Exception ex2) {

            }
            // The database is closed here because the return skips the finally block; the result
            // stays null.
            db.close();
            return studentAttendance;
        }
        try {
            // On a fresh cursor, moveToNext moves to the first row, and only that row is mapped.
            // If a later getter throws, the partly filled object is still returned.
            if (Cur.moveToNext()) {
            	studentAttendance = new StudentAttendance();
                studentAttendance.setStudentID(Cur.getString(Cur.getColumnIndex("StudentID")));
                studentAttendance.setCurriculumID(Cur.getLong(Cur.getColumnIndex("CurriculumID")));
                studentAttendance.setCalendarID(Cur.getLong(Cur.getColumnIndex("CalendarID")));
                studentAttendance.setAttendanceDate(Cur.getString(Cur.getColumnIndex("AttendanceDate")));
                studentAttendance.setAttendanceType(Cur.getInt(Cur.getColumnIndex("AttendanceType")));
                studentAttendance.setDes(Cur.getString(Cur.getColumnIndex("Des")));
                studentAttendance.setOAAttendanceDate(Cur.getLong(Cur.getColumnIndex("OAAttendanceDate")));
                studentAttendance.setAttendanceID(Cur.getLong(Cur.getColumnIndex("AttendanceID")));
                studentAttendance.setOAModifyDate(Cur.getLong(Cur.getColumnIndex("OAModifyDate")));
            }
        } catch (Exception etp) {
        	etp.printStackTrace();
            // A failure while showing the message is swallowed so the finally block can close the
            // cursor and database.
            try {
                MessageBox.show(context, etp.getMessage());
            } catch (Exception ex2) {

            }
        } finally {
            Cur.close();
            db.close();
        }
        return studentAttendance;
    }

}
