/*
 * Loads ResourceLink records through ResourceLinkSelectAll with the filter passed unchanged;
 * Invoke keeps the list for getResourceLinkList and returns false when it is null.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.ResourceLink;
import ideal.DataAccess.Select.ResourceLinkSelectAll;

import java.util.ArrayList;

public class ProcessGetAllResourceLink implements IBusinessLogic {
    Context context;
    /**
     * Null until Invoke runs; getResourceLinkList returns this field directly.
     */
    ArrayList<ResourceLink> resourceLinkList = null;
    private String filter;

    public ProcessGetAllResourceLink(Context _CONTEXT) {
        this.context = _CONTEXT;
    }

    public ArrayList<ResourceLink> getResourceLinkList() {
        return resourceLinkList;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String _Filter) {
        this.filter = _Filter;
    }
    @Override
    public Boolean Invoke() {
        ResourceLinkSelectAll resourceLinkSelectAll = new ResourceLinkSelectAll(this.context,this.filter);
        resourceLinkList = resourceLinkSelectAll.Get();
        // An empty list returns true; only a null result counts as failure.
        if (resourceLinkList == null) {
            return false;
        } else {
            return true;
        }
    }
}
