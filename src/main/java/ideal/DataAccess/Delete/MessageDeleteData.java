/*
 * Deletes a single Message row by the MessageID of the object set through setMessage, opening the
 * writable database for the call and closing it afterward.
 */
package ideal.DataAccess.Delete;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.Message;
import ideal.DataAccess.DataAccessBase;
import ideal.DataAccess.TableName;
import ideal.IDE.Utility.MessageBox;

public class MessageDeleteData extends DataAccessBase
{
    Context context;
    private Message message = new Message();
    
    public MessageDeleteData(Context ctx)
    {
        super(ctx);
        this.context = ctx;
    }
    
    public void setMessage(Message message) { this.message = message; }
    
    public Boolean Delete()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // If setMessage was never called, the ID comes from a default-constructed Message.
        String[] args = { String.valueOf(this.message.getMessageID()) };
        Boolean flag;
        try
        {
            int rows = db.delete(TableName.Message, "MessageID=?", args);
            db.close();
            flag = rows > 0 ? true : false;
        }
        catch(Exception ex)
        {
            db.close();
            // Exceptions from the delete reach the user only through the message box and are
            // turned into false for the caller.
            try { MessageBox.show(this.context, ex.getMessage()); } catch(Exception exx) {}
            flag = false;
        }
        return flag;
    }
}
