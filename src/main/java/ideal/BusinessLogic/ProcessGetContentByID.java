/*
 * Fetches one content item by a string ID fixed in the constructor; Invoke runs ContentSelectByID
 * and stores the result for getContent.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.Content;
import ideal.DataAccess.Select.ContentSelectByID;

public class ProcessGetContentByID implements IBusinessLogic {

	Content content = null;
	Context context;
	String contentID;

	public ProcessGetContentByID(Context context, String contentID) {
		this.context = context;
		this.contentID = contentID;
	}

	public Content getContent() {
		return content;
	}

	@Override
	public Boolean Invoke() {
		ContentSelectByID contentSelectByID = new ContentSelectByID(context,
				contentID);
		// Replaced on every Invoke; a null here makes Invoke return false.
		content = contentSelectByID.Get();
		return content == null ? false : true;
	}
}
