/*
 * Reads rows of the ResourceProperty table into ResourceProperty objects, with an optional WHERE
 * clause fixed in the constructor. Get runs the query and maps ResourceTypeID, PropertyID,
 * DataType, Property and Des from each row. It then closes the cursor and the database in the
 * finally block. If the query cannot run, it returns an empty list. If a row fails to map, it
 * returns the rows mapped so far. Error messages go to MessageBox.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ResourceProperty;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class ResourcePropertySelectAll extends DataAccessBase{
    /**
     * Built per instance, because the constructor may append a WHERE clause to it.
     */
    private String QUERY = "SELECT     ResourceProperty.* " +
            "FROM         ResourceProperty " ;
    Context context;
    public ResourcePropertySelectAll(Context context, String where) {
        super(context);
        this.context = context;
        if(where != null && !where.trim().isEmpty())
            QUERY += " WHERE " + where;
    }
    public ArrayList<ResourceProperty> Get(){
        ArrayList<ResourceProperty> list =new ArrayList<ResourceProperty>();
        ResourceProperty item = null;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor;
        try {
            cursor = db.rawQuery(QUERY,null);
        } catch (Exception e) {
            // In this reader the database is closed before the message is shown, and the result is
            // still the empty list.
            db.close();
            try { MessageBox.show(context, e.getMessage()); } catch (Exception ee) {}
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                item = new ResourceProperty();
                // ResourceTypeID is read as a long, while PropertyID and DataType are read as
                // ints.
                item.setResourceTypeID(cursor.getLong(cursor.getColumnIndex("ResourceTypeID")));
                item.setPropertyID(cursor.getInt(cursor.getColumnIndex("PropertyID")));
                item.setDataType(cursor.getInt(cursor.getColumnIndex("DataType")));
                item.setProperty(cursor.getString(cursor.getColumnIndex("Property")));
                item.setDes(cursor.getString(cursor.getColumnIndex("Des")));
                list.add(item);
            }
        }
        catch (Exception e) {
            // Rows added before the failure stay in the returned list.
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
