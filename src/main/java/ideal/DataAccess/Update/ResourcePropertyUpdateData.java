/*
 * Saves one ResourceProperty back to the ResourceProperty table. It rewrites the property name,
 * data type and description on the row matching both the property ID and the resource type ID.
 * Call setResourceProperty first, or a freshly built default object is used.
 */
package ideal.DataAccess.Update;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ResourceProperty;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

public class ResourcePropertyUpdateData extends DataAccessBase {
	private ResourceProperty resourceProperty = new ResourceProperty();
	Context context;
	public ResourcePropertyUpdateData(Context context) {
		super(context);
		this.context=context;
	}

	public void setResourceProperty(ResourceProperty resourceProperty) {
		this.resourceProperty = resourceProperty;
	}

	/**
	 * Returns true if at least one row matched. It returns false if none matched or the update
	 * threw.
	 */
	public Boolean Update() {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("Property", resourceProperty.getProperty());
		values.put("DataType", resourceProperty.getDataType());
		values.put("Des", resourceProperty.getDes());

		String where = "PropertyID=? AND ResourceTypeID=?";
		// Both IDs are converted with String.valueOf because update takes its selection arguments
		// as strings.
		String[] whereArgs = {String.valueOf(resourceProperty.getPropertyID()),String.valueOf(resourceProperty.getResourceTypeID())};
		try {
			int affectedRow = db.update("ResourceProperty", values, where, whereArgs);
			// Closing before the count check releases the connection on the success and no-match
			// paths alike.
			db.close();
			if (affectedRow > 0)
				return true;
			else
				return false;

		} catch (Exception ex){
			try {
				MessageBox.show(context,ex.getMessage());
			} catch (Exception e) {

			}
			db.close();
			ex.printStackTrace();
			return false;
		}
	}
}
