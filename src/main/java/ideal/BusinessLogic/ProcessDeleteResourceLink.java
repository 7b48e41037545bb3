/*
 * Deletes one resource link by passing the held object straight to the delete data-access class
 * and mapping Delete's success to the Boolean that Invoke returns.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.ResourceLink;
import ideal.DataAccess.Delete.ResourceLinkDeleteData;

public class ProcessDeleteResourceLink implements IBusinessLogic
{
	Context context;
	
	private ResourceLink resourceLink;
	public ProcessDeleteResourceLink(Context context)
	{
		resourceLink = new ResourceLink();
		this.context = context;
	}
	
	public ResourceLink getResourceLink() 
	{
		return resourceLink;
	}

	public void setResourceLink(ResourceLink resourceLink)
	{
		this.resourceLink = resourceLink;
	}

	public Boolean Invoke()
	{
		ResourceLinkDeleteData updateData = new ResourceLinkDeleteData(context);
		updateData.setResourceLink(resourceLink);
		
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
