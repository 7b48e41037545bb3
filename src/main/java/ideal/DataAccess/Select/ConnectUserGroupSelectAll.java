/*
 * Lists user-to-group membership rows joined with each group's details, returning one
 * ConnectUserGroup per membership with a nested ConnectGroup. The constructor completes the SELECT
 * list with a LEFT JOIN from ConnectUserGroup to ConnectGroup and an optional caller-supplied
 * WHERE. Get runs the query, maps each row into the membership object and a fresh ConnectGroup,
 * and closes cursor and database before returning. Failures are printed, shown through MessageBox,
 * and leave an empty or partial list.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ConnectGroup;
import ideal.Common.ConnectUserGroup;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class ConnectUserGroupSelectAll extends DataAccessBase {
	/**
	 * Columns are listed explicitly instead of with *, so each name appears once in the cursor and
	 * GroupID comes only from ConnectUserGroup; Order is bracket-quoted because ORDER is an SQL
	 * keyword.
	 */
	private String QUERY = "SELECT      ConnectGroup.GroupName, ConnectGroup.Icon, "
			+ "ConnectGroup.CreateDate, ConnectGroup.OACreateDate, ConnectGroup.OwnerID, "
			+ "ConnectGroup.Des, ConnectGroup.Status, ConnectGroup.CurriculumID, "
			+ "ConnectGroup.OAModifyDate, ConnectGroup.IsDelete, ConnectGroup.[Order], "
			+ "ConnectGroup.GroupType, ConnectUserGroup.UserID, ConnectUserGroup.GroupID, "
			+ "ConnectUserGroup.IsAdmin, ConnectUserGroup.JoinDate, ConnectUserGroup.OAJoinDate ";
	Context context;

	public ConnectUserGroupSelectAll(Context context, String where) {
		super(context);
		this.context = context;
		// The LEFT JOIN keeps membership rows whose GroupID has no ConnectGroup row; for those
		// rows, every ConnectGroup column comes back NULL.
		QUERY += "FROM           ConnectUserGroup "
				+ " LEFT JOIN ConnectGroup ON ConnectGroup.GroupID = ConnectUserGroup.GroupID";
		// The where text is appended verbatim after the join and may name columns of either table,
		// for example ConnectUserGroup.UserID.
		if (where != null && !where.trim().isEmpty()) {
			QUERY += " WHERE " + where;
		}
		QUERY += " ";
	}

	public ArrayList<ConnectUserGroup> Get() {
		ArrayList<ConnectUserGroup> result = new ArrayList<ConnectUserGroup>();
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor;
		try {
			cursor = db.rawQuery(QUERY, null);

		} catch (Exception ex1) {
			ex1.printStackTrace();
			try {
				MessageBox.show(context, ex1.getMessage());
			} catch (Exception ex2) {

			}
			db.close();
			return result;
		}

		try {
			while (cursor.moveToNext()) {
				ConnectUserGroup item = new ConnectUserGroup();
				// Both objects read GroupID from the same membership column, so the nested
				// ConnectGroup carries the id even when the join found no group row.
				item.setGroupID(cursor.getString(cursor.getColumnIndex("GroupID")));
				item.setUserID(cursor.getString(cursor.getColumnIndex("UserID")));
				item.setJoinDate(cursor.getString(cursor.getColumnIndex("JoinDate")));
				item.setOAJoinDate(cursor.getLong(cursor.getColumnIndex("OAJoinDate")));
				item.setIsAdmin(cursor.getInt(cursor.getColumnIndex("IsAdmin")) > 0);

				// LastConnectID, LastMessageDate and UnreadMessageCount are not in the SELECT list
				// and stay unset; reading them by name here would throw because getColumnIndex
				// would return -1.
				ConnectGroup connectGroup = new ConnectGroup();
				connectGroup.setGroupID(cursor.getString(cursor.getColumnIndex("GroupID")));
				connectGroup.setGroupName(cursor.getString(cursor.getColumnIndex("GroupName")));
				connectGroup.setIcon(cursor.getString(cursor.getColumnIndex("Icon")));
				connectGroup.setOACreateDate(cursor.getLong(cursor.getColumnIndex("OACreateDate")));
				connectGroup.setOwnerID(cursor.getString(cursor.getColumnIndex("OwnerID")));
				connectGroup.setStatus(cursor.getInt(cursor.getColumnIndex("Status")));
				connectGroup.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
				connectGroup.setDes(cursor.getString(cursor.getColumnIndex("Des")));
				connectGroup.setCurriculumID(cursor.getLong(cursor.getColumnIndex("CurriculumID")));
				connectGroup.setOAModifyDate(cursor.getLong(cursor.getColumnIndex("OAModifyDate")));
				connectGroup.setIsDelete(cursor.getInt(cursor.getColumnIndex("IsDelete")) > 0);
				connectGroup.setOrder(cursor.getInt(cursor.getColumnIndex("Order")));
				connectGroup.setGroupType(cursor.getInt(cursor.getColumnIndex("GroupType")));
				item.connectGroup = connectGroup;
				result.add(item);
			}

		} catch (Exception ex1) {
			ex1.printStackTrace();
			try {
				MessageBox.show(context, ex1.getMessage());
			} catch (Exception ex2) {
			}

		} finally {
			cursor.close();
			db.close();
		}
		return result;
	}

}
