/*
 * Removes one role member by handing the held object to the delete data-access class and returning
 * whether Delete succeeded; nothing is fetched or changed beforehand.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.RoleMember;
import ideal.DataAccess.Delete.RoleMemberDeleteData;

public class ProcessDeleteRoleMember implements IBusinessLogic {
	Context context;

	private RoleMember roleMember;

	public ProcessDeleteRoleMember(Context context) {
		roleMember = new RoleMember();
		this.context = context;
	}

	public RoleMember getRoleMember() {
		return roleMember;
	}

	public void setRoleMember(RoleMember roleMember) {
		this.roleMember = roleMember;
	}

	public Boolean Invoke() {
		RoleMemberDeleteData updateData = new RoleMemberDeleteData(context);
		updateData.setRoleMember(roleMember);

		if (updateData.Delete()) {
			return true;
		} else {
			return false;
		}

	}
}
