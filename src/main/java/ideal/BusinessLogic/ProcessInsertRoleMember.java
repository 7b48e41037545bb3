/*
 * Inserts one RoleMember: the caller fills the held object or sets a new one, and Invoke returns
 * the success flag of RoleMemberInsertData.Insert.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.RoleMember;
import ideal.DataAccess.Insert.RoleMemberInsertData;

public class ProcessInsertRoleMember implements IBusinessLogic {
	Context context;
	/**
	 * Default-constructed at creation, so the getter can be used to fill fields before Invoke.
	 */
	private RoleMember roleMember = new RoleMember();

	public ProcessInsertRoleMember(Context context) {
		this.context = context;
	}

	public RoleMember getRoleMember() {
		return roleMember;
	}

	public void setRoleMember(RoleMember roleMember) {
		this.roleMember = roleMember;
	}

	@Override
	public Boolean Invoke() {
		RoleMemberInsertData roleMemberInsertData = new RoleMemberInsertData(context);
		roleMemberInsertData.setRoleMember(roleMember);
		if (roleMemberInsertData.Insert()) {
			return true;
		}

		return false;
	}

}
