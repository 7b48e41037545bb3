/*
 * Reads rows of the Resource table into Resource objects. The caller can filter, sort and cap the
 * number of rows. The constructor builds the query text once from those three options, and also a
 * second query that selects only ResourceID with the same filter. Get runs the main query and
 * copies every column of each row into a Resource. It then closes the cursor and the database.
 * Failures are shown through MessageBox. A failed query returns an empty list, and a failure while
 * mapping returns the rows gathered so far.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.Resource;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class ResourceSelectAll extends DataAccessBase{
    private String QUERY = "SELECT     Resource.* " +
            "FROM         Resource " ;
    /**
     * Gets the same WHERE clause as QUERY but no ORDER BY or LIMIT, so it covers every matching
     * row rather than one page.
     */
    private String QUERY_COUNT = "SELECT     ResourceID " +
            "FROM         Resource " ;
    Context context;
    /**
     * The clauses are appended in the order SQL requires: WHERE, then ORDER BY, then LIMIT. For
     * example, where "TypeID = 2", orderBy "ResourceName" and take 10 give "... FROM Resource
     * WHERE TypeID = 2 ORDER BY ResourceName LIMIT 10".
     */
    public ResourceSelectAll(Context context, String where, String orderBy, int take) {
        super(context);
        this.context = context;
        if(where != null && !where.trim().isEmpty())
        {
            QUERY += " WHERE " + where;
            QUERY_COUNT += " WHERE " + where;
        }
        if(orderBy != null && !orderBy.trim().isEmpty())
            QUERY += " ORDER BY " + orderBy;
        // A take of zero or less adds no LIMIT, so all matching rows are returned.
        if(take > 0)
            QUERY += " LIMIT " + take;
    }

    /**
     * Get All
     */
    public ArrayList<Resource> Get(){
        ArrayList<Resource> list =new ArrayList<Resource>();
        Resource item = null;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor;
        try {
            cursor = db.rawQuery(QUERY,null);
        } catch (Exception e) {
            e.printStackTrace();
            try { MessageBox.show(context, e.getMessage()); } catch (Exception ee) {}
            db.close();
            // No cursor exists on this path, so the database is closed here and the finally block
            // is never reached.
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                item = new Resource();
                item.setResourceID(cursor.getString(cursor.getColumnIndex("ResourceID")));
                item.setShareCode(cursor.getString(cursor.getColumnIndex("ShareCode")));
                item.setResourceName(cursor.getString(cursor.getColumnIndex("ResourceName")));
                item.setNickName(cursor.getString(cursor.getColumnIndex("NickName")));
                item.setIcon(cursor.getString(cursor.getColumnIndex("Icon")));
                item.setTags(cursor.getString(cursor.getColumnIndex("Tags")));
                item.setTypeID(cursor.getLong(cursor.getColumnIndex("TypeID")));
                item.setRegisterDate(cursor.getString(cursor.getColumnIndex("RegisterDate")));
                item.setGender(cursor.getInt(cursor.getColumnIndex("Gender")));
                item.setBirthDate(cursor.getString(cursor.getColumnIndex("BirthDate")));
                item.setDes(cursor.getString(cursor.getColumnIndex("Des")));
                item.setResourceCode(cursor.getString(cursor.getColumnIndex("ResourceCode")));
                item.setCalendarText(cursor.getString(cursor.getColumnIndex("CalendarText")));
                // The flag columns are stored as integers; any value above zero becomes true, and
                // zero or a negative value becomes false.
                item.setIsActive(cursor.getInt(cursor.getColumnIndex("IsActive")) > 0);
                // OAModifyDate is read as a long, while RegisterDate and BirthDate are kept as the
                // stored text.
                item.setOAModifyDate(cursor.getLong(cursor.getColumnIndex("OAModifyDate")));
                item.setIsDelete(cursor.getInt(cursor.getColumnIndex("IsDelete"))  > 0);
                item.setConnectNumber(cursor.getString(cursor.getColumnIndex("ConnectNumber")));
                list.add(item);
            }
        }
        catch (Exception e) {
            // The list keeps every Resource completed before the failing row.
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
