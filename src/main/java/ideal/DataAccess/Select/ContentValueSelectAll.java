/*
 * Reads ContentValue rows into a list of ContentValue objects, optionally narrowed by a WHERE
 * filter fixed in the constructor. There is no ordering option, so rows come back in whatever
 * order SQLite returns.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ContentValue;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class ContentValueSelectAll extends DataAccessBase {

	private  String QUERY = "SELECT     ContentValue.* FROM         ContentValue ";
	Context context;

	public ContentValueSelectAll(Context context, String filter) {
		super(context);
		this.context = context;
		if (filter != null && !filter.trim().isEmpty()) {
			// A null, empty or whitespace-only filter is skipped, so the unfiltered query returns
			// every row.
			QUERY += (" WHERE " + filter);
		}
	}

	public ArrayList<ContentValue> Get() {
		ArrayList<ContentValue> contentValueList = new ArrayList<ContentValue>();
		Cursor cursor;
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			cursor = db.rawQuery(QUERY, null);
		} catch (Exception ex) {
			try {
				MessageBox.show(context, ex.getMessage());
			} catch (Exception exc) {
			}
			// The database is closed before the empty list is returned; MessageBox failures are
			// swallowed so they cannot skip this close.
			db.close();
			return contentValueList;
		}
		try {
			while (cursor.moveToNext()) {
				ContentValue contentValue = new ContentValue();
				// ContentID is read as text and PropertyID as a long.
				contentValue.setContentID(cursor.getString(cursor
						.getColumnIndex("ContentID")));

				contentValue.setPropertyID(cursor.getLong(cursor
						.getColumnIndex("PropertyID")));

				contentValue.setValue(cursor.getString(cursor
						.getColumnIndex("Value")));

				contentValueList.add(contentValue);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				MessageBox.show(context, e.getMessage());
			} catch (Exception e1) {
			}
		} finally {
			cursor.close();
			db.close();
		}
		return contentValueList;
	}
}
