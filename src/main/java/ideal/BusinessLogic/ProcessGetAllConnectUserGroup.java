/*
 * Fetches ConnectUserGroup records with ConnectUserGroupSelectAll using the filter exactly as set,
 * with no IsDelete condition added; the list is kept for getConnectUserGroupList and Invoke
 * returns whether it is non-null.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.ConnectUserGroup;
import ideal.DataAccess.Select.ConnectUserGroupSelectAll;

import java.util.ArrayList;

public class ProcessGetAllConnectUserGroup implements IBusinessLogic {
    Context context;
    /**
     * Null until Invoke has run.
     */
    ArrayList<ConnectUserGroup> connectUserGroupList = null;
    private String filter;

    public ProcessGetAllConnectUserGroup(Context _CONTEXT) {
        this.context = _CONTEXT;
    }

    public ArrayList<ConnectUserGroup> getConnectUserGroupList() {
        return  connectUserGroupList;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String _Filter) {
        this.filter = _Filter;
    }

    @Override
    public Boolean Invoke() {
        ConnectUserGroupSelectAll connectUserGroupSelectAll = new ConnectUserGroupSelectAll(this.context,this.filter);
        connectUserGroupList = connectUserGroupSelectAll.Get();
        // Only a null list reports failure; an empty list still returns true.
        if (connectUserGroupList == null) {
            return false;
        } else {
            return true;
        }
    }
}
