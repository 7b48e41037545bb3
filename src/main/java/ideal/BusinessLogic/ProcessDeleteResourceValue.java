/*
 * Deletes one resource value: Invoke gives the held object to the delete data-access class and
 * reports whether Delete succeeded; set the value with setResourceValue first, or the
 * constructor's blank instance is passed.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.ResourceValue;
import ideal.DataAccess.Delete.ResourceValueDeleteData;

public class ProcessDeleteResourceValue implements IBusinessLogic
{
	Context context;
	
	private ResourceValue resourceValue;
	public ProcessDeleteResourceValue(Context context)
	{
		resourceValue = new ResourceValue();
		this.context = context;
	}
	
	public ResourceValue getResourceValue() 
	{
		return resourceValue;
	}

	public void setResourceValue(ResourceValue resourceValue)
	{
		this.resourceValue = resourceValue;
	}

	public Boolean Invoke()
	{
		ResourceValueDeleteData updateData = new ResourceValueDeleteData(context);
		updateData.setResourceValue(resourceValue);
		
		if (updateData.Delete())
		{
			return true;
		}
		else
		{
			return false;
		}

	}
}
