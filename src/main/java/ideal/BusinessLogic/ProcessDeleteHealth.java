/*
 * Deletes one health record: Invoke hands the held object, unchanged, to the delete data-access
 * class and returns true only when Delete succeeds.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.Health;
import ideal.DataAccess.Delete.HealthDeleteData;

public class ProcessDeleteHealth implements IBusinessLogic
{
	Context context;
	
	private Health health;
	public ProcessDeleteHealth(Context context)
	{
		health = new Health();
		this.context = context;
	}
	
	public Health getHealth() 
	{
		return health;
	}

	public void setHealth(Health health)
	{
		this.health = health;
	}

	public Boolean Invoke()
	{
		HealthDeleteData updateData = new HealthDeleteData(context);
		updateData.setHealth(health);
		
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
