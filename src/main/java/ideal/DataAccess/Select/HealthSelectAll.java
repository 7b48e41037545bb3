/*
 * Reads Health rows into a list, with an optional SQL condition and sort order appended to the
 * query text in the constructor. Get executes the finished query, maps each row's columns onto a
 * new Health object, and closes the cursor and database. Exceptions are shown through
 * MessageBox.show rather than thrown, so callers get an empty list when the query fails, or the
 * rows mapped before a mapping failure.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.Health;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class HealthSelectAll extends DataAccessBase{
	/**
	 * Instance field because the constructor may append WHERE and ORDER BY to it.
	 */
	private String QUERY =  	"SELECT " + 
			"    Health.* " +
			"FROM " +
			"        Health ";
	Context context;
	
	public HealthSelectAll(Context context, String filterQuery, String order)
	{
		super(context);
		this.context = context;
		// The filter goes in before the order so that WHERE precedes ORDER BY. A null or
		// whitespace-only filter is skipped.
		if(filterQuery != null &&  !filterQuery.trim().equals(""))
		{
			QUERY = QUERY + " WHERE " + filterQuery;
		}
		// Order text is appended verbatim after ORDER BY; for example, "CheckDate" sorts the rows
		// by that column.
		if(order != null &&  !order.trim().equals(""))
		{
			QUERY = QUERY + " ORDER BY "+order;
		}
	}
	
	public ArrayList<Health> Get(){
		ArrayList<Health> healthList = new ArrayList<Health>();
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = null;
		try {
			
			// Everything variable is already spliced into QUERY, so the bind arguments are null.
			cursor = db.rawQuery(QUERY, null);
		} catch (Exception ex) {
			try {
				MessageBox.show(context, ex.getMessage());
			} catch (Exception e) {
			}
			// With no cursor to release, only the database is closed before returning the empty
			// list.
			db.close();
			return healthList;
		}
		try {
			while (cursor.moveToNext()) {
				Health health = new Health();
				
				health.setHealthID(cursor.getString(cursor.getColumnIndex("HealthID")));
                health.setResourceID(cursor.getString(cursor.getColumnIndex("ResourceID")));
                health.setHealthCase(cursor.getString(cursor.getColumnIndex("HealthCase")));
                health.setCheckDate(cursor.getString(cursor.getColumnIndex("CheckDate")));
                health.setBloodPressure(cursor.getString(cursor.getColumnIndex("BloodPressure")));
                health.setBloodSugar(cursor.getString(cursor.getColumnIndex("BloodSugar")));
                health.setBloodFat(cursor.getString(cursor.getColumnIndex("BloodFat")));
                health.setBodyTemperature(cursor.getString(cursor.getColumnIndex("BodyTemperature")));
                health.setEyesight(cursor.getString(cursor.getColumnIndex("Eyesight")));
                health.setHearing(cursor.getString(cursor.getColumnIndex("Hearing")));
                health.setHeartBeat(cursor.getString(cursor.getColumnIndex("HeartBeat")));
                health.setLength(cursor.getFloat(cursor.getColumnIndex("length")));
                health.setWeight(cursor.getFloat(cursor.getColumnIndex("Weight")));
                health.setBMI(cursor.getFloat(cursor.getColumnIndex("BMI")));
                health.setDes(cursor.getString(cursor.getColumnIndex("Des")));
				health.setTypeID(cursor.getInt(cursor.getColumnIndex("TypeID")));
				// Added after every column is mapped, so a row whose mapping throws is dropped and
				// the loop stops with the earlier rows kept.
				healthList.add(health);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			try {
				MessageBox.show(context, ex.getMessage());
			} catch (Exception ew) {
			}
		} finally {
			// Always releases the cursor, then the database, whether the loop completed or a
			// mapping error was caught.
			cursor.close();
		    db.close();
		}
		return healthList;
	}
}
