/*
 * Loads every resource property matching an optional filter: the caller sets the filter, calls
 * Invoke, then reads the list, which stays null until Invoke runs and after a lookup whose Get
 * returns null.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.ResourceProperty;
import ideal.DataAccess.Select.ResourcePropertySelectAll;

import java.util.ArrayList;

public class ProcessGetAllResourceProperty implements IBusinessLogic {

	/**
	 * Null until Invoke assigns the result of ResourcePropertySelectAll.Get; each call replaces
	 * it.
	 */
	ArrayList<ResourceProperty> resourcePropertyList = null;
	Context context;
	private String filter;

	public ProcessGetAllResourceProperty(Context context) {
		this.context = context;
	}

	public ArrayList<ResourceProperty> getResourcePropertyList() {
		return resourcePropertyList;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	@Override
	public Boolean Invoke() {
		ResourcePropertySelectAll resourcePropertySelectAll = new ResourcePropertySelectAll(
				context, this.filter);
		resourcePropertyList = resourcePropertySelectAll.Get();
		return resourcePropertyList == null ? false : true;
	}
}
