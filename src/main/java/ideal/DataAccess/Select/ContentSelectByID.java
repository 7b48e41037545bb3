/*
 * Fetches a single Content by ContentID, passing the id as a bound argument to a fixed query. Get
 * opens the database, maps only the first matching row into a new Content, and closes cursor and
 * database on every path. It returns null both when nothing matches and when the query fails, so
 * callers cannot tell these cases apart; errors are shown through MessageBox.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.Content;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

public class ContentSelectByID extends DataAccessBase {
	/**
	 * Static and final, since the id arrives through the ? placeholder rather than by
	 * concatenation.
	 */
	private static final String QUERY = "SELECT     Content.* FROM         Content  WHERE     (Content.ContentID = ?)  ";
	Context context;
	String contentID;

	public ContentSelectByID(Context context, String contentID) {
		super(context);
		this.context = context;
		this.contentID = contentID;
	}

	public Content Get() {
		Content result = null;
		SQLiteDatabase db = this.getWritableDatabase();
		// Bound positionally to the single ? in QUERY.
		String[] args = { contentID };
		Cursor cursor;
		try {
			// If the query throws, the catch closes db and returns null before any cursor exists,
			// which is why that path has its own close.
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
			// Only the first row is read; if several rows share a ContentID, the rest are ignored.
			if (cursor.moveToNext()) {
				// result exists before the setters run, so a failure partway through returns a
				// partially filled Content rather than null.
				result = new Content();
				result.setContentID(cursor.getString(cursor.getColumnIndex("ContentID")));
				result.setShareCode(cursor.getString(cursor.getColumnIndex("ShareCode")));
				result.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
				result.setTypeID(cursor.getLong(cursor.getColumnIndex("TypeID")));
				result.setIcon(cursor.getString(cursor.getColumnIndex("Icon")));
				result.setTags(cursor.getString(cursor.getColumnIndex("Tags")));
				result.setDes(cursor.getString(cursor.getColumnIndex("Des")));
				result.setOwnerID(cursor.getString(cursor.getColumnIndex("OwnerID")));
				result.setCreatorID(cursor.getString(cursor.getColumnIndex("CreatorID")));
				result.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
				result.setModifyDate(cursor.getString(cursor.getColumnIndex("ModifyDate")));
				result.setContentFile(cursor.getString(cursor.getColumnIndex("ContentFile")));
				result.setEditorID(cursor.getString(cursor.getColumnIndex("EditorID")));
				result.setViewed(cursor.getLong(cursor.getColumnIndex("Viewed")));
				result.setCommented(cursor.getLong(cursor.getColumnIndex("Commented")));
				result.setLiked(cursor.getLong(cursor.getColumnIndex("Liked")));
				result.setGeo(cursor.getString(cursor.getColumnIndex("Geo")));
				result.setDownloaded(cursor.getLong(cursor.getColumnIndex("Downloaded")));
				result.setOAModifyDate(cursor.getLong(cursor.getColumnIndex("OAModifyDate")));
				// 1 in IsDelete gives true, 0 gives false.
				result.setIsDelete(cursor.getInt(cursor.getColumnIndex("IsDelete")) > 0);
			}

		} catch (Exception ex1) {
			// Unlike the list queries, this path shows only the message and prints no stack trace.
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
