/*
 * Stores one property value for a resource, keyed by ResourceID and PropertyID, as a row of the
 * ResourceValue table. setResourceValue supplies the record, and Insert then opens a writable
 * database, inserts the three columns and closes the database. It returns true on success, and
 * false after showing the error message on failure.
 */
package ideal.DataAccess.Insert;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ResourceValue;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

public class ResourceValueInsertData extends DataAccessBase {
    /**
     * Holds a fresh ResourceValue until the setter runs, so running Insert without
     * setResourceValue writes that object's default values.
     */
    private ResourceValue resourceValue = new ResourceValue();
    Context context;

    public ResourceValueInsertData(Context context) {
        super(context);
        this.context = context;
    }

    public ResourceValue getResourceValue() {
        return resourceValue;
    }

    public void setResourceValue(ResourceValue resourceValue) {
        this.resourceValue = resourceValue;
    }

    public Boolean Insert() {
        SQLiteDatabase db = getWritableDatabase();

        Boolean result = true;

        ContentValues values = new ContentValues();
        values.put("ResourceID", resourceValue.getResourceID());
        values.put("PropertyID", resourceValue.getPropertyID());
        values.put("Value", resourceValue.getValue());

        try {
            // Success closes and returns from inside the try, so the code after the catch runs
            // only when the insert fails.
            db.insertOrThrow("ResourceValue", null, values);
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
