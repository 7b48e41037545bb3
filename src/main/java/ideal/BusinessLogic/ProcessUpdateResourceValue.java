/*
 * Runs a single ResourceValueUpdateData call behind IBusinessLogic. Store the value with
 * setResourceValue first, then Invoke gives it to a new updater and returns whether that update
 * succeeded.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.ResourceValue;
import ideal.DataAccess.Update.ResourceValueUpdateData;

public class ProcessUpdateResourceValue implements IBusinessLogic {

    Context context;
    /**
     * Starts as an empty ResourceValue, so calling Invoke without setting one passes a blank
     * object to the updater.
     */
    private ResourceValue resourceValue = new ResourceValue();

    public ProcessUpdateResourceValue(Context context) {
        this.context = context;
    }

    public ResourceValue getResourceValue() {
        return resourceValue;
    }

    public void setResourceValue(ResourceValue resourceValue) {
        this.resourceValue = resourceValue;
    }

    @Override
    public Boolean Invoke() {
        ResourceValueUpdateData resourceValueUpdateData = new ResourceValueUpdateData(context);
        resourceValueUpdateData.setResourceValue(resourceValue);
        if (resourceValueUpdateData.Update()) {
            return true;
        } else {
            return false;
        }
    }
}
