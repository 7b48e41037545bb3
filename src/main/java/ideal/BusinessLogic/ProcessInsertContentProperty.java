/*
 * Inserts one ContentProperty. The caller edits or replaces the held object, then calls Invoke,
 * which hands it to a new ContentPropertyInsertData and returns whatever Insert returns.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.ContentProperty;
import ideal.DataAccess.Insert.ContentPropertyInsertData;

public class ProcessInsertContentProperty implements IBusinessLogic {
	Context context;
	/**
	 * Begins as a new default ContentProperty, so getContentProperty never returns null unless
	 * null was passed to the setter.
	 */
	private ContentProperty contentProperty = new ContentProperty();

	public ProcessInsertContentProperty(Context context) {
		this.context = context;
	}

	public ContentProperty getContentProperty() {
		return contentProperty;
	}

	public void setContentProperty(ContentProperty contentProperty) {
		this.contentProperty = contentProperty;
	}

	@Override
	public Boolean Invoke() {
		ContentPropertyInsertData contentPropertyInsertData = new ContentPropertyInsertData(context);
		contentPropertyInsertData.setContentProperty(contentProperty);
		if (contentPropertyInsertData.Insert()) {
			return true;
		}

		return false;
	}

}
