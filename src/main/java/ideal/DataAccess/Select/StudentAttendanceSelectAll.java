/*
 * Reads StudentAttendance rows into a list of StudentAttendance objects, optionally filtered by a
 * condition supplied to the constructor. Get() opens a database from DataAccessBase, maps each
 * row's columns by name, and closes the cursor and database before returning. Errors are shown
 * through MessageBox and leave an empty or partial list.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.StudentAttendance;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class StudentAttendanceSelectAll extends DataAccessBase {
    private String QUERY = "SELECT     StudentAttendance.* FROM         StudentAttendance ";
    Context context;
    public StudentAttendanceSelectAll(Context mContext,String lastSyncDate){
        super(mContext);
        context=mContext;
        // The lastSyncDate argument is appended verbatim after WHERE, so callers pass a full SQL
        // condition; a null or blank value returns every row. No ORDER BY is added, so rows come
        // back in whatever order SQLite produces.
        if(lastSyncDate!=null && !lastSyncDate.trim().isEmpty()){
            QUERY += " WHERE "  + lastSyncDate;
        }
    }
    /**
     * Get all StudentAttendance
     */
    public ArrayList<StudentAttendance> Get() {
        ArrayList<StudentAttendance> studentAttendance_list = new ArrayList<StudentAttendance>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor Cur = null;
        try {
            Cur = db.rawQuery(QUERY, null);
        } catch (Exception ex) {
            try {
                MessageBox.show(context, ex.getMessage());
            } catch (Exception ex2) {

            }
            // The early return skips the finally block, so the database is closed here.
            db.close();
            return studentAttendance_list;
        }
        try {
            while (Cur.moveToNext()) {
            	StudentAttendance studentAttendance = new StudentAttendance();
                studentAttendance.setStudentID(Cur.getString(Cur.getColumnIndex("StudentID")));
                // The ID fields and the OA date fields are read as long; AttendanceDate and Des
                // are read as text.
                studentAttendance.setCurriculumID(Cur.getLong(Cur.getColumnIndex("CurriculumID")));
                studentAttendance.setCalendarID(Cur.getLong(Cur.getColumnIndex("CalendarID")));
                studentAttendance.setAttendanceDate(Cur.getString(Cur.getColumnIndex("AttendanceDate")));
                studentAttendance.setAttendanceType(Cur.getInt(Cur.getColumnIndex("AttendanceType")));
                studentAttendance.setDes(Cur.getString(Cur.getColumnIndex("Des")));
                studentAttendance.setOAAttendanceDate(Cur.getLong(Cur.getColumnIndex("OAAttendanceDate")));
                studentAttendance.setAttendanceID(Cur.getLong(Cur.getColumnIndex("AttendanceID")));
                studentAttendance.setOAModifyDate(Cur.getLong(Cur.getColumnIndex("OAModifyDate")));
                studentAttendance_list.add(studentAttendance);
            }
        } catch (Exception etp) {
            // Rows mapped before the failure stay in the list and are returned.
            etp.printStackTrace();
            try {
                MessageBox.show(context, etp.getMessage());
            } catch (Exception ex2) {

            }
        } finally {
            Cur.close();
            db.close();
        }
        return studentAttendance_list;
    }

}
