/*
 * Reads rows of the ResourceLink table into ResourceLink objects, optionally filtered by a WHERE
 * clause the caller supplies. The constructor appends the filter to the base query. Get opens the
 * database, walks the cursor row by row copying ResourceID, LinkID, ResourceTypeID and Des, then
 * closes the cursor and the database. A failed query gives an empty list; a failure while reading
 * rows keeps the rows read so far. Both failures are reported through MessageBox.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ResourceLink;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class ResourceLinkSelectAll extends DataAccessBase{
    /**
     * Instance field, because the filter passed to the constructor is appended to it.
     */
    private String QUERY = "SELECT     ResourceLink.* " +
            "FROM         ResourceLink " ;
    Context context;
    public ResourceLinkSelectAll(Context context, String where) {
        super(context);
        this.context = context;
        if(where != null && !where.trim().isEmpty())
            QUERY += " WHERE " + where;
    }
    public ArrayList<ResourceLink> Get(){
        ArrayList<ResourceLink> list =new ArrayList<ResourceLink>();
        ResourceLink item = null;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor;
        try {
            cursor = db.rawQuery(QUERY,null);
        } catch (Exception e) {
            try { MessageBox.show(context, e.getMessage()); } catch (Exception ee) {}
            db.close();
            // Returning here skips the cursor close, since the cursor was never created.
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                item = new ResourceLink();
                // ResourceID and LinkID are read as text, while ResourceTypeID is read as a long.
                item.setResourceID(cursor.getString(cursor.getColumnIndex("ResourceID")));
                item.setLinkID(cursor.getString(cursor.getColumnIndex("LinkID")));
                item.setResourceTypeID(cursor.getLong(cursor.getColumnIndex("ResourceTypeID")));
                item.setDes(cursor.getString(cursor.getColumnIndex("Des")));
                list.add(item);
            }
        }
        catch (Exception e) {
            // The list keeps the rows added before the failing one.
            e.printStackTrace();
            try { MessageBox.show(context, e.getMessage()); } catch (Exception ee) {}
        }finally {
            //this gets called even if there is an exception somewhere above
            cursor.close();
            db.close();
        }
        return list;
    }
}
