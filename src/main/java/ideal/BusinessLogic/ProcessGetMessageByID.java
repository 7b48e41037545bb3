/*
 * Retrieves one message by the string ID fixed at construction; Invoke runs MessageSelectByID and
 * getMessage returns the stored result.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.Message;
import ideal.DataAccess.Select.MessageSelectByID;

public class ProcessGetMessageByID implements IBusinessLogic {

	Message message = null;
	Context context;
	String messageID;

	public ProcessGetMessageByID(Context context, String messageID) {
		this.context = context;
		this.messageID = messageID;
	}

	public Message getMessage() {
		return message;
	}

	@Override
	public Boolean Invoke() {
		MessageSelectByID messageSelectByID = new MessageSelectByID(context,
				messageID);
		message = messageSelectByID.Get();
		// False exactly when Get returned null, in which case getMessage also returns null.
		return message == null ? false : true;
	}
}
