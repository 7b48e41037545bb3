/*
 * Deletes one content link by handing the held object straight to the delete data-access class;
 * Invoke returns true only when Delete reports success, and nothing is looked up beforehand.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.ContentLink;
import ideal.DataAccess.Delete.ContentLinkDeleteData;

public class ProcessDeleteContentLink implements IBusinessLogic
{
	Context context;
	
	private ContentLink contentLink;
	public ProcessDeleteContentLink(Context context)
	{
		contentLink = new ContentLink();
		this.context = context;
	}
	
	public ContentLink getContentLink() 
	{
		return contentLink;
	}

	public void setContentLink(ContentLink contentLink)
	{
		this.contentLink = contentLink;
	}

	public Boolean Invoke()
	{
		ContentLinkDeleteData updateData = new ContentLinkDeleteData(context);
		updateData.setContentLink(contentLink);
		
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
