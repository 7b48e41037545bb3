/*
 * Saves a list of Resource objects back to the Resource table, matching each on ResourceID.
 * setResourceList supplies the list. Update writes the items in order on one writable database and
 * stops with false at the first item that matches no row or throws. The database is closed on
 * every exit.
 */
package ideal.DataAccess.Update;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import ideal.Common.Resource;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.EncodingTools;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class ResourceUpdateData extends DataAccessBase {

	private ArrayList<Resource> resourceList = new ArrayList<Resource>();
	Context context;

	public ResourceUpdateData(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Must not be null, because Update calls size() outside the try block.
	 */
	public void setResourceList(ArrayList<Resource> resourceList) {
		this.resourceList = resourceList;
	}

	/**
	 * Returns true only when each resource matched at least one row, and true for an empty list.
	 * No transaction wraps the loop, so resources written before a failure keep their changes.
	 */
	public Boolean Update() {
		SQLiteDatabase db = this.getWritableDatabase();
		for (int i = 0; i < resourceList.size(); i++) {
			Resource resource = resourceList.get(i);
			ContentValues values = new ContentValues();

			values.put("ShareCode", resource.getShareCode());
			values.put("ResourceName", resource.getResourceName());
			values.put("NickName", resource.getNickName());
			values.put("Icon", resource.getIcon());
			values.put("Tags", resource.getTags());
			values.put("TypeID", resource.getTypeID());
			// RegisterDate and BirthDate go through EncodingTools.DecodeToUnicodeDigits. The other
			// fields, including OAModifyDate, are stored as given.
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

			String where = "ResourceID=?";
			String[] whereArgs = { resource.getResourceID() };
			try {
				int affectedRow = db.update("Resource", values, where, whereArgs);

				if (affectedRow > 0){
					// The logged index starts at zero, so the last of five resources logs 4/5.
					Log.i("test","update resource:"+i+"/"+resourceList.size());
					continue;
				}
				else {
					// A ResourceID with no matching row ends the batch here with false.
					db.close();
					return false;
				}

			} catch (Exception ex) {
				try {
					// A failure while showing the message is ignored, so the database is still
					// closed.
					MessageBox.show(context, ex.getMessage());
				} catch (Exception e) {

				}
				ex.printStackTrace();
				db.close();
				return false;
			}

		}
		db.close();
		return true;
	}

}
