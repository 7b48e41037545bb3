/*
 * Fetches one role member by int ID through RoleMemberSelectByID, holding the result for
 * getRoleMember.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.RoleMember;
import ideal.DataAccess.Select.RoleMemberSelectByID;

public class ProcessGetRoleMemberByID implements IBusinessLogic {

	RoleMember roleMember = null;
	Context context;
	int roleMemberID;

	public ProcessGetRoleMemberByID(Context context, int roleMemberID) {
		this.context = context;
		this.roleMemberID = roleMemberID;
	}

	public RoleMember getRoleMember() {
		return roleMember;
	}

	@Override
	public Boolean Invoke() {
		RoleMemberSelectByID roleMemberSelectByID = new RoleMemberSelectByID(
				context, roleMemberID);
		// Each Invoke repeats the lookup and replaces the stored member; a null result makes
		// Invoke return false.
		roleMember = roleMemberSelectByID.Get();
		return roleMember == null ? false : true;
	}
}
