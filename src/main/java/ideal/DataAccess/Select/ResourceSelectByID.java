/*
 * Loads one Resource by its text ResourceID and returns null when no row matches or the query
 * fails. The id is bound to the query's ? placeholder. The first row of the result is copied
 * column by column into a Resource, and the cursor and database are closed in the finally block
 * whatever happens. Errors are reported through MessageBox instead of being thrown.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.Resource;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

public class ResourceSelectByID extends DataAccessBase{
    private static final String QUERY = "SELECT     Resource.* " +
            "FROM         Resource " +
            " WHERE " +
            "    (Resource.ResourceID = ?)  ";
    Context context;
    String resourceID;
    public ResourceSelectByID(Context context, String resourceID) {
        super(context);
        this.context = context;
        this.resourceID = resourceID;
    }
    public Resource Get(){
        Resource item = null;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor;
        try {
            // The string id is passed as the bound value, so it is compared as a value and never
            // spliced into the SQL text.
            cursor = db.rawQuery(QUERY,new String[] {resourceID });
        } catch (Exception e) {
            try { MessageBox.show(context, e.getMessage()); } catch (Exception ee) {}
            db.close();
            // item is still null, so the caller cannot tell a failed query from a missing row.
            return item;
        }
        try {
            // Reads only the first row; other rows with the same ResourceID, if any, are ignored.
            if (cursor.moveToNext()) {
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
                // Nonzero positive flag values map to true, and zero maps to false.
                item.setIsActive(cursor.getInt(cursor.getColumnIndex("IsActive")) > 0);
                item.setOAModifyDate(cursor.getLong(cursor.getColumnIndex("OAModifyDate")));
                item.setIsDelete(cursor.getInt(cursor.getColumnIndex("IsDelete")) > 0);
                item.setConnectNumber(cursor.getString(cursor.getColumnIndex("ConnectNumber")));
            }
        }
        catch (Exception e) {
            // item is assigned before its setters, so a failure partway through a row returns a
            // Resource with only some fields set.
            try { MessageBox.show(context, e.getMessage()); } catch (Exception ee) {}
        }finally {
            //this gets called even if there is an exception somewhere above
            cursor.close();
            db.close();
        }
        return item;
    }
}
