/*
 * Removes the link between a content item and a link target from the ContentLink table, matching
 * both the ContentID and the LinkID of the object set through setContentLink.
 */
package ideal.DataAccess.Delete;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ContentLink;
import ideal.DataAccess.DataAccessBase;
import ideal.DataAccess.TableName;
import ideal.IDE.Utility.MessageBox;

public class ContentLinkDeleteData extends DataAccessBase
{
    Context context;
    private ContentLink contentLink = new ContentLink();
    
    public ContentLinkDeleteData(Context ctx)
    {
        super(ctx);
        this.context = ctx;
    }
    
    public void setContentLink(ContentLink contentLink) { this.contentLink = contentLink; }
    
    public Boolean Delete()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Argument order must follow the placeholder order in the clause below; swapping them
        // would compare ContentID with the link's key.
        String[] args = { String.valueOf(this.contentLink.getContentID()),
                          String.valueOf(this.contentLink.getLinkID()) };
        Boolean flag;
        try
        {
            int rows = db.delete(TableName.ContentLink, "ContentID=? AND " +
                                                        "LinkID=?",
                                                        args);
            db.close();
            // Zero matched rows, for instance when the pair was already removed, gives false just
            // as a failure does.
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
