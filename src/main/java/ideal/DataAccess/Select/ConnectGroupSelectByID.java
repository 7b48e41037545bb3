/*
 * Looks up one ConnectGroup by its GroupID, binding the id as a query argument rather than
 * splicing it into the SQL. Get opens the database, reads at most the first matching row into a
 * new ConnectGroup, and closes cursor and database on every path. It returns null when no row
 * matches or when the query fails, and shows the error text through MessageBox in the failure
 * case.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ConnectGroup;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

public class ConnectGroupSelectByID extends DataAccessBase {
	/**
	 * Static and final, since the id arrives through the ? placeholder rather than by
	 * concatenation.
	 */
	private static final String QUERY = "SELECT     ConnectGroup.* FROM         ConnectGroup  WHERE     (ConnectGroup.GroupID = ?)  ";
	Context context;
	String groupID;

	public ConnectGroupSelectByID(Context context, String groupID) {
		super(context);
		this.context = context;
		this.groupID = groupID;
	}

	public ConnectGroup Get() {
		ConnectGroup result = null;
		SQLiteDatabase db = this.getWritableDatabase();
		// Bound positionally to the single ? in QUERY.
		String[] args = { groupID };
		Cursor cursor;
		try {
			cursor = db.rawQuery(QUERY, args);
		} catch (Exception ex1) {
			try {
				MessageBox.show(context, ex1.getMessage());
			} catch (Exception ex2) {

			}
			db.close();
			return result;
		}
		try {
			// Only the first row is read; if several rows share a GroupID, the later matches are
			// ignored.
			if (cursor.moveToNext()) {
				result = new ConnectGroup();
				result.setGroupID(cursor.getString(cursor.getColumnIndex("GroupID")));
				result.setGroupName(cursor.getString(cursor.getColumnIndex("GroupName")));
				result.setIcon(cursor.getString(cursor.getColumnIndex("Icon")));
				result.setOACreateDate(cursor.getLong(cursor.getColumnIndex("OACreateDate")));
				result.setOwnerID(cursor.getString(cursor.getColumnIndex("OwnerID")));
				result.setStatus(cursor.getInt(cursor.getColumnIndex("Status")));
				result.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
				result.setDes(cursor.getString(cursor.getColumnIndex("Des")));
				result.setCurriculumID(cursor.getLong(cursor.getColumnIndex("CurriculumID")));
				result.setOAModifyDate(cursor.getLong(cursor.getColumnIndex("OAModifyDate")));
				// 1 in IsDelete gives true, 0 gives false.
				result.setIsDelete(cursor.getInt(cursor.getColumnIndex("IsDelete")) > 0);
				result.setLastConnectID(cursor.getString(cursor.getColumnIndex("LastConnectID")));
				result.setLastMessageDate(cursor.getLong(cursor.getColumnIndex("LastMessageDate")));
				result.setUnreadMessageCount(cursor.getInt(cursor.getColumnIndex("UnreadMessageCount")));
				result.setOrder(cursor.getInt(cursor.getColumnIndex("Order")));
				result.setGroupType(cursor.getInt(cursor.getColumnIndex("GroupType")));
			}

		} catch (Exception ex1) {
			// result is assigned before the setters run, so a failure partway through returns a
			// partially filled ConnectGroup rather than null.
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
