/*
 * Deletes one Content row by the ContentID of the object passed to setContent, and returns true
 * only when SQLite reports at least one row removed.
 */
package ideal.DataAccess.Delete;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.Content;
import ideal.DataAccess.DataAccessBase;
import ideal.DataAccess.TableName;
import ideal.IDE.Utility.MessageBox;

public class ContentDeleteData extends DataAccessBase
{
    Context context;
    private Content content = new Content();
    
    public ContentDeleteData(Context ctx)
    {
        super(ctx);
        this.context = ctx;
    }
    
    public void setContent(Content content) { this.content = content; }
    
    public Boolean Delete()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        String[] args = { String.valueOf(this.content.getContentID()) };
        Boolean flag;
        try
        {
            int rows = db.delete(TableName.Content, "ContentID=?", args);
            db.close();
            flag = rows > 0 ? true : false;
        }
        catch(Exception ex)
        {
            db.close();
            // Any exception shows its message in a box, ignores errors from showing it, and makes
            // the call return false instead of throwing.
            try { MessageBox.show(this.context, ex.getMessage()); } catch(Exception exx) {}
            flag = false;
        }
        return flag;
    }
}
