/*
 * Soft-deletes one service connection: Invoke looks up the stored connection by the held connect
 * ID, sets its delete flag and saves it back as a one-item update list, keeping the row but
 * marking it deleted.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.ServiceConnect;
import ideal.DataAccess.Select.ServiceConnectSelectByID;
import ideal.DataAccess.Update.ServiceConnectUpdateData;

import java.util.ArrayList;

public class ProcessDeleteServiceConnect implements IBusinessLogic
{
	Context context;
	
	private ServiceConnect serviceConnect;
	public ProcessDeleteServiceConnect(Context context)
	{
		serviceConnect = new ServiceConnect();
		this.context = context;
	}
	
	public ServiceConnect getServiceConnect() 
	{
		return serviceConnect;
	}

	public void setServiceConnect(ServiceConnect serviceConnect)
	{
		this.serviceConnect = serviceConnect;
	}

	public Boolean Invoke()
	{
		// The local variable shares the class's name; only the connect ID of the held object feeds
		// the lookup, and the loaded record replaces the held field.
		ServiceConnectSelectByID ServiceConnectSelectByID = new ServiceConnectSelectByID(context, serviceConnect.getConnectID());
		serviceConnect = ServiceConnectSelectByID.Get();
		
		serviceConnect.setIsDelete(true);
		
		ServiceConnectUpdateData updateData = new ServiceConnectUpdateData(context);
		ArrayList<ServiceConnect> serviceConnects = new ArrayList<ServiceConnect>();
		serviceConnects.add(serviceConnect);
		updateData.setServiceConnectList(serviceConnects);
		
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
