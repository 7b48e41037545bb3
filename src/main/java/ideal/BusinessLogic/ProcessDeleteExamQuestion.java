/*
 * Deletes one exam question by handing the held object, kept in the field named course, to the
 * delete data-access class and returning whether Delete succeeded; no lookup happens first.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.ExamQuestion;
import ideal.DataAccess.Delete.ExamQuestionDeleteData;

public class ProcessDeleteExamQuestion implements IBusinessLogic
{
	Context context;
	
	private ExamQuestion course;
	public ProcessDeleteExamQuestion(Context context)
	{
		course = new ExamQuestion();
		this.context = context;
	}
	
	public ExamQuestion getExamQuestion() 
	{
		return course;
	}

	public void setExamQuestion(ExamQuestion course)
	{
		this.course = course;
	}

	public Boolean Invoke()
	{
		ExamQuestionDeleteData courseDeleteData = new ExamQuestionDeleteData(context);
		courseDeleteData.setExamQuestion(course);
		
		if (courseDeleteData.Delete())
		{
			return true;
		}
		else
		{
			return false;
		}

	}
}
