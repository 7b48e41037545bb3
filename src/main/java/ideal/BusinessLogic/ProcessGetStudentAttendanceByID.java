/*
 * Loads one student attendance record by its numeric ID through StudentAttendanceSelectByID and
 * keeps it so getStudentAttendance can return it after Invoke.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.StudentAttendance;
import ideal.DataAccess.Select.StudentAttendanceSelectByID;

public class ProcessGetStudentAttendanceByID implements IBusinessLogic {
	Context context;
	long attendanceID;
	/**
	 * Null until Invoke runs, and null again after an Invoke whose lookup finds no record.
	 */
	StudentAttendance studentAttendance = null;

	public ProcessGetStudentAttendanceByID(Context context, long attendanceID) {
		this.context = context;
		this.attendanceID = attendanceID;
	}

	public StudentAttendance getStudentAttendance() {
		return studentAttendance;
	}

	@Override
	public Boolean Invoke() {
		StudentAttendanceSelectByID studentAttendanceSelectByID = new StudentAttendanceSelectByID(context, attendanceID);
		studentAttendance = studentAttendanceSelectByID.Get();
		// A missing record is the only failure this method reports.
		if (studentAttendance == null) {
			return false;
		}

		return true;
	}
}
