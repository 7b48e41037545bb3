/*
 * Fetches one operation by its int ID via OperationSelectByID; the ID is set in the constructor,
 * Invoke does the lookup, and getOperation returns the result.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.Operation;
import ideal.DataAccess.Select.OperationSelectByID;

public class ProcessGetOperationByID implements IBusinessLogic {

	Operation operation = null;
	Context context;
	int operationID;

	public ProcessGetOperationByID(Context context, int operationID) {
		this.context = context;
		this.operationID = operationID;
	}

	public Operation getOperation() {
		return operation;
	}

	@Override
	public Boolean Invoke() {
		OperationSelectByID operationSelectByID = new OperationSelectByID(
				context, operationID);
		operation = operationSelectByID.Get();
		// False when Get yields null, with operation left null.
		return operation == null ? false : true;
	}
}
