/*
 * Looks up one resource by the string ID given at construction; Invoke queries ResourceSelectByID
 * and getResource exposes the result or null.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.Resource;
import ideal.DataAccess.Select.ResourceSelectByID;

public class ProcessGetResourceByID implements IBusinessLogic {

	/**
	 * Stays null until Invoke stores a non-null result from Get.
	 */
	Resource resource = null;
	Context context;
	String resourceID;

	public ProcessGetResourceByID(Context context, String resourceID) {
		this.context = context;
		this.resourceID = resourceID;
	}

	public Resource getResource() {
		return resource;
	}

	@Override
	public Boolean Invoke() {
		ResourceSelectByID resourceSelectByID = new ResourceSelectByID(context,
				resourceID);
		resource = resourceSelectByID.Get();
		return resource == null ? false : true;
	}
}
