/*
 * Deletes one service log entry: Invoke passes the held object to the delete data-access class and
 * returns true only when Delete succeeds, without reloading the entry first.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.ServiceLog;
import ideal.DataAccess.Delete.ServiceLogDeleteData;

public class ProcessDeleteServiceLog implements IBusinessLogic {
	Context context;

	private ServiceLog serviceLog;

	public ProcessDeleteServiceLog(Context context) {
		serviceLog = new ServiceLog();
		this.context = context;
	}

	public ServiceLog getServiceLog() {
		return serviceLog;
	}

	public void setServiceLog(ServiceLog serviceLog) {
		this.serviceLog = serviceLog;
	}

	public Boolean Invoke() {
		ServiceLogDeleteData updateData = new ServiceLogDeleteData(context);
		updateData.setServiceLog(serviceLog);

		if (updateData.Delete()) {
			return true;
		} else {
			return false;
		}

	}
}
