/*
 * Loads CurriculumCalendar records not marked deleted, narrowed by an optional caller filter and
 * sorted by an optional caller order, through CurriculumCalendarSelectAll. Set the filter and
 * order before Invoke, which stores the list for getCurriculumCalendarList and returns false when
 * the select returns null.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.CurriculumCalendar;
import ideal.DataAccess.Select.CurriculumCalendarSelectAll;
import ideal.IDE.Utility.StringTools;

import java.util.ArrayList;

public class ProcessGetAllCurriculumCalendar implements IBusinessLogic {
    Context context;
    /**
     * Null until Invoke runs, and replaced on every call.
     */
    ArrayList<CurriculumCalendar> curriculumCalendarList = null;
    private String filter;
    private String order;

    public ProcessGetAllCurriculumCalendar(Context _CONTEXT) {
        this.context = _CONTEXT;
    }

    public ArrayList<CurriculumCalendar> getCurriculumCalendarList() {
        return  curriculumCalendarList;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String _Filter) {
        this.filter = _Filter;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String _Order) { this.order = _Order; }
    @Override
    public Boolean Invoke() {
        // The base condition is always present; a filter "CurriculumID=8" turns into "IsDelete=0
        // AND (CurriculumID=8)", while a null or whitespace filter leaves just IsDelete=0.
        String TempFilter = "IsDelete=0";
        if (!StringTools.isNullOrWhiteSpace(this.filter)) {
            TempFilter += " AND (" + this.filter + ")" ;
        }
        CurriculumCalendarSelectAll curriculumCalendarSelectAll = new CurriculumCalendarSelectAll(this.context,TempFilter, this.order);
        curriculumCalendarList = curriculumCalendarSelectAll.Get();
        if (curriculumCalendarList == null) {
            return false;
        } else {
            return true;
        }
    }
}
