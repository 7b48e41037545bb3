/*
 * Fetches all resource values for an optional filter through ResourceValueSelectAll; setFilter
 * must come before Invoke, and getResourceValueList is read after it.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.ResourceValue;
import ideal.DataAccess.Select.ResourceValueSelectAll;

import java.util.ArrayList;

public class ProcessGetAllResourceValue implements IBusinessLogic {

	ArrayList<ResourceValue> resourceValueList = null;
	Context context;
	private String filter;

	public ProcessGetAllResourceValue(Context context) {
		this.context = context;
	}

	public ArrayList<ResourceValue> getResourceValueList() {
		return resourceValueList;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	@Override
	public Boolean Invoke() {
		ResourceValueSelectAll resourceValueSelectAll = new ResourceValueSelectAll(
				context, this.filter);
		// The filter is handed over unchanged, including null; Invoke reports false exactly when
		// Get returns null.
		resourceValueList = resourceValueSelectAll.Get();
		return resourceValueList == null ? false : true;
	}
}
