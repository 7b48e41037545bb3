/*
 * Writes one ServiceLog entry through ServiceLogInsertData; set or edit the entry first, then
 * Invoke returns whether the insert succeeded.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.ServiceLog;
import ideal.DataAccess.Insert.ServiceLogInsertData;

public class ProcessInsertServiceLog implements IBusinessLogic {
	Context context;
	/**
	 * Begins as an empty default ServiceLog that the caller fills through getServiceLog.
	 */
	private ServiceLog serviceLog = new ServiceLog();

	public ProcessInsertServiceLog(Context context) {
		this.context = context;
	}

	public ServiceLog getServiceLog() {
		return serviceLog;
	}

	public void setServiceLog(ServiceLog serviceLog) {
		this.serviceLog = serviceLog;
	}

	@Override
	public Boolean Invoke() {
		ServiceLogInsertData serviceLogInsertData = new ServiceLogInsertData(context);
		serviceLogInsertData.setServiceLog(serviceLog);
		if (serviceLogInsertData.Insert()) {
			return true;
		}

		return false;
	}

}
