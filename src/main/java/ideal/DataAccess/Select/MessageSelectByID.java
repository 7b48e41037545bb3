/*
 * Looks up one Message by its MessageID in the local SQLite database. It returns the message, or
 * null when no row matches or the query fails; errors are shown through MessageBox.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.Message;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

public class MessageSelectByID extends DataAccessBase {

	String messageID;
	private final static String QUERY = "SELECT " 
			+ "    Message.* "
			+ "FROM " 
			+ "        Message "
			+ " WHERE " 
			+ "    (Message.MessageID = ?)  ";

	Context context;
	public MessageSelectByID(Context context,String messageID) {
		super(context);
		this.context = context;
		this.messageID = messageID;
	}

	public Message Get() {
		Message message = null;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = null;
		try {
			// The ID fills the ? placeholder as a bound argument instead of being joined into the
			// SQL text.
			cursor = db.rawQuery(QUERY, new String[]{messageID});
		} catch (Exception ex) {
			try {
				MessageBox.show(this.context, ex.getMessage());
			} catch (Exception m) {
			}
			db.close();
			return message;
		}

		try {
			// Only the first row is read; if the result is empty, message stays null.
			if (cursor.moveToNext()) {
				message = new Message();
				message.setMessageID(cursor.getString(cursor.getColumnIndex("MessageID")));
				message.setSubject(cursor.getString(cursor.getColumnIndex("Subject")));
				message.setText(cursor.getString(cursor.getColumnIndex("Text")));
			}
		} catch (Exception ex) {
			try {
				MessageBox.show(this.context, ex.getMessage());
			} catch (Exception m) {

			}

		} finally {
			cursor.close();
			db.close();
		}

		// Null unless a matching row was found and read.
		return message;
	}
}
