/*
 * Fetches one finance record by the string ID passed to the constructor; Invoke queries
 * FinanceSelectByID and getFinance returns the outcome.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.Finance;
import ideal.DataAccess.Select.FinanceSelectByID;

public class ProcessGetFinanceByID implements IBusinessLogic {

	Finance finance = null;
	Context context;
	String financeID;

	public ProcessGetFinanceByID(Context context, String financeID) {
		this.context = context;
		this.financeID = financeID;
	}

	public Finance getFinance() {
		return finance;
	}

	@Override
	public Boolean Invoke() {
		FinanceSelectByID financeSelectByID = new FinanceSelectByID(context,
				financeID);
		finance = financeSelectByID.Get();
		// Returns false when Get yields null, leaving getFinance returning null.
		return finance == null ? false : true;
	}
}
