/*
 * Deletes the ResourceLink row matching the ResourceID, LinkID and ResourceTypeID of the object
 * given to setResourceLink, and returns whether a row was removed.
 */
package ideal.DataAccess.Delete;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ResourceLink;
import ideal.DataAccess.DataAccessBase;
import ideal.DataAccess.TableName;
import ideal.IDE.Utility.MessageBox;

public class ResourceLinkDeleteData extends DataAccessBase
{
    Context context;
    private ResourceLink resourceLink = new ResourceLink();
    
    public ResourceLinkDeleteData(Context ctx)
    {
        super(ctx);
        this.context = ctx;
    }
    
    public void setResourceLink(ResourceLink resourceLink) { this.resourceLink = resourceLink; }
    
    public Boolean Delete()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // ResourceTypeID is part of the match, so the same resource and link stored under another
        // type is left in place.
        String[] args = { String.valueOf(this.resourceLink.getResourceID()),
                          String.valueOf(this.resourceLink.getLinkID()),
                          String.valueOf(this.resourceLink.getResourceTypeID()) };
        Boolean flag;
        try
        {
            // The clause's three placeholders pair, in order, with the three arguments above.
            int rows = db.delete(TableName.ResourceLink, "ResourceID=? AND " +
                                                         "LinkID=? AND " +
                                                         "ResourceTypeID=?",
                                                         args);
            db.close();
            // Zero matched rows, for example when the type differs, gives false.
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
