/*
 * Retrieves role members matching an optional filter; Invoke runs one RoleMemberSelectAll query
 * and keeps its result for getRoleMemberList.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.RoleMember;
import ideal.DataAccess.Select.RoleMemberSelectAll;

import java.util.ArrayList;

public class ProcessGetAllRoleMember implements IBusinessLogic {

	/**
	 * Starts null and is replaced on each Invoke, so a later call with a new filter discards the
	 * earlier list.
	 */
	ArrayList<RoleMember> roleMemberList = null;
	Context context;
	private String filter;

	public ProcessGetAllRoleMember(Context context) {
		this.context = context;
	}

	public ArrayList<RoleMember> getRoleMemberList() {
		return roleMemberList;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	@Override
	public Boolean Invoke() {
		RoleMemberSelectAll roleMemberSelectAll = new RoleMemberSelectAll(
				context, this.filter);
		roleMemberList = roleMemberSelectAll.Get();
		return roleMemberList == null ? false : true;
	}
}
