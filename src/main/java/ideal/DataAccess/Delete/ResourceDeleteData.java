/*
 * Deletes one Resource row by the ResourceID of the object set via setResource, and returns
 * whether at least one row was removed.
 */
package ideal.DataAccess.Delete;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.Resource;
import ideal.DataAccess.DataAccessBase;
import ideal.DataAccess.TableName;
import ideal.IDE.Utility.MessageBox;

public class ResourceDeleteData extends DataAccessBase
{
    Context context;
    private Resource resource = new Resource();
    
    public ResourceDeleteData(Context ctx)
    {
        super(ctx);
        this.context = ctx;
    }
    
    public void setResource(Resource resource) { this.resource = resource; }
    
    public Boolean Delete()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // The ID is read when Delete runs, so setResource must be called first to target a
        // specific record.
        String[] args = { String.valueOf(this.resource.getResourceID()) };
        Boolean flag;
        try
        {
            int rows = db.delete(TableName.Resource, "ResourceID=?", args);
            db.close();
            flag = rows > 0 ? true : false;
        }
        catch(Exception ex)
        {
            db.close();
            try { MessageBox.show(this.context, ex.getMessage()); } catch(Exception exx) {}
            // A caught exception shows its message and yields false, and an error while showing
            // that message is ignored.
            flag = false;
        }
        return flag;
    }
}
