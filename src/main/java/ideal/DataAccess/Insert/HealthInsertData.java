/*
 * Saves a list of health check records into the Health table, one row per element in list order,
 * copying seventeen fields from each Health object. setHealthList supplies the list, and Insert
 * writes it through a single writable database connection. Insert gives up at the first row that
 * fails to insert. Unlike the finance and resource inserts, no field is converted before being
 * stored.
 */
package ideal.DataAccess.Insert;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.Health;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class HealthInsertData extends DataAccessBase {
    /**
     * Keeps the caller's list reference. Insert reads it only through size() and get(i), so it
     * must be non-null.
     */
    private ArrayList<Health> healthList = new ArrayList<Health>();
    Context context;

    public HealthInsertData(Context context) {
        super(context);
        this.context = context;
    }

    public void setHealthList(ArrayList<Health> healthList) {
        this.healthList = healthList;
    }

    public Boolean Insert() {
        SQLiteDatabase db = getWritableDatabase();
        Health health;
        Boolean result = true;
        // For a list of three records where the second fails, the first row is written, the error
        // is shown, and false is returned without attempting the third.
        for (int i = 0; i < healthList.size(); i++) {
            health = healthList.get(i);

            ContentValues values = new ContentValues();
            values.put("HealthID", health.getHealthID());
            values.put("ResourceID", health.getResourceID());
            values.put("HealthCase", health.getHealthCase());
            values.put("CheckDate", health.getCheckDate());
            values.put("BloodPressure", health.getBloodPressure());
            values.put("BloodSugar", health.getBloodSugar());
            values.put("BloodFat", health.getBloodFat());
            values.put("BodyTemperature", health.getBodyTemperature());
            values.put("Eyesight", health.getEyesight());
            values.put("Hearing", health.getHearing());
            values.put("HeartBeat", health.getHeartBeat());
            // The key "length" is lowercase while the others are capitalised. SQLite matches
            // column names without regard to case, so it still resolves to the column of that
            // name.
            values.put("length", health.getLength());
            values.put("Weight", health.getWeight());
            values.put("BMI", health.getBMI());
            values.put("Des", health.getDes());
            values.put("TypeID", health.getTypeID());
            values.put("OACheckDate", health.getOACheckDate());
            try {
                db.insertOrThrow("Health", null, values);
            } catch (Exception ex) {
                try {
                    MessageBox.show(context, ex.getMessage());
                } catch (Exception e) {
                }
                // Closes before the early return, because the close after the loop is not reached
                // on this path.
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
