/*
 * Deletes one resource-course record: Invoke passes the held object to the delete data-access
 * class as set by the caller, with no lookup, and returns true only if Delete succeeds.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.ResourceCourse;
import ideal.DataAccess.Delete.ResourceCourseDeleteData;

public class ProcessDeleteResourceCourse implements IBusinessLogic
{
	Context context;
	
	private ResourceCourse resourceCourse;
	public ProcessDeleteResourceCourse(Context context)
	{
		resourceCourse = new ResourceCourse();
		this.context = context;
	}
	
	public ResourceCourse getResourceCourse() 
	{
		return resourceCourse;
	}

	public void setResourceCourse(ResourceCourse resourceCourse)
	{
		this.resourceCourse = resourceCourse;
	}

	public Boolean Invoke()
	{
		ResourceCourseDeleteData updateData = new ResourceCourseDeleteData(context);
		updateData.setResourceCourse(resourceCourse);
		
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
