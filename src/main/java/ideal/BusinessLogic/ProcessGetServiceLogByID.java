/*
 * Loads one service log entry by int ID via ServiceLogSelectByID and stores it for getServiceLog.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.ServiceLog;
import ideal.DataAccess.Select.ServiceLogSelectByID;

public class ProcessGetServiceLogByID implements IBusinessLogic {

	ServiceLog serviceLog = null;
	Context context;
	int serviceLogID;

	public ProcessGetServiceLogByID(Context context, int serviceLogID) {
		this.context = context;
		this.serviceLogID = serviceLogID;
	}

	public ServiceLog getServiceLog() {
		return serviceLog;
	}

	@Override
	public Boolean Invoke() {
		ServiceLogSelectByID serviceLogSelectByID = new ServiceLogSelectByID(
				context, serviceLogID);
		serviceLog = serviceLogSelectByID.Get();
		// Invoke returns false when Get yields null, and getServiceLog then returns null too.
		return serviceLog == null ? false : true;
	}
}
