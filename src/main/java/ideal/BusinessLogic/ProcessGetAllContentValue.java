/*
 * Loads ContentValue records via ContentValueSelectAll using the filter as set, keeping the list
 * for getContentValueList; Invoke reports success whenever the returned list is non-null, even if
 * it is empty.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.ContentValue;
import ideal.DataAccess.Select.ContentValueSelectAll;

import java.util.ArrayList;

public class ProcessGetAllContentValue implements IBusinessLogic {
    Context context;
    ArrayList<ContentValue> courseList = null;
    private String filter;

    public ProcessGetAllContentValue(Context _CONTEXT) {
        this.context = _CONTEXT;
    }

    public ArrayList<ContentValue> getContentValueList() {
        return  courseList;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String _Filter) {
        this.filter = _Filter;
    }
    @Override
    public Boolean Invoke() {
        // Each Invoke runs a fresh select and replaces the stored list, so repeated calls reflect
        // the current filter.
        ContentValueSelectAll courseSelectAll = new ContentValueSelectAll(this.context,this.filter);
        courseList = courseSelectAll.Get();
        if (courseList == null) {
            return false;
        } else {
            return true;
        }
    }
}
