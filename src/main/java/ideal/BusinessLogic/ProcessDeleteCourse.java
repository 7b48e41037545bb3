/*
 * Soft-deletes a course by flagging it rather than removing it: Invoke loads the stored course by
 * the held course ID, sets its delete flag, and saves it through the update class's list setter.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.Course;
import ideal.DataAccess.Select.CourseSelectByID;
import ideal.DataAccess.Update.CourseUpdateData;

import java.util.ArrayList;

public class ProcessDeleteCourse implements IBusinessLogic
{
	Context context;
	
	private Course course;
	public ProcessDeleteCourse(Context context)
	{
		course = new Course();
		this.context = context;
	}
	
	public Course getCourse() 
	{
		return course;
	}

	public void setCourse(Course course)
	{
		this.course = course;
	}

	public Boolean Invoke()
	{
		CourseSelectByID courseSelectByID = new CourseSelectByID(context, course.getCourseID());
		course = courseSelectByID.Get();
		
		course.setIsDelete(true);
		
		CourseUpdateData updateData = new CourseUpdateData(context);
		ArrayList<Course> courses = new ArrayList<Course>();
		courses.add(course);
		// The update class takes a list, so the single course is wrapped in a one-element list.
		updateData.setCourseList(courses);
		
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
