/*
 * Deletes one Health row by HealthID, using the record supplied through setHealth before Delete is
 * called.
 */
package ideal.DataAccess.Delete;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.Health;
import ideal.DataAccess.DataAccessBase;
import ideal.DataAccess.TableName;
import ideal.IDE.Utility.MessageBox;

public class HealthDeleteData extends DataAccessBase
{
    Context context;
    private Health health = new Health();
    
    public HealthDeleteData(Context ctx)
    {
        super(ctx);
        this.context = ctx;
    }
    
    public void setHealth(Health health) { this.health= health; }
    
    public Boolean Delete()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // The ID is turned into text for the "?" placeholder, so it is bound as a value and not
        // spliced into the SQL.
        String[] args = { String.valueOf(this.health.getHealthID()) };
        Boolean flag;
        try
        {
            int rows = db.delete(TableName.Health, "HealthID=?", args);
            db.close();
            // For example, an ID with no stored row gives 0 affected rows, and so false.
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
