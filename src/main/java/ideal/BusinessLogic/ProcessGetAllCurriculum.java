/*
 * Loads Curriculum records not marked deleted, with an optional caller filter ANDed in, through
 * CurriculumSelectAll; unlike the course and content loaders it takes no order. Invoke keeps the
 * list for getCurriculumList and returns false when it is null.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.Curriculum;
import ideal.DataAccess.Select.CurriculumSelectAll;
import ideal.IDE.Utility.StringTools;

import java.util.ArrayList;

public class ProcessGetAllCurriculum implements IBusinessLogic {
    Context context;
    ArrayList<Curriculum> curriculumList = null;
    private String filter;

    public ProcessGetAllCurriculum(Context _CONTEXT) {
        this.context = _CONTEXT;
    }

    public ArrayList<Curriculum> getCurriculumList() {
        return  curriculumList;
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
        if (!StringTools.isNullOrWhiteSpace(this.filter)) {
            // The parentheses keep any OR in the filter bound by the IsDelete=0 test.
            TempFilter += " AND (" + this.filter + ")" ;
        }
        CurriculumSelectAll curriculumSelectAll = new CurriculumSelectAll(this.context,TempFilter);
        curriculumList = curriculumSelectAll.Get();
        if (curriculumList == null) {
            return false;
        } else {
            return true;
        }
    }
}
