/*
 * Inserts one ResourceCourse. The object is set or filled in first, and Invoke then creates a
 * ResourceCourseInsertData, gives it the object and returns the result of Insert.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.ResourceCourse;
import ideal.DataAccess.Insert.ResourceCourseInsertData;

public class ProcessInsertResourceCourse implements IBusinessLogic {
	Context context;
	/**
	 * Defaults to a new ResourceCourse, so an Invoke with no prior set still inserts a
	 * default-constructed record.
	 */
	private ResourceCourse resourceCourse = new ResourceCourse();

	public ProcessInsertResourceCourse(Context context) {
		this.context = context;
	}

	public ResourceCourse getResourceCourse() {
		return resourceCourse;
	}

	public void setResourceCourse(ResourceCourse resourceCourse) {
		this.resourceCourse = resourceCourse;
	}

	@Override
	public Boolean Invoke() {
		ResourceCourseInsertData resourceCourseInsertData = new ResourceCourseInsertData(context);
		resourceCourseInsertData.setResourceCourse(resourceCourse);
		if (resourceCourseInsertData.Insert()) {
			return true;
		}

		return false;
	}

}
