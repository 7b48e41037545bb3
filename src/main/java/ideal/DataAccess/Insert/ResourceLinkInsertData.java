/*
 * Saves one resource link as a row in the ResourceLink table, pairing a resource with a linked ID,
 * a resource type and a description. The caller sets the link, then Insert opens a writable
 * database, inserts the row, closes the database and reports success as true. On failure it shows
 * the exception message, closes the database and returns false.
 */
package ideal.DataAccess.Insert;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ResourceLink;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

public class ResourceLinkInsertData extends DataAccessBase {
    /**
     * Begins as a new ResourceLink, so getResourceLink returns that default object until
     * setResourceLink replaces it.
     */
    private ResourceLink resourceLink = new ResourceLink();
    Context context;

    public ResourceLinkInsertData(Context context) {
        super(context);
        this.context = context;
    }

    public ResourceLink getResourceLink() {
        return resourceLink;
    }

    public void setResourceLink(ResourceLink resourceLink) {
        this.resourceLink = resourceLink;
    }

    public Boolean Insert() {
        SQLiteDatabase db = getWritableDatabase();

        Boolean result = true;

        ContentValues values = new ContentValues();
        values.put("ResourceID", resourceLink.getResourceID());
        values.put("LinkID", resourceLink.getLinkID());
        values.put("ResourceTypeID", resourceLink.getResourceTypeID());
        values.put("Des", resourceLink.getDes());

        try {
            // insertOrThrow raises instead of returning -1, so a failed insert always reaches the
            // catch block.
            db.insertOrThrow("ResourceLink", null, values);
            db.close();
            return result;
        } catch (Exception ex) {
            try {
                MessageBox.show(context, ex.getMessage());
            } catch (Exception e) {
            }
            db.close();
            ex.printStackTrace();
            result = false;
        }

        return result;
    }
}
