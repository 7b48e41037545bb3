/*
 * Deletes the stored value of one property for one content item, which is the ContentValue row
 * matching both the ContentID and the PropertyID of the object set via setContentValue.
 */
package ideal.DataAccess.Delete;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ContentValue;
import ideal.DataAccess.DataAccessBase;
import ideal.DataAccess.TableName;
import ideal.IDE.Utility.MessageBox;

public class ContentValueDeleteData extends DataAccessBase
{
    Context context;
    private ContentValue contentValue = new ContentValue();
    
    public ContentValueDeleteData(Context ctx)
    {
        super(ctx);
        this.context = ctx;
    }
    
    public void setContentValue(ContentValue contentValue) { this.contentValue = contentValue; }
    
    public Boolean Delete()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Only the row for this exact content and property pair is targeted, and the same
        // content's other property values stay in place.
        String[] args = { String.valueOf(this.contentValue.getContentID()),
                          String.valueOf(this.contentValue.getPropertyID()) };
        Boolean flag;
        try
        {
            int rows = db.delete(TableName.ContentValue, "ContentID=? AND " +
                                                         "PropertyID=?",
                                                         args);
            db.close();
            // True means at least one row matched; callers cannot tell "not found" apart from an
            // error, since both give false.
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
