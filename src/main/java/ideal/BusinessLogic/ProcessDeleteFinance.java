/*
 * Deletes one finance record by passing the held object to the delete data-access class; Invoke
 * returns Delete's result directly.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.Finance;
import ideal.DataAccess.Delete.FinanceDeleteData;

public class ProcessDeleteFinance implements IBusinessLogic
{
	Context context;
	
	private Finance finance;
	public ProcessDeleteFinance(Context context)
	{
		finance = new Finance();
		this.context = context;
	}
	
	public Finance getFinance() 
	{
		return finance;
	}

	public void setFinance(Finance finance)
	{
		this.finance = finance;
	}

	public Boolean Invoke()
	{
		FinanceDeleteData deleteData = new FinanceDeleteData(context);
		deleteData.setFinance(finance);
		
		// No lookup precedes the delete, so it receives exactly the object the caller set.
		return deleteData.Delete();
	}
}
