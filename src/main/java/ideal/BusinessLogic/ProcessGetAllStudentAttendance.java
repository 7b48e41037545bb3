/*
 * Collects student attendance records matching an optional filter; Invoke queries through
 * StudentAttendanceSelectAll with the stored context and filter, and the list getter returns its
 * result.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.StudentAttendance;
import ideal.DataAccess.Select.StudentAttendanceSelectAll;

import java.util.ArrayList;

public class ProcessGetAllStudentAttendance implements IBusinessLogic {

	/**
	 * Null before the first Invoke and whenever Get returns null; otherwise holds the latest query
	 * result.
	 */
	ArrayList<StudentAttendance> studentAttendanceList = null;

	Context context;
	private String filter;

	public ProcessGetAllStudentAttendance(Context context) {
		this.context = context;
	}

	public ArrayList<StudentAttendance> getStudentAttendanceList() {
		return studentAttendanceList;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	@Override
	public Boolean Invoke() {
		StudentAttendanceSelectAll studentAttendanceSelectAll = new StudentAttendanceSelectAll(
				context, this.filter);
		studentAttendanceList = studentAttendanceSelectAll.Get();
		return studentAttendanceList == null ? false : true;
	}
}
