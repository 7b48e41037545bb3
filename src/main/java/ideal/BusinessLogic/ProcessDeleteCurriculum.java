/*
 * Deletes curriculum data together with related records by running eight delete data-access
 * classes that all receive the same filter string. Set the filter before Invoke, since Invoke
 * reads the filter and not the curriculum field.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.Curriculum;
import ideal.DataAccess.Delete.ConnectGroupDeleteData;
import ideal.DataAccess.Delete.CurriculumCalendarDeleteData;
import ideal.DataAccess.Delete.CurriculumDeleteData;
import ideal.DataAccess.Delete.ExamDeleteData;
import ideal.DataAccess.Delete.StudentAttendanceDeleteData;
import ideal.DataAccess.Delete.StudentClassDeleteData;
import ideal.DataAccess.Delete.StudentDisciplineDeleteData;
import ideal.DataAccess.Delete.StudentExamDeleteData;

public class ProcessDeleteCurriculum implements IBusinessLogic
{
	Context context;
	
	String filter;
	
	private Curriculum curriculum;
	public ProcessDeleteCurriculum(Context context)
	{
		curriculum = new Curriculum();
		this.context = context;
	}
	
	public Curriculum getCurriculum() 
	{
		return curriculum;
	}

	public void setCurriculum(Curriculum curriculum)
	{
		this.curriculum = curriculum;
	}
	
	public String getFilter() 
	{
		return filter;
	}

	public void setFilter(String filter)
	{
		this.filter = filter;
	}

	public Boolean Invoke()
	{
		// All eight delete objects are built up front with the same filter, so each deletion is
		// scoped by that one string.
		CurriculumDeleteData curriDeleteData = new CurriculumDeleteData(context, filter);
		CurriculumCalendarDeleteData curricalenDeleteData = new CurriculumCalendarDeleteData(context, filter);
		StudentClassDeleteData studentclazzDeleteData = new StudentClassDeleteData(context, filter);
		StudentDisciplineDeleteData studentdiscipliDeleteData = new StudentDisciplineDeleteData(context, filter);
		StudentAttendanceDeleteData studentatDeleteData = new StudentAttendanceDeleteData(context, filter);
		ConnectGroupDeleteData connectgroupDeleteData = new ConnectGroupDeleteData(context, filter);
		StudentExamDeleteData studentexamDeleteData = new StudentExamDeleteData(context, filter);
		ExamDeleteData examDeleteData = new ExamDeleteData(context, filter);		
			
		// The && chain runs the deletes in this order and stops at the first that returns false;
		// earlier deletes are not undone and later ones do not run, so a false result can leave
		// some tables already cleared.
		if (curriDeleteData.Delete() && curricalenDeleteData.Delete() && studentclazzDeleteData.Delete() && studentdiscipliDeleteData.Delete() && studentatDeleteData.Delete() && connectgroupDeleteData.Delete() && studentexamDeleteData.Delete() && examDeleteData.Delete())
		{
			return true;
		}
		else
		{
			return false;
		}

	}
}
