/*
 * Saves a batch of ConnectGroup records, inserting new ones and updating stored ones. Callers
 * queue groups with add, optionally set checkModify, then call Invoke, which reads the stored rows
 * for all queued GroupIDs in one query and splits the queue into an insert list and an update
 * list. Invoke does not empty the queue; clear does.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.ConnectGroup;
import ideal.DataAccess.Insert.ConnectGroupInsertData;
import ideal.DataAccess.Select.ConnectGroupSelectAll;
import ideal.DataAccess.Update.ConnectGroupUpdateData;
import ideal.IDE.Utility.StringTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProcessSaveConnectGroup implements IBusinessLogic {
	Context context;
	/**
	 * When true, a stored group is updated only if its OAModifyDate is lower than the queued one;
	 * when false every stored group is overwritten.
	 */
	private boolean checkModify;
	/**
	 * Keyed by GroupID, so adding a second group with the same ID replaces the first.
	 */
	private Map<String, ConnectGroup> connectGroupList;

	public ProcessSaveConnectGroup(Context context) {
		this.connectGroupList = new HashMap<String, ConnectGroup>();
		this.context = context;
	}

	public boolean isCheckModify() {
		return checkModify;
	}

	public void setCheckModify(boolean checkModify) {
		this.checkModify = checkModify;
	}

	public void add(ConnectGroup connectGroup) {
		if (connectGroup != null) {
			this.connectGroupList.put(connectGroup.getGroupID(), connectGroup);
		}
	}

	public void clear() {
		this.connectGroupList.clear();
	}

	@Override
	public Boolean Invoke() {
		String filterGroupList = "GroupID IN (";

		if (this.connectGroupList.size() > 0) {
			for (ConnectGroup connectGroup : this.connectGroupList.values()) {
				filterGroupList += String.format("'%s',",
						connectGroup.getGroupID());
			}
			// For example "GroupID IN ('g1','g2'," loses its last comma and becomes "GroupID IN
			// ('g1','g2')".
			filterGroupList = StringTools.trimEnd(filterGroupList, ',') + ")";

			ConnectGroupSelectAll connectGroupSelectAll = new ConnectGroupSelectAll(
					this.context, filterGroupList, null);
			ArrayList<ConnectGroup> tempConnectGroups = connectGroupSelectAll
					.Get();
			ArrayList<ConnectGroup> existConnectGroups = new ArrayList<ConnectGroup>();
			ArrayList<ConnectGroup> notExistConnectGroups = new ArrayList<ConnectGroup>();

			boolean exist;
			for (ConnectGroup connectGroup : this.connectGroupList.values()) {
				exist = false;

				for (ConnectGroup tempConnectGroup : tempConnectGroups) {
					if (!tempConnectGroup.getGroupID().equals(
							connectGroup.getGroupID())) {
						continue;
					}

					exist = true;
					if (checkModify) {
						// With stored date 100 and queued 120 the group is updated; with 120 and
						// 120 it counts as existing yet joins neither list, so it is skipped.
						if (tempConnectGroup.getOAModifyDate() < connectGroup
								.getOAModifyDate()) {
							existConnectGroups.add(connectGroup);
						}
					} else {
						existConnectGroups.add(connectGroup);
					}

					break;
				}

				if (!exist) {
					notExistConnectGroups.add(connectGroup);
				}
			}

			// True if either the insert or the update reports success; false for an empty queue or
			// when checkModify skipped every group.
			boolean result = false;

			if (notExistConnectGroups.size() > 0) {
				ConnectGroupInsertData connectGroupInsertData = new ConnectGroupInsertData(
						this.context);
				connectGroupInsertData.setConnectGroupList(notExistConnectGroups);

				if (connectGroupInsertData.Insert()) {
					result = true;
				}
			}

			if (existConnectGroups.size() > 0) {
				ConnectGroupUpdateData connectGroupUpdateData = new ConnectGroupUpdateData(
						this.context);
				connectGroupUpdateData.setConnectGroupList(existConnectGroups);

				if (connectGroupUpdateData.Update()) {
					result = true;
				}
			}

			return result;
		}

		return false;
	}

}
