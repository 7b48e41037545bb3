/*
 * Loads Operation records through OperationSelectAll using the caller's filter without changes;
 * Invoke stores the list for getOperationList and reports whether it is non-null.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.Operation;
import ideal.DataAccess.Select.OperationSelectAll;

import java.util.ArrayList;

public class ProcessGetAllOperation implements IBusinessLogic {
    Context context;
    ArrayList<Operation> operationList = null;
    private String filter;

    public ProcessGetAllOperation(Context _CONTEXT) {
        this.context = _CONTEXT;
    }

    public ArrayList<Operation> getOperationList() {
        return  operationList;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String _Filter) {
        this.filter = _Filter;
    }
    @Override
    public Boolean Invoke() {
        // The select object is rebuilt on every call, so a filter changed between calls takes
        // effect on the next Invoke.
        OperationSelectAll operationSelectAll = new OperationSelectAll(this.context,this.filter);
        operationList = operationSelectAll.Get();
        if (operationList == null) {
            return false;
        } else {
            return true;
        }
    }
}
