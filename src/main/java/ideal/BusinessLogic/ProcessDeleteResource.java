/*
 * Soft-deletes one resource: Invoke reloads the stored resource by the held resource ID, marks it
 * deleted and saves it back through the update class rather than removing the row.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.Resource;
import ideal.DataAccess.Select.ResourceSelectByID;
import ideal.DataAccess.Update.ResourceUpdateData;

import java.util.ArrayList;

public class ProcessDeleteResource implements IBusinessLogic
{
	Context context;
	
	private Resource resource;
	public ProcessDeleteResource(Context context)
	{
		resource = new Resource();
		this.context = context;
	}
	
	public Resource getResource() 
	{
		return resource;
	}

	public void setResource(Resource resource)
	{
		this.resource = resource;
	}

	public Boolean Invoke()
	{
		ResourceSelectByID resourceSelectByID = new ResourceSelectByID(context, resource.getResourceID());
		// Replacing the held field means the update writes the stored values, and getResource then
		// returns the flagged copy.
		resource = resourceSelectByID.Get();
		
		resource.setIsDelete(true);
		
		ResourceUpdateData updateData = new ResourceUpdateData(context);
		ArrayList<Resource> Resources = new ArrayList<Resource>();
		Resources.add(resource);
		updateData.setResourceList(Resources);
		
		if (updateData.Update())
		{
			return true;
		}
		else
		{
			return false;
		}

	}
}
