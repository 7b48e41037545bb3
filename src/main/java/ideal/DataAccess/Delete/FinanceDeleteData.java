/*
 * Deletes a single Finance row identified by the FinanceID of the object given to setFinance, and
 * reports whether SQLite removed at least one row.
 */
package ideal.DataAccess.Delete;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.Finance;
import ideal.DataAccess.DataAccessBase;
import ideal.DataAccess.TableName;
import ideal.IDE.Utility.MessageBox;

public class FinanceDeleteData extends DataAccessBase
{
    Context context;
    private Finance finance = new Finance();
    
    public FinanceDeleteData(Context ctx)
    {
        super(ctx);
        this.context = ctx;
    }
    
    public void setFinance(Finance finance) { this.finance = finance; }
    
    public Boolean Delete()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // The key is read at the moment Delete runs, so setFinance must be called before it.
        String[] args = { String.valueOf(this.finance.getFinanceID()) };
        Boolean flag;
        try
        {
            int rows = db.delete(TableName.Finance, "FinanceID=?", args);
            db.close();
            flag = rows > 0 ? true : false;
        }
        catch(Exception ex)
        {
            db.close();
            try { MessageBox.show(this.context, ex.getMessage()); } catch(Exception exx) {}
            // Exceptions become a message box and a false result rather than being rethrown.
            flag = false;
        }
        return flag;
    }
}
