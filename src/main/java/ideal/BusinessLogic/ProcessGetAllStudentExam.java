/*
 * Fetches student exam records matching an optional filter, with Invoke running the
 * StudentExamSelectAll query and getStudentExamList returning its result.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.StudentExam;
import ideal.DataAccess.Select.StudentExamSelectAll;

import java.util.ArrayList;

public class ProcessGetAllStudentExam implements IBusinessLogic {

	/**
	 * Stays null until Invoke obtains a non-null result from Get.
	 */
	ArrayList<StudentExam> studentExamList = null;
	Context context;
	private String filter;

	public ProcessGetAllStudentExam(Context context) {
		this.context = context;
	}

	public ArrayList<StudentExam> getStudentExamList() {
		return studentExamList;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	@Override
	public Boolean Invoke() {
		StudentExamSelectAll studentExamSelectAll = new StudentExamSelectAll(
				context, this.filter);
		studentExamList = studentExamSelectAll.Get();
		return studentExamList == null ? false : true;
	}
}
