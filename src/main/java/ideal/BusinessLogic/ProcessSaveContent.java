/*
 * Saves a batch of Content records, inserting new ones and updating stored ones. add queues
 * content keyed by ContentID, setCheckModify chooses whether updates depend on modify dates, and
 * Invoke looks up all queued IDs in one query, then hands new items to ContentInsertData and
 * stored ones to ContentUpdateData. The queue is kept until clear.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.Content;
import ideal.DataAccess.Insert.ContentInsertData;
import ideal.DataAccess.Select.ContentSelectAll;
import ideal.DataAccess.Update.ContentUpdateData;
import ideal.IDE.Utility.StringTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProcessSaveContent implements IBusinessLogic {
	Context context;
	/**
	 * True means a stored item is rewritten only when the queued OAModifyDate is later than the
	 * stored one.
	 */
	private boolean checkModify;
	/**
	 * A second add with the same ContentID replaces the first queued item.
	 */
	private Map<String, Content> contentMap;

	public ProcessSaveContent(Context context) {
		this.contentMap = new HashMap<String, Content>();
		this.context = context;
	}

	public boolean isCheckModify() {
		return checkModify;
	}

	public void setCheckModify(boolean checkModify) {
		this.checkModify = checkModify;
	}

	public void add(Content content) {
		if (content != null) {
			this.contentMap.put(content.getContentID(), content);
		}
	}

	public void clear() {
		this.contentMap.clear();
	}

	@Override
	public Boolean Invoke() {
		String filterContents = "ContentID IN (";

		if (this.contentMap.size() > 0) {
			for (Content content : this.contentMap.values()) {
				filterContents += String.format("'%s',", content.getContentID());
			}
			// "ContentID IN ('c1','c2'," becomes "ContentID IN ('c1','c2')" once the last comma is
			// trimmed.
			filterContents = StringTools.trimEnd(filterContents, ',') + ")";

			ContentSelectAll contentSelectAll = new ContentSelectAll(
					this.context, filterContents, null);
			ArrayList<Content> tempContents = contentSelectAll.Get();
			ArrayList<Content> existContents = new ArrayList<Content>();
			ArrayList<Content> notExistContents = new ArrayList<Content>();

			boolean exist;
			for (Content content : this.contentMap.values()) {
				exist = false;

				for (Content tempContent : tempContents) {
					if (!tempContent.getContentID().equals(
							content.getContentID())) {
						continue;
					}

					exist = true;
					if (checkModify) {
						// Stored 50 with queued 80 leads to an update; stored 80 with queued 80
						// marks the item as existing but adds it nowhere, so it is neither
						// inserted nor updated.
						if (tempContent.getOAModifyDate() < content
								.getOAModifyDate()) {
							existContents.add(content);
						}
					} else {
						existContents.add(content);
					}

					break;
				}

				if (!exist) {
					notExistContents.add(content);
				}
			}

			// True if at least one of insert and update succeeds; false when the queue is empty or
			// nothing needed saving.
			boolean result = false;

			if (notExistContents.size() > 0) {
				ContentInsertData contentInsertData = new ContentInsertData(
						this.context);
				contentInsertData.setContentList(notExistContents);

				if (contentInsertData.Insert()) {
					result = true;
				}
			}

			if (existContents.size() > 0) {
				ContentUpdateData contentUpdateData = new ContentUpdateData(
						this.context);
				contentUpdateData.setContentList(existContents);

				if (contentUpdateData.Update()) {
					result = true;
				}
			}

			return result;
		}

		return false;
	}

}
