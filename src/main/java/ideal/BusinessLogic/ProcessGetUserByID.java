/*
 * Loads one user by string ID through UserSelectByID; Invoke reports whether a row came back, and
 * getUser returns it afterwards.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.User;
import ideal.DataAccess.Select.UserSelectByID;

public class ProcessGetUserByID implements IBusinessLogic {
	Context context;
	String userID;
	/**
	 * Null before Invoke and whenever the lookup finds no user.
	 */
	User user = null;

	public ProcessGetUserByID(Context context, String userID) {
		this.context = context;
		this.userID = userID;
	}

	public User getUser() {
		return user;
	}

	@Override
	public Boolean Invoke() {
		UserSelectByID userSelectByID = new UserSelectByID(context, userID);
		user = userSelectByID.Get();
		if (user == null) {
			return false;
		}

		return true;
	}
}
