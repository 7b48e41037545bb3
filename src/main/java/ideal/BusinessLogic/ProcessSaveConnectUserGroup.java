/*
 * Saves a batch of user-to-group memberships. add queues entries keyed by group and user ID, and
 * Invoke reads matching stored rows in one query, inserts the pairs not found through
 * ConnectUserGroupInsertData and updates the found rows through ConnectUserGroupUpdateData. No
 * modify date is checked, so every found pair is rewritten, and the queue stays filled until
 * clear.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.ConnectUserGroup;
import ideal.DataAccess.Insert.ConnectUserGroupInsertData;
import ideal.DataAccess.Select.ConnectUserGroupSelectAll;
import ideal.DataAccess.Update.ConnectUserGroupUpdateData;
import ideal.IDE.Utility.StringTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProcessSaveConnectUserGroup implements IBusinessLogic {
	Context context;
	private Map<String, ConnectUserGroup> connectUserGroupList;

	public ProcessSaveConnectUserGroup(Context context) {
		this.connectUserGroupList = new HashMap<String, ConnectUserGroup>();
		this.context = context;
	}

	public void add(ConnectUserGroup connectUserGroup) {
		if (connectUserGroup != null) {
			// The key is GroupID followed directly by UserID, e.g. group "g1" and user "u7" give
			// "g1u7"; a later add with the same key replaces the earlier entry.
			this.connectUserGroupList.put(connectUserGroup.getGroupID()
					+ connectUserGroup.getUserID(), connectUserGroup);
		}
	}

	public void clear() {
		this.connectUserGroupList.clear();
	}

	@Override
	public Boolean Invoke() {
		String filterGroupList = "ConnectUserGroup.GroupID IN (";
		String filterUserList = "ConnectUserGroup.UserID IN (";

		if (this.connectUserGroupList.size() > 0) {
			for (ConnectUserGroup connectUserGroup : this.connectUserGroupList
					.values()) {
				filterGroupList += String.format("'%s',",
						connectUserGroup.getGroupID());

				filterUserList += String.format("'%s',",
						connectUserGroup.getUserID());
			}

			// The comma after the last entry is trimmed before each list is closed.
			filterGroupList = StringTools.trimEnd(filterGroupList, ',') + ")";

			filterUserList = StringTools.trimEnd(filterUserList, ',') + ")";

			// The two IN lists are joined with AND, so the query returns any stored row whose
			// group is any queued group and whose user is any queued user; queued (g1,u1) and
			// (g2,u2) also fetch a stored (g1,u2).
			ConnectUserGroupSelectAll connectUserGroupSelectAll = new ConnectUserGroupSelectAll(
					this.context, filterGroupList + " AND " + filterUserList);
			ArrayList<ConnectUserGroup> existConnectUserGroups = connectUserGroupSelectAll
					.Get();
			ArrayList<ConnectUserGroup> notExistConnectUserGroups = new ArrayList<ConnectUserGroup>();

			boolean exist;
			for (ConnectUserGroup connectUserGroup : this.connectUserGroupList
					.values()) {
				exist = false;

				for (ConnectUserGroup existConnectUserGroup : existConnectUserGroups) {
					// A match needs both IDs equal; the first match ends the search for this
					// entry.
					if (existConnectUserGroup.getGroupID().equals(
							connectUserGroup.getGroupID())
							&& existConnectUserGroup.getUserID().equals(
									connectUserGroup.getUserID())) {
						exist = true;
						existConnectUserGroups.set(existConnectUserGroups.indexOf(existConnectUserGroup), connectUserGroup); // the update writes the queued values
						break;
					}
				}

				if (!exist) {
					notExistConnectUserGroups.add(connectUserGroup);
				}
			}

			// True if either the insert or the update reports success; an empty queue returns
			// false without any query.
			boolean result = false;

			if (notExistConnectUserGroups.size() > 0) {
				ConnectUserGroupInsertData connectUserGroupInsertData = new ConnectUserGroupInsertData(
						this.context);
				connectUserGroupInsertData
						.setConnectUserGroupList(notExistConnectUserGroups);

				if (connectUserGroupInsertData.Insert()) {
					result = true;
				}
			}

			// The update list is the fetched list with each matched row swapped for its queued
			// object, so a fetched row that matches no queued pair, like (g1,u2) above, is passed
			// to the update as it was read.
			if (existConnectUserGroups.size() > 0) {
				ConnectUserGroupUpdateData connectUserGroupUpdateData = new ConnectUserGroupUpdateData(
						this.context);
				connectUserGroupUpdateData
						.setConnectUserGroupList(existConnectUserGroups);

				if (connectUserGroupUpdateData.Update()) {
					result = true;
				}
			}

			return result;
		}

		return false;
	}

}
