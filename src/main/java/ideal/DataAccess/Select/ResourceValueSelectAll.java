/*
 * Reads rows of the ResourceValue table into ResourceValue objects, with an optional WHERE clause
 * set in the constructor. Get runs the query and copies ResourceID, PropertyID and Value from each
 * row. It closes the cursor and the database in the finally block. If the query cannot run, it
 * returns an empty list. If mapping fails, it returns the rows already built. Both cases report
 * through MessageBox.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ResourceValue;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class ResourceValueSelectAll extends DataAccessBase{
    /**
     * Per-instance string, extended by the constructor when a filter is given.
     */
    private String QUERY = "SELECT     ResourceValue.* " +
            "FROM         ResourceValue " ;
    Context context;
    public ResourceValueSelectAll(Context context, String where) {
        super(context);
        this.context = context;
        // A blank filter such as "  " counts as no filter, because the text is trimmed before the
        // emptiness check.
        if(where != null && !where.trim().isEmpty())
            QUERY += " WHERE " + where;
    }
    public ArrayList<ResourceValue> Get(){
        ArrayList<ResourceValue> list =new ArrayList<ResourceValue>();
        ResourceValue item = null;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor;
        try {
            cursor = db.rawQuery(QUERY,null);
        } catch (Exception e) {
            try { MessageBox.show(context, e.getMessage()); } catch (Exception ee) {}
            db.close();
            // Leaves before the finally block because there is no cursor to close.
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                item = new ResourceValue();
                item.setResourceID(cursor.getString(cursor.getColumnIndex("ResourceID")));
                // PropertyID is read as a long, while ResourceID and Value are read as text.
                item.setPropertyID(cursor.getLong(cursor.getColumnIndex("PropertyID")));
                item.setValue(cursor.getString(cursor.getColumnIndex("Value")));
                list.add(item);
            }
        }
        catch (Exception e) {
            // Rows added before the failure are still returned.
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
