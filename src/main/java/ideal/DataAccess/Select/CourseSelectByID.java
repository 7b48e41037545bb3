/*
 * Fetches a single Course by its CourseID. The id is bound as a query parameter, and the first
 * matching row is mapped onto a new Course with the same column handling as the list reader. Null
 * comes back when no row matches or the query fails.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.Course;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

public class CourseSelectByID extends DataAccessBase {

	/**
	 * The query is static and final because only the bound parameter changes between calls; the ?
	 * takes the id at run time.
	 */
	private static final String QUERY = "SELECT     Course.* FROM         Course  WHERE     (Course.CourseID = ?)  ";
	Context context;
	long courseID;

	public CourseSelectByID(Context context, long courseID) {
		super(context);
		this.context = context;
		this.courseID = courseID;
	}

	public Course Get() {
		Course course = null;
		Cursor cursor;
		SQLiteDatabase db = this.getWritableDatabase();
		// rawQuery binds only strings, so an id of 42 is passed as "42".
		String[] params = {String.valueOf(courseID)};
		try {
			cursor = db.rawQuery(QUERY, params);
		} catch (Exception ex) {
			ex.printStackTrace();
			try {
				MessageBox.show(context, ex.getMessage());
			} catch (Exception exc) {
			}
			db.close();
			return course;
		}
		try {
			// This loop acts as an if: course stays null when the cursor is empty, and the break
			// below stops after the first row even if several share the id.
			while (cursor.moveToNext()) {
				course = new Course();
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

				course.setOAStartDate(cursor.getLong(cursor
						.getColumnIndex("OAStartDate")));

				course.setOAEndDate(cursor.getLong(cursor
						.getColumnIndex("OAEndDate")));

				course.setOAModifyDate(cursor.getLong(cursor
						.getColumnIndex("OAModifyDate")));

				// A positive IsDelete value maps to true; zero or negative maps to false.
				course.setIsDelete(cursor.getInt(cursor
						.getColumnIndex("IsDelete")) > 0 ? true : false);

				course.setRegisterCount(cursor.getInt(cursor
						.getColumnIndex("RegisterCount")));

				course.setStatus(cursor.getInt(cursor
						.getColumnIndex("Status")));

				course.setCode(cursor.getString(cursor
						.getColumnIndex("Code")));

				break;
			}
		} catch (Exception e) {
			// If a column read throws, course may already be non-null and partly filled, and it is
			// still returned.
			e.printStackTrace();
			try {
				MessageBox.show(context, e.getMessage());
			} catch (Exception e1) {
			}
		} finally {
			cursor.close();
			db.close();
		}
		return course;
	}
}
