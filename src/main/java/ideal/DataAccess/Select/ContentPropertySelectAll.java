/*
 * Reads ContentProperty rows, optionally filtered by a raw WHERE fragment, and maps each row into
 * a ContentProperty. Get opens the database, runs the query, copies five columns by name into new
 * objects, and closes cursor and database before returning. A query failure gives an empty list,
 * while a failure during mapping keeps the rows already added.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ContentProperty;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class ContentPropertySelectAll extends DataAccessBase {
	private String QUERY = "SELECT     ContentProperty.* FROM         ContentProperty ";
	Context context;

	public ContentPropertySelectAll(Context context, String where) {
		super(context);
		this.context = context;
		// A null or blank where means no filter; any other text follows WHERE unchanged, and no
		// ORDER BY is added.
		if (where != null && !where.trim().isEmpty()) {
			QUERY += " WHERE " + where;
		}
	}

	public ArrayList<ContentProperty> Get() {
		ArrayList<ContentProperty> result = new ArrayList<ContentProperty>();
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
				ContentProperty item = new ContentProperty();
				item.setContentTypeID(cursor.getLong(cursor.getColumnIndex("ContentTypeID")));
				item.setPropertyID(cursor.getInt(cursor.getColumnIndex("PropertyID")));
				item.setDataType(cursor.getInt(cursor.getColumnIndex("DataType")));
				item.setProperty(cursor.getString(cursor.getColumnIndex("Property")));
				item.setDes(cursor.getString(cursor.getColumnIndex("Des")));
				result.add(item);
			}

		} catch (Exception ex1) {
			// Three good rows followed by one that fails to map return a list of three.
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
