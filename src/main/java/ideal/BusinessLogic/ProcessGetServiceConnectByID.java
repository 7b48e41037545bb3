/*
 * Retrieves one service connection by its string ID; Invoke performs the ServiceConnectSelectByID
 * lookup and getServiceConnect returns what it found.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.ServiceConnect;
import ideal.DataAccess.Select.ServiceConnectSelectByID;

public class ProcessGetServiceConnectByID implements IBusinessLogic {

	/**
	 * Null until Invoke runs and whenever Get returns null; unlike the list variant, no IsDelete
	 * condition is added here.
	 */
	ServiceConnect serviceConnect = null;
	Context context;
	String connectID;

	public ProcessGetServiceConnectByID(Context context, String connectID) {
		this.context = context;
		this.connectID = connectID;
	}

	public ServiceConnect getServiceConnect() {
		return serviceConnect;
	}

	@Override
	public Boolean Invoke() {
		ServiceConnectSelectByID serviceConnectSelectByID = new ServiceConnectSelectByID(
				context, connectID);
		serviceConnect = serviceConnectSelectByID.Get();
		return serviceConnect == null ? false : true;
	}
}
