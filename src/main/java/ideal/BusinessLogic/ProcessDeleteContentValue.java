/*
 * Deletes one content value: Invoke passes the held object, as set by the caller or the
 * constructor's blank instance, to the delete data-access class and returns whether Delete
 * succeeded.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.ContentValue;
import ideal.DataAccess.Delete.ContentValueDeleteData;

public class ProcessDeleteContentValue implements IBusinessLogic
{
	Context context;
	
	private ContentValue contentValue;
	public ProcessDeleteContentValue(Context context)
	{
		contentValue = new ContentValue();
		this.context = context;
	}
	
	public ContentValue getContentValue() 
	{
		return contentValue;
	}

	public void setContentValue(ContentValue contentValue)
	{
		this.contentValue = contentValue;
	}

	public Boolean Invoke()
	{
		ContentValueDeleteData updateData = new ContentValueDeleteData(context);
		updateData.setContentValue(contentValue);
		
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
