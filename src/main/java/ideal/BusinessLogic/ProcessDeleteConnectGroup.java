/*
 * Soft-deletes one connect group: Invoke reloads the stored group by the ID in the held object,
 * sets its delete flag and saves it back through the update class. Set at least the group ID
 * before Invoke.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.ConnectGroup;
import ideal.DataAccess.Select.ConnectGroupSelectByID;
import ideal.DataAccess.Update.ConnectGroupUpdateData;

import java.util.ArrayList;

public class ProcessDeleteConnectGroup implements IBusinessLogic
{
	Context context;
	
	private ConnectGroup connectGroup;
	public ProcessDeleteConnectGroup(Context context)
	{
		connectGroup = new ConnectGroup();
		this.context = context;
	}
	
	public ConnectGroup getConnectGroup() 
	{
		return connectGroup;
	}

	public void setConnectGroup(ConnectGroup connectGroup)
	{
		this.connectGroup = connectGroup;
	}

	public Boolean Invoke()
	{
		ConnectGroupSelectByID connectGroupSelectByID = new ConnectGroupSelectByID(context, connectGroup.getGroupID());
		// Overwrites the held object with the stored one, so the update writes its saved values
		// and the getter then returns this flagged copy.
		connectGroup = connectGroupSelectByID.Get();
		
		connectGroup.setIsDelete(true);
		
		ConnectGroupUpdateData updateData = new ConnectGroupUpdateData(context);
		ArrayList<ConnectGroup> connectgroups = new ArrayList<ConnectGroup>();
		connectgroups.add(connectGroup);
		updateData.setConnectGroupList(connectgroups);
		
		if (updateData.Update())
		{
			return true;
		}
		else
		{
			return false;
		}

	}
}
