/*
 * Saves a batch of ContentValue records, one per content and property pair. add queues values, and
 * Invoke reads the stored values for the queued content and property IDs in one query, inserts the
 * pairs not found through ContentValueInsertData and rewrites the found ones through
 * ContentValueUpdateData. No modify date is compared, and the queue is kept until clear.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.ContentValue;
import ideal.DataAccess.Insert.ContentValueInsertData;
import ideal.DataAccess.Select.ContentValueSelectAll;
import ideal.DataAccess.Update.ContentValueUpdateData;
import ideal.IDE.Utility.StringTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProcessSaveContentValue implements IBusinessLogic {
	Context context;
	private Map<String, ContentValue> contentValueMap;

	public ProcessSaveContentValue(Context context) {
		this.contentValueMap = new HashMap<String, ContentValue>();
		this.context = context;
	}

	public void add(ContentValue contentValue) {
		if (contentValue != null) {
			// The key joins the two IDs with a bar, e.g. content "c1" and property 5 give "c1|5";
			// adding the same pair again replaces the earlier value.
			this.contentValueMap.put(contentValue.getContentID()
					+ "|" + contentValue.getPropertyID(), contentValue);
		}
	}

	public void clear() {
		this.contentValueMap.clear();
	}

	@Override
	public Boolean Invoke() {
		String filterContentList = "ContentID IN (";
		String filterPropertyList = "PropertyID IN (";

		if (this.contentValueMap.size() > 0) {
			for (ContentValue contentValue : this.contentValueMap.values()) {
				filterContentList += String.format("'%s',",
						contentValue.getContentID());

				// Property IDs go in without quotes, unlike content IDs, so this list reads like
				// "PropertyID IN (5,7)".
				filterPropertyList += contentValue.getPropertyID() + ",";
			}

			filterContentList = StringTools.trimEnd(filterContentList, ',')
					+ ")";

			filterPropertyList = StringTools.trimEnd(filterPropertyList, ',')
					+ ")";

			// The two IN lists are joined with AND, so queued (c1,5) and (c2,7) also fetch a
			// stored (c1,7); every combination of the listed IDs can come back.
			ContentValueSelectAll contentValueSelectAll = new ContentValueSelectAll(
					this.context, filterContentList + " AND "
							+ filterPropertyList);
			ArrayList<ContentValue> existContentValues = contentValueSelectAll
					.Get();
			ArrayList<ContentValue> notExistContentValues = new ArrayList<ContentValue>();

			boolean exist;
			for (ContentValue contentValue : this.contentValueMap.values()) {
				exist = false;

				for (ContentValue existContentValue : existContentValues) {
					// A match needs both the property ID and the content ID equal; the first match
					// ends the search.
					if (existContentValue.getPropertyID() == contentValue
							.getPropertyID()
							&& existContentValue.getContentID().equals(
									contentValue.getContentID())) {
						exist = true;
						existContentValues.set(existContentValues.indexOf(existContentValue), contentValue); // the update writes the queued values
						break;
					}
				}

				if (!exist) {
					notExistContentValues.add(contentValue);
				}
			}

			// True if either the insert or the update succeeds; an empty queue returns false
			// without a query.
			boolean result = false;

			if (notExistContentValues.size() > 0) {
				ContentValueInsertData contentValueInsertData = new ContentValueInsertData(
						this.context);
				contentValueInsertData.setContentValueList(notExistContentValues);

				if (contentValueInsertData.Insert()) {
					result = true;
				}
			}

			// The update list is the fetched list with matched rows swapped for queued values, so
			// a fetched row matching no queued pair, like (c1,7) above, is passed to the update as
			// it was read.
			if (existContentValues.size() > 0) {
				ContentValueUpdateData contentValueUpdateData = new ContentValueUpdateData(
						this.context);
				contentValueUpdateData.setContentValueList(existContentValues);

				if (contentValueUpdateData.Update()) {
					result = true;
				}
			}

			return result;
		}

		return false;
	}

}
