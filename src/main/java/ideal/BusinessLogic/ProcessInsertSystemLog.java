/*
 * Writes one SystemLog entry: prepare the held entry, then Invoke passes it to SystemLogInsertData
 * and returns its Insert result.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.SystemLog;
import ideal.DataAccess.Insert.SystemLogInsertData;

public class ProcessInsertSystemLog implements IBusinessLogic {
	Context context;
	/**
	 * Begins as a default SystemLog; setSystemLog replaces it.
	 */
	private SystemLog systemLog = new SystemLog();

	public ProcessInsertSystemLog(Context context) {
		this.context = context;
	}

	public SystemLog getSystemLog() {
		return systemLog;
	}

	public void setSystemLog(SystemLog systemLog) {
		this.systemLog = systemLog;
	}

	@Override
	public Boolean Invoke() {
		SystemLogInsertData systemLogInsertData = new SystemLogInsertData(context);
		systemLogInsertData.setSystemLog(systemLog);
		if (systemLogInsertData.Insert()) {
			return true;
		}

		return false;
	}

}
