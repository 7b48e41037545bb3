/*
 * Saves one ResourceValue back to the ResourceValue table, setting only Value on the row matching
 * both the resource ID and the property ID. Call setResourceValue before Update, or a freshly
 * built default object is used.
 */
package ideal.DataAccess.Update;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ResourceValue;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

public class ResourceValueUpdateData extends DataAccessBase {
    private ResourceValue resourceValue = new ResourceValue();
    Context context;
    public ResourceValueUpdateData(Context context) {
        super(context);
        this.context=context;
    }

    public void setResourceValue(ResourceValue resourceValue) {
        this.resourceValue = resourceValue;
    }

    /**
     * Returns true when at least one row matched. It returns false when none matched or the update
     * threw, and the error text is shown in that case.
     */
    public Boolean Update() {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("Value", resourceValue.getValue());

        String where = "ResourceID=? AND PropertyID=?";
        // The resource ID is passed as returned, while the property ID goes through
        // String.valueOf, since update takes string arguments.
        String[] whereArgs = {resourceValue.getResourceID(),String.valueOf(resourceValue.getPropertyID())};
        try {
            int affectedRow = db.update("ResourceValue", values, where, whereArgs);
            // Closing before the count is tested means both outcomes release the connection.
            db.close();
            if (affectedRow > 0)
                return true;
            else
                return false;

        } catch (Exception ex){
            try {
                // Any failure while showing the message is ignored, so cleanup still runs.
                MessageBox.show(context,ex.getMessage());
            } catch (Exception e) {

            }
            db.close();
            ex.printStackTrace();
            return false;
        }
    }
}
