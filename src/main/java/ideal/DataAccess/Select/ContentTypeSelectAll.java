/*
 * Reads ContentType rows into a list of ContentType objects. The constructor builds the SQL once
 * from a base SELECT plus an optional WHERE filter and ORDER BY column, and Get runs it and maps
 * each row's columns by name onto setters.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ContentType;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class ContentTypeSelectAll extends DataAccessBase {

	/**
	 * This is an instance field rather than static because the constructor appends to it. For
	 * example, filter "ParentID = 3" with order "ContentTypeName" gives a query ending in " WHERE
	 * ParentID = 3 ORDER BY ContentTypeName".
	 */
	private  String QUERY = "SELECT     ContentType.* FROM         ContentType ";
	Context context;

	public ContentTypeSelectAll(Context context, String filter,
			String orderByCol) {
		super(context);
		this.context = context;
		if (filter != null && !filter.trim().isEmpty()) {
			QUERY += (" WHERE " + filter);
		}
		if (orderByCol != null && !orderByCol.trim().isEmpty())
			QUERY += (" ORDER BY " + orderByCol);
	}

	public ArrayList<ContentType> Get() {
		ArrayList<ContentType> contentTypeList = new ArrayList<ContentType>();
		Cursor cursor;
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			cursor = db.rawQuery(QUERY, null);
		} catch (Exception ex) {
			try {
				MessageBox.show(context, ex.getMessage());
			} catch (Exception exc) {
			}
			db.close();
			// On a failed query the caller gets an empty list, not null; an error inside the row
			// loop instead returns the rows read before it.
			return contentTypeList;
		}
		try {
			while (cursor.moveToNext()) {
				ContentType contentType = new ContentType();
				contentType.setContentTypeID(cursor.getInt(cursor
						.getColumnIndex("ContentTypeID")));

				contentType.setContentTypeName(cursor.getString(cursor
						.getColumnIndex("ContentTypeName")));

				contentType.setIcon(cursor.getString(cursor
						.getColumnIndex("Icon")));

				contentType.setParentID(cursor.getLong(cursor
						.getColumnIndex("ParentID")));

				contentType.setDes(cursor.getString(cursor.getColumnIndex("Des")));

				contentTypeList.add(contentType);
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
		return contentTypeList;
	}
}
