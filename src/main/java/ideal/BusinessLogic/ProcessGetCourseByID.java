/*
 * Loads a single course by its numeric ID; the ID is fixed at construction, Invoke queries
 * CourseSelectByID, and getCourse returns the result or null.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.Course;
import ideal.DataAccess.Select.CourseSelectByID;

public class ProcessGetCourseByID implements IBusinessLogic {

	Course course = null;
	Context context;
	long courseID;

	public ProcessGetCourseByID(Context context, long courseID) {
		this.context = context;
		this.courseID = courseID;
	}

	public Course getCourse() {
		return course;
	}

	@Override
	public Boolean Invoke() {
		CourseSelectByID courseSelectByID = new CourseSelectByID(context,
				courseID);
		course = courseSelectByID.Get();
		// False exactly when Get returned null.
		return course == null ? false : true;
	}
}
