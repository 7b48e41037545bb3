/*
 * Reads Message rows from the local SQLite database, optionally narrowed by a WHERE condition from
 * the caller, and returns them as Message objects holding ID, subject and text. The constructor
 * completes the SQL text, and Get runs it, closing cursor and database before it returns.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.Message;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class MessageSelectAll extends DataAccessBase {
	private String QUERY = "SELECT " 
			+ "    Message.* "
			+ "FROM " 
			+ "        Message ";

	Context context;
	/**
	 * filter is raw SQL placed after WHERE, such as "Subject LIKE 'A%'"; null or blank selects
	 * every message.
	 */
	public MessageSelectAll(Context context, String filter) {
		super(context);
		this.context = context;
		if (filter != null && !filter.trim().isEmpty()) {
			QUERY += " WHERE " + filter;
		}
	}

	public ArrayList<Message> Get() {
		ArrayList<Message> messageList = new ArrayList<Message>();
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = null;
		try {
			// If the query fails, the error is shown and the empty list is returned after closing
			// the database.
			cursor = db.rawQuery(QUERY, null);
		} catch (Exception ex) {
			try {
				MessageBox.show(this.context, ex.getMessage());
			} catch (Exception m) {
			}
			db.close();
			return messageList;
		}

		try {
			while (cursor.moveToNext()) {
				Message message = new Message();
				message.setMessageID(cursor.getString(cursor.getColumnIndex("MessageID")));
				message.setSubject(cursor.getString(cursor.getColumnIndex("Subject")));
				message.setText(cursor.getString(cursor.getColumnIndex("Text")));
				messageList.add(message);
			}
			return messageList;
		} catch (Exception ex) {
			ex.printStackTrace();
			try {
				MessageBox.show(this.context, ex.getMessage());
			} catch (Exception m) {

			}

		} finally {
			cursor.close();
			db.close();
		}

		// Reached only after a mapping error, returning whatever messages were read before it.
		return messageList;
	}
}
