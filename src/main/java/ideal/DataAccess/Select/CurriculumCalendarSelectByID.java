/*
 * Fetches one CurriculumCalendar by CalendarID, binding the id as a string parameter and mapping
 * only the first returned row. Null signals either no match or a failed query.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.CurriculumCalendar;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

public class CurriculumCalendarSelectByID extends DataAccessBase {

	/**
	 * This is shared static text; the single ? receives the calendar id, for example "7" for id 7.
	 */
	private static final String QUERY = "SELECT     CurriculumCalendar.* FROM         CurriculumCalendar  WHERE     (CurriculumCalendar.CalendarID = ?)  ";
	Context context;
	long calendarID;

	public CurriculumCalendarSelectByID(Context context, long calendarID) {
		super(context);
		this.context = context;
		this.calendarID = calendarID;
	}

	public CurriculumCalendar Get() {
		CurriculumCalendar curriculumCalendar = null;
		Cursor cursor;
		SQLiteDatabase db = this.getWritableDatabase();
		String[] params = { String.valueOf(calendarID) };
		try {
			cursor = db.rawQuery(QUERY, params);
		} catch (Exception ex) {
			try {
				MessageBox.show(context, ex.getMessage());
			} catch (Exception exc) {
			}
			db.close();
			// On a failed query the method returns null, the initial value.
			return curriculumCalendar;
		}
		try {
			// The result stays null on an empty cursor, and the break at the end means a second
			// row with the same id is never read.
			while (cursor.moveToNext()) {
				curriculumCalendar = new CurriculumCalendar();
				curriculumCalendar.setCalendarID(cursor.getLong(cursor
						.getColumnIndex("CalendarID")));

				curriculumCalendar.setCurriculumID(cursor.getLong(cursor
						.getColumnIndex("CurriculumID")));

				curriculumCalendar.setWeekday(cursor.getInt(cursor
						.getColumnIndex("Weekday")));

				curriculumCalendar.setFromDate(cursor.getString(cursor
						.getColumnIndex("FromDate")));

				curriculumCalendar.setToDate(cursor.getString(cursor
						.getColumnIndex("ToDate")));

				curriculumCalendar.setSyllabusIDs(cursor.getString(cursor
						.getColumnIndex("SyllabusIDs")));

				curriculumCalendar.setDes(cursor.getString(cursor
						.getColumnIndex("Des")));

				curriculumCalendar.setOAFromDate(cursor.getLong(cursor
						.getColumnIndex("OAFromDate")));

				curriculumCalendar.setOAToDate(cursor.getLong(cursor
						.getColumnIndex("OAToDate")));

				curriculumCalendar.setOwnerID(cursor.getString(cursor
						.getColumnIndex("OwnerID")));

				curriculumCalendar.setEventType(cursor.getInt(cursor
						.getColumnIndex("EventType")));

				// Positive IsStart and IsDelete values become true; zero or negative values become
				// false.
				curriculumCalendar.setIsStart(cursor.getInt(cursor
						.getColumnIndex("IsStart")) > 0 ? true : false);

				curriculumCalendar.setOAModifyDate(cursor.getLong(cursor
						.getColumnIndex("OAModifyDate")));

				curriculumCalendar.setIsDelete(cursor.getInt(cursor
						.getColumnIndex("IsDelete")) > 0 ? true : false);

				break;
			}
		} catch (Exception e) {
			try {
				MessageBox.show(context, e.getMessage());
			} catch (Exception e1) {
			}
		} finally {
			// Closing here covers both the normal and the failed read path, cursor first, then the
			// database.
			cursor.close();
			db.close();
		}
		return curriculumCalendar;
	}
}
