/*
 * Soft-deletes one content item: Invoke fetches the stored content by the ID in the held object,
 * sets its delete flag and writes it back as a one-item update list.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.Content;
import ideal.DataAccess.Select.ContentSelectByID;
import ideal.DataAccess.Update.ContentUpdateData;

import java.util.ArrayList;

public class ProcessDeleteContent implements IBusinessLogic
{
	Context context;
	
	private Content content;
	public ProcessDeleteContent(Context context)
	{
		content = new Content();
		this.context = context;
	}
	
	public Content getContent() 
	{
		return content;
	}

	public void setContent(Content content)
	{
		this.content = content;
	}

	public Boolean Invoke()
	{
		ContentSelectByID contentSelectByID = new ContentSelectByID(context, content.getContentID());
		// The held field now points at the stored record, so later getContent calls see the
		// flagged copy.
		content = contentSelectByID.Get();
		
		content.setIsDelete(true);
		
		ContentUpdateData updateData = new ContentUpdateData(context);
		ArrayList<Content> contents = new ArrayList<Content>();
		contents.add(content);
		updateData.setContentList(contents);
		
		if (updateData.Update())
		{
			return true;
		}
		else
		{
			return false;
		}

	}
}
