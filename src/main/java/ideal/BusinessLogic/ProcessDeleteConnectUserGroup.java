/*
 * Deletes one connect-user-group record by passing the held object to the delete data-access class
 * and returning its result. Nothing is reloaded first, so Delete receives exactly what the caller
 * set, or the blank object from the constructor if no setter was called.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.ConnectUserGroup;
import ideal.DataAccess.Delete.ConnectUserGroupDeleteData;

public class ProcessDeleteConnectUserGroup implements IBusinessLogic
{
	Context context;
	
	private ConnectUserGroup connectUserGroup;
	public ProcessDeleteConnectUserGroup(Context context)
	{
		connectUserGroup = new ConnectUserGroup();
		this.context = context;
	}
	
	public ConnectUserGroup getConnectUserGroup() 
	{
		return connectUserGroup;
	}

	public void setConnectUserGroup(ConnectUserGroup connectUserGroup)
	{
		this.connectUserGroup = connectUserGroup;
	}

	public Boolean Invoke()
	{
		ConnectUserGroupDeleteData updateData = new ConnectUserGroupDeleteData(context);
		updateData.setConnectUserGroup(connectUserGroup);
		
		if (updateData.Delete())
		{
			return true;
		}
		else
		{
			return false;
		}

	}
}
