/*
 * Deletes one last-connect record by giving the held object to the delete data-access class and
 * returning whether Delete succeeded. Without a prior setLastConnect call, the constructor's blank
 * instance is what Delete receives.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.LastConnect;
import ideal.DataAccess.Delete.LastConnectDeleteData;

public class ProcessDeleteLastConnect implements IBusinessLogic
{
	Context context;
	
	private LastConnect lastConnect;
	public ProcessDeleteLastConnect(Context context)
	{
		lastConnect = new LastConnect();
		this.context = context;
	}
	
	public LastConnect getLastConnect() 
	{
		return lastConnect;
	}

	public void setLastConnect(LastConnect lastConnect)
	{
		this.lastConnect = lastConnect;
	}

	public Boolean Invoke()
	{
		LastConnectDeleteData updateData = new LastConnectDeleteData(context);
		updateData.setLastConnect(lastConnect);
		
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
