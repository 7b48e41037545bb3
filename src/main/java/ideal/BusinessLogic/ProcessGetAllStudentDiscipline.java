/*
 * Retrieves student discipline records for an optional filter; Invoke issues one
 * StudentDisciplineSelectAll query and the getter exposes what it returned.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.StudentDiscipline;
import ideal.DataAccess.Select.StudentDisciplineSelectAll;

import java.util.ArrayList;

public class ProcessGetAllStudentDiscipline implements IBusinessLogic {

	ArrayList<StudentDiscipline> studentDisciplineList = null;
	Context context;
	private String filter;

	public ProcessGetAllStudentDiscipline(Context context) {
		this.context = context;
	}

	public ArrayList<StudentDiscipline> getStudentDisciplineList() {
		return studentDisciplineList;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	@Override
	public Boolean Invoke() {
		StudentDisciplineSelectAll studentDisciplineSelectAll = new StudentDisciplineSelectAll(
				context, this.filter);
		// Each call replaces the previous list; a null from Get yields false from Invoke and a
		// null list from the getter.
		studentDisciplineList = studentDisciplineSelectAll.Get();
		return studentDisciplineList == null ? false : true;
	}
}
