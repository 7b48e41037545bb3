/*
 * Loads ContentLink records by passing the filter unchanged to ContentLinkSelectAll and holding
 * the result for getContentLinkList; Invoke returns false when that result is null.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.ContentLink;
import ideal.DataAccess.Select.ContentLinkSelectAll;

import java.util.ArrayList;

public class ProcessGetAllContentLink implements IBusinessLogic {
    Context context;
    /**
     * Holds the ContentLink results that getContentLinkList returns; null until Invoke runs.
     */
    ArrayList<ContentLink> courseList = null;
    private String filter;

    public ProcessGetAllContentLink(Context _CONTEXT) {
        this.context = _CONTEXT;
    }

    public ArrayList<ContentLink> getContentLinkList() {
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
        // No IsDelete condition is added here; the filter reaches the select layer as given, null
        // included.
        ContentLinkSelectAll courseSelectAll = new ContentLinkSelectAll(this.context,this.filter);
        courseList = courseSelectAll.Get();
        if (courseList == null) {
            return false;
        } else {
            return true;
        }
    }
}
