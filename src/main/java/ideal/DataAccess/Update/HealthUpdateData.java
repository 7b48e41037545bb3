/*
 * Saves a list of Health records back to the Health table, matching each record on HealthID.
 * setHealthList supplies the list. Update writes the records in order on one writable database and
 * returns false at the first record that matches no row or throws, after closing the database.
 */
package ideal.DataAccess.Update;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.Health;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class HealthUpdateData extends DataAccessBase {

	private ArrayList<Health> healthList = new ArrayList<Health>();
	Context context;

	public HealthUpdateData(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Must not be null, because Update calls size() outside the try block.
	 */
	public void setHealthList(ArrayList<Health> healthList) {
		this.healthList = healthList;
	}

	/**
	 * Returns true when every record matched at least one row, including when the list is empty.
	 * The loop has no transaction, so records written before a failure stay changed.
	 */
	public Boolean Update() {

		SQLiteDatabase db = this.getWritableDatabase();
		for (int i = 0; i < healthList.size(); i++) {

			Health health = healthList.get(i);
			// Every column except HealthID is overwritten from the record. No date field is
			// converted before storing.
			ContentValues bookmarkValues = new ContentValues();

			bookmarkValues.put("ResourceID", health.getResourceID());
			bookmarkValues.put("HealthCase", health.getHealthCase());
			bookmarkValues.put("CheckDate", health.getCheckDate());
			bookmarkValues.put("BloodPressure", health.getBloodPressure());
			bookmarkValues.put("BloodSugar", health.getBloodSugar());
			bookmarkValues.put("BloodFat", health.getBloodFat());
			bookmarkValues.put("BodyTemperature", health.getBodyTemperature());
			bookmarkValues.put("Eyesight", health.getEyesight());
			bookmarkValues.put("Hearing", health.getHearing());
			bookmarkValues.put("HeartBeat", health.getHeartBeat());
			bookmarkValues.put("length", health.getLength());
			bookmarkValues.put("Weight", health.getWeight());
			bookmarkValues.put("BMI", health.getBMI());
			bookmarkValues.put("Des", health.getDes());
			bookmarkValues.put("TypeID", health.getTypeID());
			bookmarkValues.put("OACheckDate", health.getOACheckDate());

			String bookmarkWhere = "HealthID=?";
			// HealthID is passed as it is returned, without String.valueOf, since update takes
			// string arguments.
			String[] bookmarkWhereArgs = { health.getHealthID() };
			try {
				int affectedRow = db.update("Health", bookmarkValues,bookmarkWhere, bookmarkWhereArgs);
				if (affectedRow > 0)
					continue;
				else {
					// A record with no matching row ends the batch here, and later records are not
					// written.
					db.close();
					return false;
				}

			} catch (Exception ex) {
				// Any error while showing the message is ignored, so the cleanup below still runs.
				try {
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
