/*
 * Wraps a StudentDiscipline delete behind the IBusinessLogic Invoke call: set the record and the
 * filter, then Invoke builds a StudentDisciplineDeleteData with them and returns its Delete
 * result.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.StudentDiscipline;
import ideal.DataAccess.Delete.StudentDisciplineDeleteData;

public class ProcessDeleteStudentDiscipline implements IBusinessLogic {
    Context context;
    /**
     * Default empty record, used when setStudentDiscipline is not called before Invoke.
     */
    private StudentDiscipline studentDiscipline = new StudentDiscipline();
    String filter;

    public ProcessDeleteStudentDiscipline(Context _CONTEXT) {
        this.context = _CONTEXT;
    }

    public StudentDiscipline getStudentDiscipline() {
        return studentDiscipline;
    }

    public void setStudentDiscipline(StudentDiscipline _StudentDiscipline) {
        this.studentDiscipline = _StudentDiscipline;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String _Filter) {
        this.filter = _Filter;
    }
    @Override
    public Boolean Invoke() {
        StudentDisciplineDeleteData studentDisciplineDeleteData = new StudentDisciplineDeleteData(this.context, this.filter);
        studentDisciplineDeleteData.setStudentDiscipline(this.studentDiscipline);
        // The if/else maps Delete's result straight onto true or false; no other checks happen
        // here.
        if (studentDisciplineDeleteData.Delete()) {
            return true;
        } else {
            return false;
        }
    }
}
