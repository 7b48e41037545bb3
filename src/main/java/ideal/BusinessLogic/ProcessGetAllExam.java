/*
 * Loads Exam records not flagged deleted through ExamSelectAll, ANDing in the caller's filter when
 * it has non-whitespace text; Invoke keeps the list for getExamList and returns false if the
 * select gives null.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.Exam;
import ideal.DataAccess.Select.ExamSelectAll;
import ideal.IDE.Utility.StringTools;

import java.util.ArrayList;

public class ProcessGetAllExam implements IBusinessLogic {
    Context context;
    ArrayList<Exam> examList = null;
    private String filter;

    public ProcessGetAllExam(Context _CONTEXT) {
        this.context = _CONTEXT;
    }

    public ArrayList<Exam> getExamList() {
        return  examList;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String _Filter) {
        this.filter = _Filter;
    }
    @Override
    public Boolean Invoke() {
        String TempFilter = "IsDelete=0";
        // Whitespace-only filters are treated like null, so "  " yields plain IsDelete=0 instead
        // of "IsDelete=0 AND (  )".
        if (!StringTools.isNullOrWhiteSpace(this.filter)) {
            TempFilter += " AND (" + this.filter + ")" ;
        }
        ExamSelectAll examSelectAll = new ExamSelectAll(this.context,TempFilter);
        examList = examSelectAll.Get();
        if (examList == null) {
            return false;
        } else {
            return true;
        }
    }
}
