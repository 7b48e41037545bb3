/*
 * Retrieves users for an optional filter through UserSelectAll, keeping the result for getUserList
 * until the next Invoke.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.User;
import ideal.DataAccess.Select.UserSelectAll;

import java.util.ArrayList;

public class ProcessGetAllUser implements IBusinessLogic {

	ArrayList<User> userList = null;
	Context context;
	private String filter;

	public ProcessGetAllUser(Context context) {
		this.context = context;
	}

	public ArrayList<User> getUserList() {
		return userList;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	@Override
	public Boolean Invoke() {
		UserSelectAll userSelectAll = new UserSelectAll(context, this.filter);
		userList = userSelectAll.Get();
		// True means Get returned a list, which may still be empty; false means it returned null.
		return userList == null ? false : true;
	}
}
