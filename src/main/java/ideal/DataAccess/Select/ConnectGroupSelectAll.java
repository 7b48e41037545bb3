/*
 * Builds a SELECT over every ConnectGroup column, optionally narrowed and sorted by
 * caller-supplied SQL fragments, and maps each resulting row into a ConnectGroup object. The
 * constructor fixes the query text once. Get then opens the database, runs the query, copies
 * columns by name into new objects, and closes both cursor and database before returning. Errors
 * are shown through MessageBox and yield an empty or partly filled list instead of an exception.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ConnectGroup;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class ConnectGroupSelectAll extends DataAccessBase {
	/**
	 * Instance field, not static, because the constructor appends clauses to it for each instance;
	 * calling Get again reruns the same text.
	 */
	private String QUERY = "SELECT     ConnectGroup.* FROM         ConnectGroup ";
	Context context;

	public ConnectGroupSelectAll(Context context, String where, String orderBy) {
		super(context);
		this.context = context;
		// Null or blank fragments are skipped, so passing null for both selects every row in no
		// specified order; non-blank text is appended verbatim and must be valid SQL for the
		// ConnectGroup table.
		if (where != null && !where.trim().isEmpty()) {
			QUERY += " WHERE " + where;
		}

		if (orderBy != null && !orderBy.trim().isEmpty()) {
			QUERY += " ORDER BY " + orderBy;
		}
		QUERY += " ";
	}

	public ArrayList<ConnectGroup> Get() {
		ArrayList<ConnectGroup> result = new ArrayList<ConnectGroup>();
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor;
		try {
			cursor = db.rawQuery(QUERY, null);
		} catch (Exception ex1) {
			try {
				// A failure while showing the message is swallowed so that db.close and the return
				// still run.
				MessageBox.show(context, ex1.getMessage());
			} catch (Exception ex2) {

			}
			db.close();
			return result;
		}
		try {
			// Columns are looked up by name on each row; a missing column makes getColumnIndex
			// return -1 and the getter throw, which lands in the catch below while the rows mapped
			// so far stay in result.
			while (cursor.moveToNext()) {
				ConnectGroup item = new ConnectGroup();
				item.setGroupID(cursor.getString(cursor.getColumnIndex("GroupID")));
				item.setGroupName(cursor.getString(cursor.getColumnIndex("GroupName")));
				item.setIcon(cursor.getString(cursor.getColumnIndex("Icon")));
				item.setOACreateDate(cursor.getLong(cursor.getColumnIndex("OACreateDate")));
				item.setOwnerID(cursor.getString(cursor.getColumnIndex("OwnerID")));
				item.setStatus(cursor.getInt(cursor.getColumnIndex("Status")));
				item.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
				item.setDes(cursor.getString(cursor.getColumnIndex("Des")));
				item.setCurriculumID(cursor.getLong(cursor.getColumnIndex("CurriculumID")));
				item.setOAModifyDate(cursor.getLong(cursor.getColumnIndex("OAModifyDate")));
				// IsDelete is stored as an integer: 1 gives true, 0 gives false.
				item.setIsDelete(cursor.getInt(cursor.getColumnIndex("IsDelete")) > 0);
				item.setLastConnectID(cursor.getString(cursor.getColumnIndex("LastConnectID")));
				item.setLastMessageDate(cursor.getLong(cursor.getColumnIndex("LastMessageDate")));
				item.setUnreadMessageCount(cursor.getInt(cursor.getColumnIndex("UnreadMessageCount")));
				item.setOrder(cursor.getInt(cursor.getColumnIndex("Order")));
				item.setGroupType(cursor.getInt(cursor.getColumnIndex("GroupType")));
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
