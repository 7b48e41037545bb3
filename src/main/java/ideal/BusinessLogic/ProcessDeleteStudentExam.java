/*
 * Removes StudentExam data through StudentExamDeleteData, using the context given at construction
 * plus the record and filter supplied through setters; Invoke returns whether Delete succeeded.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.StudentExam;
import ideal.DataAccess.Delete.StudentExamDeleteData;

public class ProcessDeleteStudentExam implements IBusinessLogic {
    Context context;
    private StudentExam studentExam = new StudentExam();
    String filter;

    public ProcessDeleteStudentExam(Context _CONTEXT) {
        this.context = _CONTEXT;
    }

    public StudentExam getStudentExam() {
        return studentExam;
    }

    public void setStudentExam(StudentExam _StudentExam) {
        this.studentExam = _StudentExam;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String _Filter) {
        this.filter = _Filter;
    }
    @Override
    public Boolean Invoke() {
        // The context and filter go into the constructor while the record goes in by setter, so
        // both must be in place before Delete is called.
        StudentExamDeleteData studentExamDeleteData = new StudentExamDeleteData(this.context, this.filter);
        studentExamDeleteData.setStudentExam(this.studentExam);
        if (studentExamDeleteData.Delete()) {
            return true;
        } else {
            return false;
        }
    }
}
