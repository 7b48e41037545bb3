/*
 * Stores a list of messages, each a MessageID, Subject and Text, as rows of the Message table.
 * After setMessageList, Insert opens one writable database and inserts each message in list order.
 * On the first failure it shows the error, closes the database and returns false. Otherwise it
 * closes the database after the loop and returns true.
 */
package ideal.DataAccess.Insert;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.Message;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class MessageInsertData extends DataAccessBase {
    private ArrayList<Message> messageList = new ArrayList<Message>();
    Context context;

    public MessageInsertData(Context context) {
        super(context);
        this.context = context;
    }

    public void setMessageList(ArrayList<Message> messageList) {
        this.messageList = messageList;
    }

    public Boolean Insert() {
        SQLiteDatabase db = getWritableDatabase();
        Message message;
        Boolean result = true;
        // Messages before a failing one remain inserted, since the loop runs without a surrounding
        // transaction.
        for (int i = 0; i < messageList.size(); i++) {
            message = messageList.get(i);

            ContentValues values = new ContentValues();
            values.put("MessageID", message.getMessageID());
            values.put("Subject", message.getSubject());
            values.put("Text", message.getText());
            try {
                // insertOrThrow turns a failed insert into an exception, which is how the catch
                // below decides to stop the loop.
                db.insertOrThrow("Message", null, values);
            } catch (Exception ex) {
                try {
                    MessageBox.show(context, ex.getMessage());
                } catch (Exception e) {
                }
                db.close();
                ex.printStackTrace();
                result = false;
                return result;
            }
        }
        db.close();

        return result;
    }
}
