/*
 * Loads ConnectGroup rows not marked deleted, optionally narrowed by a caller filter and sorted by
 * a caller order. Invoke builds the where-clause, fetches through ConnectGroupSelectAll, keeps the
 * list for getConnectGroupList and returns false when the select gives null.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.ConnectGroup;
import ideal.DataAccess.Select.ConnectGroupSelectAll;
import ideal.IDE.Utility.StringTools;

import java.util.ArrayList;

public class ProcessGetAllConnectGroup implements IBusinessLogic {
    Context context;
    /**
     * Stays null until Invoke runs, so read it only after a successful Invoke.
     */
    ArrayList<ConnectGroup> connectGroupList = null;
    private String filter;
    private String order;

    public ProcessGetAllConnectGroup(Context _CONTEXT) {
        this.context = _CONTEXT;
    }

    public ArrayList<ConnectGroup> getConnectGroupList() {
        return  connectGroupList;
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
        if (!StringTools.isNullOrWhiteSpace(this.filter)) {
            // Wrapping the filter in parentheses keeps an OR inside it under the IsDelete=0
            // condition: "A=1 OR B=2" gives "IsDelete=0 AND (A=1 OR B=2)".
            TempFilter += " AND (" + this.filter + ")" ;
        }
        ConnectGroupSelectAll ConnectGroupSelectAll = new ConnectGroupSelectAll(this.context,TempFilter, this.order);
        connectGroupList = ConnectGroupSelectAll.Get();
        if (connectGroupList == null) {
            return false;
        } else {
            return true;
        }
    }
}
