/*
 * Saves one StudentExam answer, inserting it when no row with the same StudentID, ExamID,
 * QuestionID and CurriculumID is stored and updating it otherwise. Set the record with
 * setStudentExam() before Invoke(), which runs the lookup and then does exactly one write.
 */
package ideal.BusinessLogic;

import android.content.Context;
import android.database.DatabaseUtils;

import ideal.Common.StudentExam;
import ideal.DataAccess.Insert.StudentExamInsertData;
import ideal.DataAccess.Select.StudentExamSelectAll;
import ideal.DataAccess.Update.StudentExamUpdateData;

import java.util.ArrayList;

public class ProcessSaveStudentExam implements IBusinessLogic {
    Context context;
    /**
     * Starts as a new empty StudentExam, so calling Invoke() without setStudentExam() looks up and
     * writes that empty record.
     */
    private StudentExam studentExam = new StudentExam();

    public ProcessSaveStudentExam(Context context){
        this.context = context;
    }

    public StudentExam getStudentExam() {
        return studentExam;
    }

    public void setStudentExam(StudentExam studentExam) {
        this.studentExam = studentExam;
    }

    /**
     * Returns true only when the chosen insert or update reports success; there is no modify-date
     * check, so a stored answer is always overwritten.
     */
    @Override
    public Boolean Invoke() {
        // The three IDs are escaped as string literals and compared for exact equality, while CurriculumID
        // is written in unquoted.
        String filter = String.format("StudentID=%s AND ExamID=%s AND QuestionID=%s AND CurriculumID=%s",
                DatabaseUtils.sqlEscapeString(String.valueOf(studentExam.getStudentID())),
                DatabaseUtils.sqlEscapeString(String.valueOf(studentExam.getExamID())),
                DatabaseUtils.sqlEscapeString(String.valueOf(studentExam.getQuestionID())),
                studentExam.getCurriculumID());
        StudentExamSelectAll studentExamSelectAll = new StudentExamSelectAll(context, filter);
        ArrayList<StudentExam> existStudentExames = studentExamSelectAll.Get();

        // A null result and an empty list are both treated as "not stored" and lead to an insert.
        if(existStudentExames == null || existStudentExames.size() == 0) {
            StudentExamInsertData studentExamInsertData = new StudentExamInsertData(context);
            studentExamInsertData.setStudentExam(studentExam);
            if (studentExamInsertData.Insert()) {
                return true;
            }
        }
        else{
            StudentExamUpdateData studentExamUpdateData = new StudentExamUpdateData(context);
            studentExamUpdateData.setStudentExam(studentExam);
            if (studentExamUpdateData.Update()) {
                return true;
            }
        }

        return false;
    }
}
