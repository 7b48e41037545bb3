/*
 * Removes rows from the ConnectGroup table. A raw WHERE clause given to the constructor is used
 * when it is not blank; otherwise the row is matched by the GroupID of the group set through
 * setConnectGroup. Callers set the group before calling Delete, or the default empty group
 * supplies the key.
 */
package ideal.DataAccess.Delete;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ConnectGroup;
import ideal.DataAccess.DataAccessBase;
import ideal.DataAccess.TableName;
import ideal.IDE.Utility.MessageBox;
import ideal.IDE.Utility.StringTools;

public class ConnectGroupDeleteData extends DataAccessBase
{
    Context context;
    private ConnectGroup connectGroup = new ConnectGroup();
    private String filter;
    
    public ConnectGroupDeleteData(Context ctx, String filter)
    {
        super(ctx);
        this.context = ctx;
        // A null or whitespace-only filter stays unset, so Delete falls back to the group key; for
        // example, a filter of "   " deletes by GroupID.
        if (!StringTools.isNullOrWhiteSpace(filter)) { this.filter = filter; }
    }
    
    public void setConnectGroup(ConnectGroup connectGroup) { this.connectGroup = connectGroup; }
    
    public Boolean Delete()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        Boolean flag;
        try
        {
            int rows;
            // A given filter takes precedence over the group's key
            if (!StringTools.isNullOrWhiteSpace(this.filter))
            {
                rows = db.delete(TableName.ConnectGroup, this.filter, null);
            }
            else
            {
                String[] args = { String.valueOf(this.connectGroup.getGroupID()) };
                rows = db.delete(TableName.ConnectGroup, "GroupID=?", args);
            }
            db.close();
            // Success means at least one row matched, so a missing GroupID gives false rather than
            // an error.
            flag = rows > 0 ? true : false;
        }
        catch(Exception ex)
        {
            // An exception thrown while showing the message is swallowed, so the method still
            // returns false.
            try { MessageBox.show(this.context, ex.getMessage()); } catch(Exception exx) {}
            db.close();
            flag = false;
        }
        return flag;
    }
}
