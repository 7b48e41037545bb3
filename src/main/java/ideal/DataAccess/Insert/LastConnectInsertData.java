/*
 * Bulk-inserts last-connection rows into the LastConnect table, each linking a sender, a receiver
 * and a service connection with a date. setLastConnectList provides the list, and Insert walks it
 * in order over one writable database. It logs progress after each successful row and stops at the
 * first failure with a false result.
 */
package ideal.DataAccess.Insert;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import ideal.Common.LastConnect;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class LastConnectInsertData extends DataAccessBase {
    /**
     * Starts empty, so running Insert without a prior setter call just opens and closes the
     * database and returns true.
     */
    private ArrayList<LastConnect> lastConnectList = new ArrayList<LastConnect>();
    Context context;

    public LastConnectInsertData(Context context) {
        super(context);
        this.context = context;
    }

    public void setLastConnectList(ArrayList<LastConnect> lastConnectList) {
        this.lastConnectList = lastConnectList;
    }

    public Boolean Insert() {
        SQLiteDatabase db = getWritableDatabase();
        LastConnect lastConnect;
        Boolean result = true;
        for (int i = 0; i < lastConnectList.size(); i++) {
            lastConnect = lastConnectList.get(i);

            ContentValues values = new ContentValues();
            values.put("SenderID", lastConnect.getSenderID());
            values.put("ReceiverID", lastConnect.getReceiverID());
            values.put("IsGroup", lastConnect.getIsGroup());
            values.put("OADate", lastConnect.getOADate());
            values.put("ServiceConnectID", lastConnect.getServiceConnectID());
            try {
                db.insertOrThrow("LastConnect", null, values);
                // The counter is the zero-based index, so for a list of four the successful rows
                // log 0/4 through 3/4 under the tag "test".
                Log.i("test", "insert last connect:" + i + "/" + lastConnectList.size());
            } catch (Exception ex) {
                try {
                    MessageBox.show(context, ex.getMessage());
                } catch (Exception e) {
                }
                // The early return below skips the close after the loop, so the database is closed
                // here.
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
