/*
 * Retrieves one exam by string ID via ExamSelectByID; Invoke stores the result for getExam.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.Exam;
import ideal.DataAccess.Select.ExamSelectByID;

public class ProcessGetExamByID implements IBusinessLogic {

	Exam exam = null;
	Context context;
	String examID;

	public ProcessGetExamByID(Context context, String examID) {
		this.context = context;
		this.examID = examID;
	}

	public Exam getExam() {
		return exam;
	}

	@Override
	public Boolean Invoke() {
		ExamSelectByID examSelectByID = new ExamSelectByID(context, examID);
		exam = examSelectByID.Get();
		// Returns false, and leaves exam null, when Get yields null.
		return exam == null ? false : true;
	}
}
