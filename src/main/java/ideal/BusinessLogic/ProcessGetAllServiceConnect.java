/*
 * Lists or counts service connections whose IsDelete is 0, narrowed by an optional filter and
 * shaped by order and limit. Set these properties first; Invoke stores the rows for
 * getServiceConnectList, while count returns only a number and leaves the list untouched.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.ServiceConnect;
import ideal.DataAccess.Select.ServiceConnectSelectAll;
import ideal.IDE.Utility.StringTools;

import java.util.ArrayList;

public class ProcessGetAllServiceConnect implements IBusinessLogic {

	ArrayList<ServiceConnect> serviceConnectList = null;
	Context context;
	private String filter;
	private String order;
	/**
	 * Defaults to 0 when setLimit is never called; the value reaches the select as is.
	 */
	private int limit;

	public ProcessGetAllServiceConnect(Context context) {
		this.context = context;
	}

	public ArrayList<ServiceConnect> getServiceConnectList() {
		return serviceConnectList;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	@Override
	public Boolean Invoke() {
		// A filter of "A=1 OR B=2" yields "IsDelete=0 AND (A=1 OR B=2)"; the parentheses keep the
		// OR from escaping the IsDelete check.
		ServiceConnectSelectAll serviceConnectSelectAll = new ServiceConnectSelectAll(
				context, StringTools.isNullOrWhiteSpace(filter) ? "IsDelete=0"
						: "IsDelete=0 AND (" + filter + ")", order, limit);
		serviceConnectList = serviceConnectSelectAll.Get();
		return serviceConnectList == null ? false : true;
	}

	public int count() {
		ServiceConnectSelectAll serviceConnectSelectAll = new ServiceConnectSelectAll(
				context, StringTools.isNullOrWhiteSpace(filter) ? "IsDelete=0"
						: "IsDelete=0 AND (" + filter + ")", order, limit);

		return serviceConnectSelectAll.count();
	}
}
