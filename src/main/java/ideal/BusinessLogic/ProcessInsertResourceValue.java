/*
 * Inserts one ResourceValue through ResourceValueInsertData; fill or replace the held value, then
 * Invoke reports whether Insert succeeded.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.ResourceValue;
import ideal.DataAccess.Insert.ResourceValueInsertData;

public class ProcessInsertResourceValue implements IBusinessLogic {
	Context context;
	/**
	 * Starts as a default ResourceValue, so Invoke without a set inserts a default-constructed
	 * record.
	 */
	private ResourceValue resourceValue = new ResourceValue();

	public ProcessInsertResourceValue(Context context) {
		this.context = context;
	}

	public ResourceValue getResourceValue() {
		return resourceValue;
	}

	public void setResourceValue(ResourceValue resourceValue) {
		this.resourceValue = resourceValue;
	}

	@Override
	public Boolean Invoke() {
		// Each Invoke builds its own insert object.
		ResourceValueInsertData resourceValueInsertData = new ResourceValueInsertData(context);
		resourceValueInsertData.setResourceValue(resourceValue);
		if (resourceValueInsertData.Insert()) {
			return true;
		}

		return false;
	}

}
