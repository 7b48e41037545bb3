/*
 * Loads Content records not flagged deleted, combining IsDelete=0 with an optional caller filter
 * and passing a caller order to ContentSelectAll. The result is stored for getContentList, and
 * Invoke reports false only when the select returns null.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.Content;
import ideal.DataAccess.Select.ContentSelectAll;
import ideal.IDE.Utility.StringTools;

import java.util.ArrayList;

public class ProcessGetAllContent implements IBusinessLogic {
    Context context;
    ArrayList<Content> contentList = null;
    private String filter;
    private String order;

    public ProcessGetAllContent(Context _CONTEXT) {
        this.context = _CONTEXT;
    }

    public ArrayList<Content> getContentList() {
        return  contentList;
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
        String TempFilter = "IsDelete=0";
        // A null or whitespace-only filter adds nothing, so the query is just IsDelete=0;
        // otherwise "X=1" becomes "IsDelete=0 AND (X=1)".
        if (!StringTools.isNullOrWhiteSpace(this.filter)) {
            TempFilter += " AND (" + this.filter + ")" ;
        }
        ContentSelectAll contentSelectAll = new ContentSelectAll(this.context,TempFilter, this.order);
        contentList = contentSelectAll.Get();
        if (contentList == null) {
            return false;
        } else {
            return true;
        }
    }
}
