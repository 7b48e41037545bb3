/*
 * Soft-deletes one exam: Invoke reloads the stored exam by the held exam ID, sets its delete flag
 * and saves it through a single-item update list. After Invoke the getter returns that reloaded,
 * flagged exam.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.Exam;
import ideal.DataAccess.Select.ExamSelectByID;
import ideal.DataAccess.Update.ExamUpdateData;

import java.util.ArrayList;

public class ProcessDeleteExam implements IBusinessLogic
{
	Context context;
	
	private Exam exam;
	public ProcessDeleteExam(Context context)
	{
		exam = new Exam();
		this.context = context;
	}
	
	public Exam getExam() 
	{
		return exam;
	}

	public void setExam(Exam exam)
	{
		this.exam = exam;
	}

	public Boolean Invoke()
	{
		ExamSelectByID examSelectByID = new ExamSelectByID(context, exam.getExamID());
		exam = examSelectByID.Get();
		
		exam.setIsDelete(true);
		
		ExamUpdateData updateData = new ExamUpdateData(context);
		ArrayList<Exam> exams = new ArrayList<Exam>();
		exams.add(exam);
		updateData.setExamList(exams);
		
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
