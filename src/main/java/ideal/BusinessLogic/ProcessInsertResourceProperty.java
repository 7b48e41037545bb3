/*
 * Inserts one ResourceProperty. Callers prepare the held object through the getter or setter, and
 * Invoke hands it to a fresh ResourcePropertyInsertData whose Insert result becomes the return
 * value.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.ResourceProperty;
import ideal.DataAccess.Insert.ResourcePropertyInsertData;

public class ProcessInsertResourceProperty implements IBusinessLogic {
	Context context;
	/**
	 * Starts as a new default ResourceProperty; the setter replaces it as a whole.
	 */
	private ResourceProperty resourceProperty = new ResourceProperty();

	public ProcessInsertResourceProperty(Context context) {
		this.context = context;
	}

	public ResourceProperty getResourceProperty() {
		return resourceProperty;
	}

	public void setResourceProperty(ResourceProperty resourceProperty) {
		this.resourceProperty = resourceProperty;
	}

	@Override
	public Boolean Invoke() {
		// A new insert object is made on every call, so Invoke can be repeated after changing the
		// property.
		ResourcePropertyInsertData resourcePropertyInsertData = new ResourcePropertyInsertData(context);
		resourcePropertyInsertData.setResourceProperty(resourceProperty);
		if (resourcePropertyInsertData.Insert()) {
			return true;
		}

		return false;
	}

}
