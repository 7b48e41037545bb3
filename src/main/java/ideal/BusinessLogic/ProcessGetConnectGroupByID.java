/*
 * Looks up one connect group by the string ID given at construction; Invoke performs the lookup
 * and getConnectGroup returns the found group or null.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.ConnectGroup;
import ideal.DataAccess.Select.ConnectGroupSelectByID;

public class ProcessGetConnectGroupByID implements IBusinessLogic {

	ConnectGroup connectGroup = null;
	Context context;
	String groupID;

	public ProcessGetConnectGroupByID(Context context, String groupID) {
		this.context = context;
		this.groupID = groupID;
	}

	public ConnectGroup getConnectGroup() {
		return connectGroup;
	}

	@Override
	public Boolean Invoke() {
		ConnectGroupSelectByID connectGroupSelectByID = new ConnectGroupSelectByID(
				context, groupID);
		connectGroup = connectGroupSelectByID.Get();
		// Invoke returns false whenever Get yields null, and the getter then returns null.
		return connectGroup == null ? false : true;
	}
}
