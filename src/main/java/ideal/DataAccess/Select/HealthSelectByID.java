/*
 * Loads one Health record by its HealthID from the local SQLite database reached through
 * DataAccessBase. The constructor keeps the context and id, and Get runs the parameterized query,
 * copies the columns of the first matching row into a Health, then closes the cursor and the
 * database. Get returns null when no row matches or the query fails, and errors are shown to the
 * user through MessageBox.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.Health;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

public class HealthSelectByID extends DataAccessBase {

	/**
	 * The single ? placeholder is bound to healthID in Get, so the id travels as a bind argument
	 * rather than as SQL text.
	 */
	private static final String QUERY = "SELECT     Health.* FROM         Health " +
								" WHERE     (Health.HealthID = ?) " +
								" ";

	Context context;
	String healthID;
	public HealthSelectByID(Context context, String healthID) {
		super(context);
		this.context = context;
		this.healthID = healthID;
	}

	public Health Get(){
		// Stays null when the query throws or no row matches, so callers must check for null.
		Health health = null;
		SQLiteDatabase db =this.getWritableDatabase();
		String[] param = new String[]{this.healthID};
		
		Cursor cur = null;
		try {
			cur = db.rawQuery(QUERY, param);
		} catch (Exception ex) {
			try {
				MessageBox.show(context,ex.getMessage());		
			} catch (Exception e1) {
			}
			// This early-return path closes the database itself, because the finally block below
			// only covers the row-reading step.
			db.close();
			return health;
		}
		try {
			// Only the first matching row is read
			while( cur.moveToNext()){
				health = new Health();
				health.setHealthID(cur.getString(cur.getColumnIndex("HealthID")));
				
				health.setResourceID(cur.getString(cur.getColumnIndex("ResourceID")));
				
				health.setHealthCase(cur.getString(cur.getColumnIndex("HealthCase")));
				health.setCheckDate(cur.getString(cur.getColumnIndex("CheckDate")));
				health.setBloodPressure(cur.getString(cur.getColumnIndex("BloodPressure")));
				health.setBloodSugar(cur.getString(cur.getColumnIndex("BloodSugar")));
				health.setBloodFat(cur.getString(cur.getColumnIndex("BloodFat")));
				health.setBodyTemperature(cur.getString(cur.getColumnIndex("BodyTemperature")));
				health.setEyesight(cur.getString(cur.getColumnIndex("Eyesight")));
				health.setHearing(cur.getString(cur.getColumnIndex("Hearing")));
				health.setHeartBeat(cur.getString(cur.getColumnIndex("HeartBeat")));
				health.setLength(cur.getFloat(cur.getColumnIndex("length")));
				health.setWeight(cur.getFloat(cur.getColumnIndex("Weight")));
				health.setBMI(cur.getFloat(cur.getColumnIndex("BMI")));
				health.setDes(cur.getString(cur.getColumnIndex("Des")));
				health.setTypeID(cur.getInt(cur.getColumnIndex("TypeID")));
				
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				MessageBox.show(context,e.getMessage());
			} catch (Exception e1) {
			}
		} finally {
			// cur is never null here, since a failed rawQuery already returned above.
			cur.close();
			db.close();
		}
		return health;
	}
}
