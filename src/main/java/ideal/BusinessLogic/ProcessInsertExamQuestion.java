/*
 * Inserts one ExamQuestion through ExamQuestionInsertData: set or edit the held question, then
 * Invoke returns the insert's success flag.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.ExamQuestion;
import ideal.DataAccess.Insert.ExamQuestionInsertData;

public class ProcessInsertExamQuestion implements IBusinessLogic {
	Context context;
	/**
	 * Holds the question to insert; it starts as a default-constructed ExamQuestion.
	 */
	private ExamQuestion course = new ExamQuestion();

	public ProcessInsertExamQuestion(Context context) {
		this.context = context;
	}

	public ExamQuestion getExamQuestion() {
		return course;
	}

	public void setExamQuestion(ExamQuestion course) {
		this.course = course;
	}

	@Override
	public Boolean Invoke() {
		ExamQuestionInsertData courseInsertData = new ExamQuestionInsertData(context);
		courseInsertData.setExamQuestion(course);
		if (courseInsertData.Insert()) {
			return true;
		}

		return false;
	}

}
