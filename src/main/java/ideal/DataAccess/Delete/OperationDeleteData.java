/*
 * Deletes one Operation row by the OperationID of the object given to setOperation, and returns
 * true when SQLite reports at least one removed row.
 */
package ideal.DataAccess.Delete;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.Operation;
import ideal.DataAccess.DataAccessBase;
import ideal.DataAccess.TableName;
import ideal.IDE.Utility.MessageBox;

public class OperationDeleteData extends DataAccessBase
{
    Context context;
    private Operation operation = new Operation();
    
    public OperationDeleteData(Context ctx)
    {
        super(ctx);
        this.context = ctx;
    }
    
    public void setOperation(Operation operation) { this.operation = operation; }
    
    public Boolean Delete()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // The key is bound through a "?" placeholder, so the text form of the ID is compared with
        // the column value.
        String[] args = { String.valueOf(this.operation.getOperationID()) };
        Boolean flag;
        try
        {
            int rows = db.delete(TableName.Operation, "OperationID=?", args);
            db.close();
            flag = rows > 0 ? true : false;
        }
        catch(Exception ex)
        {
            db.close();
            try { MessageBox.show(this.context, ex.getMessage()); } catch(Exception exx) {}
            // Both a missing row and a caught exception give false; a caller that needs the reason
            // sees only the message box.
            flag = false;
        }
        return flag;
    }
}
