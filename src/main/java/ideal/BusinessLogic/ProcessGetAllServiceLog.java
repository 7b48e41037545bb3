/*
 * Loads service log entries for an optional filter via ServiceLogSelectAll, storing them until the
 * next Invoke.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.ServiceLog;
import ideal.DataAccess.Select.ServiceLogSelectAll;

import java.util.ArrayList;

public class ProcessGetAllServiceLog implements IBusinessLogic {

	ArrayList<ServiceLog> serviceLogList = null;
	Context context;
	private String filter;

	public ProcessGetAllServiceLog(Context context) {
		this.context = context;
	}

	public ArrayList<ServiceLog> getServiceLogList() {
		return serviceLogList;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	@Override
	public Boolean Invoke() {
		ServiceLogSelectAll serviceLogSelectAll = new ServiceLogSelectAll(
				context, this.filter);
		// Get's result replaces any earlier list; a null result makes Invoke return false and
		// leaves getServiceLogList returning null.
		serviceLogList = serviceLogSelectAll.Get();
		return serviceLogList == null ? false : true;
	}
}
