/*
 * Runs a single ExamQuestionUpdateData call behind IBusinessLogic: set the question, then Invoke
 * hands it to a new updater and returns that updater's success flag.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.ExamQuestion;
import ideal.DataAccess.Update.ExamQuestionUpdateData;

public class ProcessUpdateExamQuestion implements IBusinessLogic {

    Context context;
    /**
     * Starts as an empty ExamQuestion, so Invoke without an earlier setExamQuestion passes a blank
     * object to the updater.
     */
    private ExamQuestion course = new ExamQuestion();

    public ProcessUpdateExamQuestion(Context context) {
        this.context = context;
    }

    public ExamQuestion getExamQuestion() {
        return course;
    }

    public void setExamQuestion(ExamQuestion course) {
        this.course = course;
    }

    @Override
    public Boolean Invoke() {
        ExamQuestionUpdateData courseUpdateData = new ExamQuestionUpdateData(context);
        courseUpdateData.setExamQuestion(course);
        if (courseUpdateData.Update()) {
            return true;
        } else {
            return false;
        }
    }
}
