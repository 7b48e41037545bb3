/*
 * Checks a username and password against the stored users and, on success, keeps the matching user
 * with its resource attached for getUser. Invoke builds one filter for UserSelectAll, takes the
 * first row, loads that user's resource through ResourceSelectByID, and accepts the login only for
 * four resource types.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.ResourceTypeItems;
import ideal.Common.User;
import ideal.DataAccess.Select.ResourceSelectByID;
import ideal.DataAccess.Select.UserSelectAll;
import ideal.IDE.Utility.Cryptography;

import java.util.ArrayList;

public class ProcessLogin implements IBusinessLogic {
	Context context;
	private String username;
	private String password;
	private User user;
	/**
	 * Holds every row the last query returned; only the first is used.
	 */
	ArrayList<User> userList = null;

	public ProcessLogin(Context context, String username, String password) {
		this.context = context;
		this.username = username;
		this.password = password;
	}

	public User getUser() {
		return user;
	}

	// Doubles single quotes so the value stays inside its SQL string literal.
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	// Makes LIKE wildcards match themselves literally (used with ESCAPE '\').
	private static String escapeLike(String value) {
		return value == null ? null : value.replace("\\", "\\\\")
				.replace("%", "\\%").replace("_", "\\_");
	}

	@Override
	public Boolean Invoke() {
		// The username passes through escapeLike and then escapeSql, so "a_b's" becomes "a\_b''s"
		// and matches literally; the password matches when stored either as typed or as the value
		// Cryptography.encryptToMD5 gives for it.
		UserSelectAll userSelectAll = new UserSelectAll(
				context,
				String.format("Username Like '%s' ESCAPE '\\' AND (password='%s' OR password='%s')",
						escapeSql(escapeLike(username)), escapeSql(password),
						Cryptography.encryptToMD5(password)));
		userList = userSelectAll.Get();
		if (userList == null) {
			return false;
		}

		if (userList.size() > 0) {
			// If several users match, the first row returned wins.
			user = userList.get(0);

			ResourceSelectByID resourceSelectByID = new ResourceSelectByID(context, user.getResourceID());
			user.resource = resourceSelectByID.Get();

			if (user.getResourceTypeID() == ResourceTypeItems.Ethod.getValue()
					|| user.getResourceTypeID() == ResourceTypeItems.Student
							.getValue()
					|| user.getResourceTypeID() == ResourceTypeItems.Teacher
							.getValue()
					|| user.getResourceTypeID() == ResourceTypeItems.Parents
							.getValue()) {
				return true;
			}

			// Cleared so getUser never hands out a user whose resource type was rejected; an empty
			// result also returns false but leaves user untouched.
			user = null;
			return false;
		}

		return false;
	}
}
