/*
 * Deletes the ConnectUserGroup row whose UserID and GroupID both match the object set through
 * setConnectUserGroup, and reports whether any row was removed. The database is opened on each
 * call and closed on both the success path and the failure path.
 */
package ideal.DataAccess.Delete;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ConnectUserGroup;
import ideal.DataAccess.DataAccessBase;
import ideal.DataAccess.TableName;
import ideal.IDE.Utility.MessageBox;

public class ConnectUserGroupDeleteData extends DataAccessBase
{
    Context context;
    private ConnectUserGroup connectUserGroup = new ConnectUserGroup();
    
    public ConnectUserGroupDeleteData(Context ctx)
    {
        super(ctx);
        this.context = ctx;
    }
    
    public void setConnectUserGroup(ConnectUserGroup connectUserGroup) { this.connectUserGroup = connectUserGroup; }
    
    public Boolean Delete()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Both keys are bound as text placeholders in the same order as the clause, so one user's
        // membership in one group is removed without touching that user's other groups.
        String[] args = { String.valueOf(this.connectUserGroup.getUserID()),
                          String.valueOf(this.connectUserGroup.getGroupID()) };
        Boolean flag;
        try
        {
            int rows = db.delete(TableName.ConnectUserGroup, "UserID=? AND " +
                                                             "GroupID=?",
                                                             args);
            db.close();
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
