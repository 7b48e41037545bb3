/*
 * Deletes a SystemLog through SystemLogDeleteData; unlike the student delete processes it takes no
 * filter, so the held SystemLog is all that Invoke passes besides the context.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.SystemLog;
import ideal.DataAccess.Delete.SystemLogDeleteData;

public class ProcessDeleteSystemLog implements IBusinessLogic {
    Context context;
    private SystemLog systemLog = new SystemLog();

    public ProcessDeleteSystemLog(Context _CONTEXT) {
        this.context = _CONTEXT;
    }

    public SystemLog getSystemLog() {
        return systemLog;
    }

    public void setSystemLog(SystemLog _SystemLog) {
        this.systemLog = _SystemLog;
    }
    @Override
    public Boolean Invoke() {
        // The data object is created on each Invoke call and receives the record by setter before
        // Delete runs.
        SystemLogDeleteData systemLogDeleteData = new SystemLogDeleteData(this.context);
        systemLogDeleteData.setSystemLog(this.systemLog);
        if (systemLogDeleteData.Delete()) {
            return true;
        } else {
            return false;
        }
    }
}
