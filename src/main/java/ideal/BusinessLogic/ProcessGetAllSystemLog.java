/*
 * Loads system log entries for an optional filter; callers set the filter, call Invoke, and read
 * getSystemLogList afterward.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.SystemLog;
import ideal.DataAccess.Select.SystemLogSelectAll;

import java.util.ArrayList;

public class ProcessGetAllSystemLog implements IBusinessLogic {

	ArrayList<SystemLog> systemLogList = null;
	Context context;
	private String filter;

	public ProcessGetAllSystemLog(Context context) {
		this.context = context;
	}

	public ArrayList<SystemLog> getSystemLogList() {
		return systemLogList;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	@Override
	public Boolean Invoke() {
		SystemLogSelectAll systemLogSelectAll = new SystemLogSelectAll(context,
				this.filter);
		// The filter reaches SystemLogSelectAll unchanged; Invoke returns false only when Get
		// yields null.
		systemLogList = systemLogSelectAll.Get();
		return systemLogList == null ? false : true;
	}
}
