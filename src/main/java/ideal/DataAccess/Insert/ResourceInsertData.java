/*
 * Writes a list of resources into the Resource table, one row of seventeen columns per element in
 * list order. setResourceList provides the list, and Insert opens one writable database. Insert
 * converts RegisterDate and BirthDate with EncodingTools.DecodeToUnicodeDigits, inserts each row
 * and logs progress. It stops at the first failed insert with a false result. The list is the only
 * state shared between the setter and Insert.
 */
package ideal.DataAccess.Insert;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import ideal.Common.Resource;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.EncodingTools;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class ResourceInsertData extends DataAccessBase {
    /**
     * The setter stores the caller's list reference, not a copy, and Insert requires it to be
     * non-null.
     */
    private ArrayList<Resource> resourceList = new ArrayList<Resource>();
    Context context;

    public ResourceInsertData(Context context) {
        super(context);
        this.context = context;
    }

    public void setResourceList(ArrayList<Resource> resourceList) {
        this.resourceList = resourceList;
    }

    public Boolean Insert() {
        SQLiteDatabase db = getWritableDatabase();
        Resource resource;
        Boolean result = true;
        // An empty list leaves the loop unrun and returns true after opening and closing the
        // database. Rows inserted before a failure are not rolled back here.
        for (int i = 0; i < resourceList.size(); i++) {
            resource = resourceList.get(i);

            ContentValues values = new ContentValues();

            values.put("ResourceID", resource.getResourceID());
            values.put("ShareCode", resource.getShareCode());
            values.put("ResourceName", resource.getResourceName());
            values.put("NickName", resource.getNickName());
            values.put("Icon", resource.getIcon());
            values.put("Tags", resource.getTags());
            values.put("TypeID", resource.getTypeID());
            // Only RegisterDate and BirthDate go through DecodeToUnicodeDigits; OAModifyDate and
            // the other fields are stored as returned.
            values.put("RegisterDate", EncodingTools.DecodeToUnicodeDigits(resource.getRegisterDate()));
            values.put("Gender", resource.getGender());
            values.put("BirthDate", EncodingTools.DecodeToUnicodeDigits(resource.getBirthDate()));

            values.put("Des", resource.getDes());
            values.put("ResourceCode", resource.getResourceCode());
            values.put("CalendarText", resource.getCalendarText());
            values.put("IsActive", resource.getIsActive());
            values.put("OAModifyDate", resource.getOAModifyDate());
            values.put("IsDelete", resource.getIsDelete());
            values.put("ConnectNumber", resource.getConnectNumber());
            try {
                db.insertOrThrow("Resource", null, values);
                // Logs a zero-based index against the list size, so the last of ten rows logs
                // 9/10.
                Log.i("test", "insert resource:" + i + "/" + resourceList.size());
            } catch (Exception ex) {
                try {
                    MessageBox.show(context, ex.getMessage());
                } catch (Exception e) {
                }
                // Needed because the early return bypasses the close after the loop.
                db.close();
                ex.printStackTrace();
                result = false;
                return result;
            }
        }
        db.close();

        return result;
    }
}
