/*
 * Inserts a single resource property definition into the ResourceProperty table, with its ID,
 * name, data type, resource type and description. A caller assigns the property with
 * setResourceProperty and then calls Insert. Insert opens a writable database, writes the row and
 * closes the database whether the insert succeeds or fails. Failures are shown through MessageBox
 * and reported as false.
 */
package ideal.DataAccess.Insert;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ResourceProperty;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

public class ResourcePropertyInsertData extends DataAccessBase {
    private ResourceProperty resourceProperty = new ResourceProperty();
    Context context;

    public ResourcePropertyInsertData(Context context) {
        super(context);
        this.context = context;
    }

    public ResourceProperty getResourceProperty() {
        return resourceProperty;
    }

    public void setResourceProperty(ResourceProperty resourceProperty) {
        this.resourceProperty = resourceProperty;
    }

    /**
     * Returns true on a successful insert and false when insertOrThrow raises. Both paths close
     * the database before returning.
     */
    public Boolean Insert() {
        SQLiteDatabase db = getWritableDatabase();

        Boolean result = true;

        ContentValues values = new ContentValues();
        values.put("PropertyID", resourceProperty.getPropertyID());
        values.put("Property", resourceProperty.getProperty());
        values.put("DataType", resourceProperty.getDataType());
        values.put("ResourceTypeID", resourceProperty.getResourceTypeID());
        values.put("Des", resourceProperty.getDes());

        try {
            db.insertOrThrow("ResourceProperty", null, values);
            db.close();
            return result;
        } catch (Exception ex) {
            // A failure inside MessageBox.show is swallowed here so it cannot prevent the close
            // and the false return.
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
