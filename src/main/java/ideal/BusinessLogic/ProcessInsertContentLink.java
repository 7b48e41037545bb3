/*
 * Inserts one ContentLink through ContentLinkInsertData. Callers fill the object from
 * getContentLink or replace it with setContentLink, then call Invoke, which passes on the insert's
 * own success flag.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.ContentLink;
import ideal.DataAccess.Insert.ContentLinkInsertData;

public class ProcessInsertContentLink implements IBusinessLogic {
	Context context;
	/**
	 * Starts as a fresh ContentLink, so calling Invoke without a prior set inserts a
	 * default-constructed link.
	 */
	private ContentLink contentLink = new ContentLink();

	public ProcessInsertContentLink(Context context) {
		this.context = context;
	}

	public ContentLink getContentLink() {
		return contentLink;
	}

	public void setContentLink(ContentLink contentLink) {
		this.contentLink = contentLink;
	}

	@Override
	public Boolean Invoke() {
		ContentLinkInsertData contentLinkInsertData = new ContentLinkInsertData(context);
		contentLinkInsertData.setContentLink(contentLink);
		if (contentLinkInsertData.Insert()) {
			return true;
		}

		return false;
	}

}
