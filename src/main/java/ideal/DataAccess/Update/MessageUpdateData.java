/*
 * Saves a list of Message objects back to the Message table, rewriting only Subject and Text on
 * the row with the same MessageID. Update walks the list set by setMessageList in order and
 * returns false at the first message that matches no row or throws. The database is closed on
 * every exit.
 */
package ideal.DataAccess.Update;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.Message;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class MessageUpdateData extends DataAccessBase {
	private ArrayList<Message> messageList = new ArrayList<Message>();
	Context context;
	public MessageUpdateData(Context context) {
		super(context);
		this.context=context;
	}

	/**
	 * Must not be null, because Update calls size() outside the try block.
	 */
	public void setMessageList(ArrayList<Message> messageList) {
		this.messageList = messageList;
	}

	/**
	 * Returns true when every message matched a row, and true for an empty list. Messages updated
	 * before a failure stay changed.
	 */
	public Boolean Update() {
		SQLiteDatabase db = this.getWritableDatabase();
		for(int i=0;i<messageList.size();i++){
			Message message=messageList.get(i);
			ContentValues values = new ContentValues();

			values.put("Subject", message.getSubject());
			values.put("Text", message.getText());

			String where = "MessageID=?";
			String[] whereArgs = {String.valueOf(message.getMessageID())};
			try {
				int affectedRow = db.update("Message", values, where, whereArgs);
				if (affectedRow > 0)
					continue;
				else {
					db.close();
					return false;
				}

			} catch (Exception ex){
				try {
					// Errors from showing the message are ignored, so closing and returning false
					// still happen.
					MessageBox.show(context,ex.getMessage());
				} catch (Exception e) {

				}
				db.close();
				ex.printStackTrace();
				return false;
			}
		}
		db.close();
		return true;
	}

}
