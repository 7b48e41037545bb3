/*
 * Loads ContentProperty records through ContentPropertySelectAll with the caller's filter passed
 * unchanged; Invoke stores the list for getContentPropertyList and returns true whenever that list
 * is not null.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.ContentProperty;
import ideal.DataAccess.Select.ContentPropertySelectAll;

import java.util.ArrayList;

public class ProcessGetAllContentProperty implements IBusinessLogic {
    Context context;
    /**
     * Null until Invoke runs; after a failed Invoke it is null again, since the select result
     * overwrites it.
     */
    ArrayList<ContentProperty> contentPropertyList = null;
    private String filter;

    public ProcessGetAllContentProperty(Context _CONTEXT) {
        this.context = _CONTEXT;
    }

    public ArrayList<ContentProperty> getContentPropertyList() {
        return  contentPropertyList;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String _Filter) {
        this.filter = _Filter;
    }

    @Override
    public Boolean Invoke() {
        ContentPropertySelectAll contentPropertySelectAll = new ContentPropertySelectAll(this.context,this.filter);
        contentPropertyList = contentPropertySelectAll.Get();
        if (contentPropertyList == null) {
            return false;
        } else {
            return true;
        }
    }
}
