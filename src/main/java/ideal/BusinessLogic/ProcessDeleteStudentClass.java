/*
 * Deletes student-class data: Invoke passes the context, the filter and the held StudentClass to
 * StudentClassDeleteData and returns true exactly when its Delete call succeeds.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.StudentClass;
import ideal.DataAccess.Delete.StudentClassDeleteData;

public class ProcessDeleteStudentClass implements IBusinessLogic {
    Context context;
    private StudentClass studentClass = new StudentClass();
    String filter;

    /**
     * Only the context is stored here; the filter stays null until setFilter is called, and that
     * null goes to the delete layer as is.
     */
    public ProcessDeleteStudentClass(Context _CONTEXT) {
        this.context = _CONTEXT;
    }

    public StudentClass getStudentClass() {
        return studentClass;
    }

    public void setStudentClass(StudentClass _StudentClass) {
        this.studentClass = _StudentClass;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String _Filter) {
        this.filter = _Filter;
    }
    @Override
    public Boolean Invoke() {
        StudentClassDeleteData studentClassDeleteData = new StudentClassDeleteData(this.context, this.filter);
        studentClassDeleteData.setStudentClass(this.studentClass);
        if (studentClassDeleteData.Delete()) {
            return true;
        } else {
            return false;
        }
    }
}
