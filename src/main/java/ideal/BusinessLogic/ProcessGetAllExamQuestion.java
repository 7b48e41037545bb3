/*
 * Loads ExamQuestion records by passing the caller's filter unchanged to ExamQuestionSelectAll;
 * Invoke keeps the list for getExamQuestionList and returns true whenever it is non-null.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.ExamQuestion;
import ideal.DataAccess.Select.ExamQuestionSelectAll;

import java.util.ArrayList;

public class ProcessGetAllExamQuestion implements IBusinessLogic {
    Context context;
    ArrayList<ExamQuestion> examQuestionList = null;
    private String filter;

    public ProcessGetAllExamQuestion(Context _CONTEXT) {
        this.context = _CONTEXT;
    }

    public ArrayList<ExamQuestion> getExamQuestionList() {
        return  examQuestionList;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String _Filter) {
        this.filter = _Filter;
    }
    @Override
    public Boolean Invoke() {
        // Unlike the Exam loader, no IsDelete=0 condition is added, so the filter reaches the
        // select layer exactly as set, including null.
        ExamQuestionSelectAll examQuestionSelectAll = new ExamQuestionSelectAll(this.context,this.filter);
        examQuestionList = examQuestionSelectAll.Get();
        if (examQuestionList == null) {
            return false;
        } else {
            return true;
        }
    }
}
