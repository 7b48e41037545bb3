/*
 * Reads CurriculumCalendar rows into a list, with an optional WHERE filter and ORDER BY column set
 * in the constructor. The filter is first passed through EncodingTools.DecodeToUnicodeDigits
 * before it is appended. Get maps each row by column name, turns the IsStart and IsDelete integers
 * into booleans, and returns the list, which is empty on a failed query.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.CurriculumCalendar;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.EncodingTools;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class CurriculumCalendarSelectAll extends DataAccessBase {

	/**
	 * This is an instance field because each constructor appends its own WHERE and ORDER BY text
	 * to it.
	 */
	private  String QUERY = "SELECT     CurriculumCalendar.* FROM         CurriculumCalendar ";
	Context context;

	public CurriculumCalendarSelectAll(Context context, String filter,String orderByCol) {
		super(context);
		this.context = context;
		
		// The converted filter, not the caller's, is what the emptiness check and the WHERE clause
		// use.
		filter = EncodingTools.DecodeToUnicodeDigits(filter);
		
		if (filter != null && !filter.trim().isEmpty()) {
			QUERY += (" WHERE " + filter);
		}
		// orderByCol is appended as given, with no conversion; a blank value adds no ORDER BY
		// clause.
		if (orderByCol != null && !orderByCol.trim().isEmpty())
			QUERY += (" ORDER BY " + orderByCol);
	}

	public ArrayList<CurriculumCalendar> Get() {
		ArrayList<CurriculumCalendar> curriculumCalendarList = new ArrayList<CurriculumCalendar>();
		Cursor cursor;
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			cursor = db.rawQuery(QUERY, null);
		} catch (Exception ex) {
			try {
				MessageBox.show(context, ex.getMessage());
			} catch (Exception exc) {
			}
			db.close();
			return curriculumCalendarList;
		}
		try {
			while (cursor.moveToNext()) {
				CurriculumCalendar curriculumCalendar = new CurriculumCalendar();
				curriculumCalendar.setCalendarID(cursor.getLong(cursor
						.getColumnIndex("CalendarID")));

				curriculumCalendar.setCurriculumID(cursor.getLong(cursor
						.getColumnIndex("CurriculumID")));

				curriculumCalendar.setWeekday(cursor.getInt(cursor
						.getColumnIndex("Weekday")));

				// FromDate and ToDate are read as text, while OAFromDate and OAToDate are read as
				// longs.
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

				// IsStart and IsDelete below use the same rule: a stored 1 becomes true and 0
				// becomes false.
				curriculumCalendar.setIsStart(cursor.getInt(cursor
						.getColumnIndex("IsStart")) > 0 ? true : false);

				curriculumCalendar.setOAModifyDate(cursor.getLong(cursor
						.getColumnIndex("OAModifyDate")));

				curriculumCalendar.setIsDelete(cursor.getInt(cursor
						.getColumnIndex("IsDelete")) > 0 ? true : false);

				curriculumCalendarList.add(curriculumCalendar);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				MessageBox.show(context, e.getMessage());
			} catch (Exception e1) {
			}
		} finally {
			cursor.close();
			db.close();
		}
		return curriculumCalendarList;
	}
}
