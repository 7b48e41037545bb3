/*
 * Lists Content rows, optionally filtered and sorted by caller-supplied SQL fragments, as Content
 * objects. The constructor appends WHERE before ORDER BY, the order SQL requires. Get opens the
 * database, maps twenty columns of each row by name, and closes cursor and database before
 * returning. Errors are printed, shown through MessageBox, and leave an empty or partial list.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.Content;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class ContentSelectAll extends DataAccessBase {
	private String QUERY = "SELECT     Content.* FROM         Content ";
	Context context;

	public ContentSelectAll(Context context, String where, String orderBy) {
		super(context);
		this.context = context;
		// For example, where "OwnerID = 'a'" with orderBy "Title" yields the base query followed
		// by WHERE OwnerID = 'a' ORDER BY Title; a blank value drops its clause.
		if (where != null && !where.trim().isEmpty()) {
			QUERY += " WHERE " + where;
		}
		if (orderBy != null && !orderBy.trim().isEmpty()) {
			QUERY += " ORDER BY " + orderBy;
		}
	}

	public ArrayList<Content> Get() {
		ArrayList<Content> result = new ArrayList<Content>();
		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor;
		try {
			// On failure the catch closes db itself and returns early, because the finally below
			// closes a cursor that would not exist yet.
			cursor = db.rawQuery(QUERY, null);

		} catch (Exception ex1) {
			try {
				MessageBox.show(context, ex1.getMessage());
			} catch (Exception ex2) {

			}
			db.close();
			return result;
		}

		try {
			while (cursor.moveToNext()) {
				Content item = new Content();
				item.setContentID(cursor.getString(cursor.getColumnIndex("ContentID")));
				item.setShareCode(cursor.getString(cursor.getColumnIndex("ShareCode")));
				item.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
				item.setTypeID(cursor.getLong(cursor.getColumnIndex("TypeID")));
				item.setIcon(cursor.getString(cursor.getColumnIndex("Icon")));
				item.setTags(cursor.getString(cursor.getColumnIndex("Tags")));
				item.setDes(cursor.getString(cursor.getColumnIndex("Des")));
				item.setOwnerID(cursor.getString(cursor.getColumnIndex("OwnerID")));
				item.setCreatorID(cursor.getString(cursor.getColumnIndex("CreatorID")));
				// CreateDate and ModifyDate are read as text, while OAModifyDate is read as a
				// long.
				item.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
				item.setModifyDate(cursor.getString(cursor.getColumnIndex("ModifyDate")));
				item.setContentFile(cursor.getString(cursor.getColumnIndex("ContentFile")));
				item.setEditorID(cursor.getString(cursor.getColumnIndex("EditorID")));
				item.setViewed(cursor.getLong(cursor.getColumnIndex("Viewed")));
				item.setCommented(cursor.getLong(cursor.getColumnIndex("Commented")));
				item.setLiked(cursor.getLong(cursor.getColumnIndex("Liked")));
				item.setGeo(cursor.getString(cursor.getColumnIndex("Geo")));
				item.setDownloaded(cursor.getLong(cursor.getColumnIndex("Downloaded")));
				item.setOAModifyDate(cursor.getLong(cursor.getColumnIndex("OAModifyDate")));
				// 1 in IsDelete gives true, 0 gives false.
				item.setIsDelete(cursor.getInt(cursor.getColumnIndex("IsDelete")) > 0);
				result.add(item);
			}

		} catch (Exception ex1) {
			// Rows mapped before the failure stay in result, so three good rows followed by a bad
			// one return a list of three.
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
