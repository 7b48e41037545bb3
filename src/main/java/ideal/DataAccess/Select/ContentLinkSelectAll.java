/*
 * Reads ContentLink rows, optionally filtered by a caller-supplied WHERE fragment, into
 * ContentLink objects carrying ContentID, LinkID and Des. Get opens the database, maps each row,
 * closes cursor and database, and returns an empty or partial list after showing any error through
 * MessageBox.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ContentLink;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class ContentLinkSelectAll extends DataAccessBase {
	private String QUERY = "SELECT     ContentLink.* FROM         ContentLink ";
	Context context;

	public ContentLinkSelectAll(Context context, String where) {
		super(context);
		this.context = context;
		// No ORDER BY is ever added, so rows come back in whatever order SQLite returns them; a
		// null or blank where selects every row.
		if (where != null && !where.trim().isEmpty()) {
			QUERY += " WHERE " + where;
		}
	}

	public ArrayList<ContentLink> Get() {
		ArrayList<ContentLink> result = new ArrayList<ContentLink>();
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor;
		try {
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
				ContentLink item = new ContentLink();
				item.setContentID(cursor.getString(cursor.getColumnIndex("ContentID")));
				item.setLinkID(cursor.getString(cursor.getColumnIndex("LinkID")));
				item.setDes(cursor.getString(cursor.getColumnIndex("Des")));
				result.add(item);
			}

		} catch (Exception ex1) {
			// A mapping failure keeps the links already added, so the caller can receive fewer
			// rows than matched.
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
