/*
 * Loads one health record by string ID through HealthSelectByID and keeps it for getHealth.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.Health;
import ideal.DataAccess.Select.HealthSelectByID;

public class ProcessGetHealthByID implements IBusinessLogic {

	/**
	 * Null before Invoke and after a lookup whose Get returns null.
	 */
	Health health = null;
	Context context;
	String healthID;

	public ProcessGetHealthByID(Context context, String healthID) {
		this.context = context;
		this.healthID = healthID;
	}

	public Health getHealth() {
		return health;
	}

	@Override
	public Boolean Invoke() {
		HealthSelectByID healthSelectByID = new HealthSelectByID(context,
				healthID);
		health = healthSelectByID.Get();
		return health == null ? false : true;
	}
}
