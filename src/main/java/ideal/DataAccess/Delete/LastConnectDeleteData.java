/*
 * Removes the LastConnect row for a given sender and receiver pair, taken from the object set
 * through setLastConnect, and returns whether any row was deleted.
 */
package ideal.DataAccess.Delete;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.LastConnect;
import ideal.DataAccess.DataAccessBase;
import ideal.DataAccess.TableName;
import ideal.IDE.Utility.MessageBox;

public class LastConnectDeleteData extends DataAccessBase
{
    Context context;
    private LastConnect lastConnect = new LastConnect();
    
    public LastConnectDeleteData(Context ctx)
    {
        super(ctx);
        this.context = ctx;
    }
    
    public void setLastConnect(LastConnect lastConnect) { this.lastConnect = lastConnect; }
    
    public Boolean Delete()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Both IDs are already strings and go in unchanged; swapping them would match a row with
        // the sender and receiver roles reversed.
        String[] args = { this.lastConnect.getSenderID(), this.lastConnect.getReceiverID() };
        Boolean flag;
        try
        {
            int rows = db.delete(TableName.LastConnect, "SenderID=? AND " +
                                                        "ReceiverID=?",
                                                        args);
            db.close();
            // A false result means either that no row held this exact pair or that the delete
            // threw.
            flag = rows > 0 ? true : false;
        }
        catch(Exception ex)
        {
            db.close();
            try { MessageBox.show(this.context, ex.getMessage()); } catch(Exception exx) {}
            flag = false;
        }
        return flag;
    }
}
