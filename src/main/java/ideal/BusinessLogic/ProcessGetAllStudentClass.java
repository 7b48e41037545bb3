/*
 * Loads student classes with deleted resources and curricula excluded, combining the caller's
 * filter with those conditions and passing an optional order. Set filter and order, call Invoke,
 * then read getStudentClassList.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.StudentClass;
import ideal.DataAccess.Select.StudentClassSelectAll;
import ideal.IDE.Utility.StringTools;

import java.util.ArrayList;

public class ProcessGetAllStudentClass implements IBusinessLogic {

	ArrayList<StudentClass> studentClassList = null;
	Context context;
	private String filter;
	private String order;

	public ProcessGetAllStudentClass(Context context) {
		this.context = context;
	}

	public ArrayList<StudentClass> getStudentClassList() {
		return studentClassList;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	@Override
	public Boolean Invoke() {

		// "X=1" becomes "(X=1) AND Resource.IsDelete=0 AND Curriculum.IsDelete=0"; a null or blank
		// filter keeps only the deletion checks.
		if(!StringTools.isNullOrWhiteSpace(filter))
			filter = "(" + filter + ") AND ";
		else
			filter = "";
		// Invoke overwrites the filter field, so getFilter then returns the combined text and a
		// second Invoke wraps it again inside new parentheses.
		filter +="Resource.IsDelete=0 AND Curriculum.IsDelete=0";
		StudentClassSelectAll studentClassSelectAll = new StudentClassSelectAll(
				context, this.filter, order);
		studentClassList = studentClassSelectAll.Get();
		return studentClassList == null ? false : true;
	}
}
