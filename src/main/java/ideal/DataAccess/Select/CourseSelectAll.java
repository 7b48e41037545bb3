/*
 * Reads Course rows into Course objects, with an optional WHERE filter and ORDER BY column fixed
 * at construction. Get runs the query, copies each column by name into the matching setter, turns
 * the IsDelete integer into a boolean, and returns the list. A failed query gives an empty list
 * and a failure mid-read gives the rows read so far, each reported through MessageBox.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.Course;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class CourseSelectAll extends DataAccessBase {

	/**
	 * This is an instance field because the constructor appends to it. For example, filter
	 * "LevelID = 2" and order "CourseName" add " WHERE LevelID = 2 ORDER BY CourseName".
	 */
	private  String QUERY = "SELECT     Course.* FROM         Course ";
	Context context;

	public CourseSelectAll(Context context, String filter, String orderByCol) {
		super(context);
		this.context = context;
		if (filter != null && !filter.trim().isEmpty()) {
			QUERY += (" WHERE " + filter);
		}
		if (orderByCol != null && !orderByCol.trim().isEmpty())
			QUERY += (" ORDER BY " + orderByCol);
	}

	public ArrayList<Course> Get() {
		ArrayList<Course> courseList = new ArrayList<Course>();
		Cursor cursor;
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			cursor = db.rawQuery(QUERY, null);
		} catch (Exception ex) {
			// Here the database is closed before the error is shown; either way the empty list is
			// returned.
			db.close();
			ex.printStackTrace();
			try {
				MessageBox.show(context, ex.getMessage());
			} catch (Exception exc) {
			}
			return courseList;
		}
		try {
			while (cursor.moveToNext()) {
				Course course = new Course();
				course.setCourseID(cursor.getLong(cursor
						.getColumnIndex("CourseID")));

				course.setCourseName(cursor.getString(cursor
						.getColumnIndex("CourseName")));

				course.setLevelID(cursor.getInt(cursor
						.getColumnIndex("LevelID")));

				course.setFixPrice(cursor.getLong(cursor
						.getColumnIndex("FixPrice")));

				course.setStartDate(cursor.getString(cursor
						.getColumnIndex("StartDate")));

				course.setEndDate(cursor.getString(cursor
						.getColumnIndex("EndDate")));

				course.setDuration(cursor.getFloat(cursor
						.getColumnIndex("Duration")));

				course.setDurationType(cursor.getInt(cursor
						.getColumnIndex("DurationType")));

				course.setPrerequisite(cursor.getString(cursor
						.getColumnIndex("Prerequisite")));

				course.setParentID(cursor.getLong(cursor
						.getColumnIndex("ParentID")));

				course.setDes(cursor.getString(cursor.getColumnIndex("Des")));
				course.setOwnerID(cursor.getString(cursor
						.getColumnIndex("OwnerID")));

				course.setCapacity(cursor.getInt(cursor
						.getColumnIndex("Capacity")));

				course.setFreeDays(cursor.getInt(cursor
						.getColumnIndex("FreeDays")));

				course.setIcon(cursor.getString(cursor.getColumnIndex("Icon")));

				// StartDate and EndDate are read as strings, but the OA-prefixed date columns are
				// read as longs.
				course.setOAStartDate(cursor.getLong(cursor
						.getColumnIndex("OAStartDate")));

				course.setOAEndDate(cursor.getLong(cursor
						.getColumnIndex("OAEndDate")));

				course.setOAModifyDate(cursor.getLong(cursor
						.getColumnIndex("OAModifyDate")));

				// Any positive value counts as deleted: 1 gives true, while 0 or a negative value
				// gives false.
				course.setIsDelete(cursor.getInt(cursor
						.getColumnIndex("IsDelete")) > 0 ? true : false);

				course.setRegisterCount(cursor.getInt(cursor
						.getColumnIndex("RegisterCount")));

				course.setStatus(cursor.getInt(cursor
						.getColumnIndex("Status")));

				course.setCode(cursor.getString(cursor
						.getColumnIndex("Code")));

				courseList.add(course);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				MessageBox.show(context, e.getMessage());
			} catch (Exception e1) {
			}
		} finally {
			// This runs on both normal and failed reads, closing the cursor before the database it
			// came from.
			cursor.close();
			db.close();
		}
		return courseList;
	}
}
