/*
 * Writes a caller-supplied batch of attendance records back to the local StudentAttendance table,
 * one UPDATE per record matched on its AttendanceID. The caller sets the list first, then calls
 * Update, which opens the writable database from DataAccessBase and closes it on every return. No
 * transaction is opened, so each row commits on its own and a failure part-way leaves the earlier
 * rows changed.
 */
package ideal.DataAccess.Update;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.StudentAttendance;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.EncodingTools;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class StudentAttendanceUpdateData extends DataAccessBase {

	private ArrayList<StudentAttendance> studentAttendanceList = new ArrayList<StudentAttendance>();
	Context context;

	public StudentAttendanceUpdateData(Context context) {
		super(context);
		this.context = context;
	}

	public void setStudentAttendanceList(
			ArrayList<StudentAttendance> studentAttendanceList) {
		this.studentAttendanceList = studentAttendanceList;
	}

	/**
	 * Returns false at the first record that throws or matches no row; an empty list returns true
	 * without touching any row.
	 */
	public Boolean Update() {
		SQLiteDatabase db = getWritableDatabase();

		StudentAttendance studentAttendance;
		for (int i = 0; i < studentAttendanceList.size(); i++) {
			studentAttendance = studentAttendanceList.get(i);
			ContentValues values = new ContentValues();
			values.put("StudentID", studentAttendance.getStudentID());
			values.put("CurriculumID", studentAttendance.getCurriculumID());
			values.put("CalendarID", studentAttendance.getCalendarID());
			// The date passes through EncodingTools.DecodeToUnicodeDigits before storage, while
			// the OA date fields below are stored as given.
			values.put("AttendanceDate", EncodingTools
					.DecodeToUnicodeDigits(studentAttendance
							.getAttendanceDate()));
			values.put("AttendanceType", studentAttendance.getAttendanceType());
			values.put("Des", studentAttendance.getDes());
			values.put("OAAttendanceDate", studentAttendance
					.getOAAttendanceDate());
			values.put("OAModifyDate", studentAttendance.getOAModifyDate());

			String[] selectionArgs = {
					String.valueOf(studentAttendance.getAttendanceID()) };

			try {

				int count = db.update("StudentAttendance", values,
						"AttendanceID=?", selectionArgs);

				if (count <= 0) {
					db.close();
					return false;
				}
			} catch (Exception ex) {
				try {
					MessageBox.show(context, ex.getMessage());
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
