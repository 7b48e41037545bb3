/*
 * Deletes student attendance data by handing a caller-supplied StudentAttendance and filter string
 * to StudentAttendanceDeleteData. Callers set both through the setters before calling Invoke,
 * which reports the delete layer's outcome as a Boolean.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.StudentAttendance;
import ideal.DataAccess.Delete.StudentAttendanceDeleteData;

public class ProcessDeleteStudentAttendance implements IBusinessLogic {
    Context context;
    /**
     * Starts as a fresh, empty StudentAttendance, so Invoke still passes an object if the setter
     * is never called.
     */
    private StudentAttendance studentAttendance = new StudentAttendance();
    String filter;

    public ProcessDeleteStudentAttendance(Context _CONTEXT) {
        this.context = _CONTEXT;
    }

    public StudentAttendance getStudentAttendance() {
        return studentAttendance;
    }

    public void setStudentAttendance(StudentAttendance _StudentAttendance) {
        this.studentAttendance = _StudentAttendance;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String _Filter) {
        this.filter = _Filter;
    }
    @Override
    public Boolean Invoke() {
        // A new data object is built on each call, so the filter in effect is whatever was set
        // last.
        StudentAttendanceDeleteData studentAttendanceDeleteData = new StudentAttendanceDeleteData(this.context, this.filter);
        studentAttendanceDeleteData.setStudentAttendance(this.studentAttendance);
        if (studentAttendanceDeleteData.Delete()) {
            return true;
        } else {
            return false;
        }
    }
}
