/*
 * Reads Curriculum rows into a list of Curriculum objects, with an optional WHERE filter set in
 * the constructor after conversion by EncodingTools.DecodeToUnicodeDigits. No ordering option
 * exists. Get maps each row's columns by name onto setters, converts IsDelete to a boolean, and
 * returns the list. The list is empty if the query fails and partial if a read fails mid-loop,
 * with the error shown through MessageBox.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.Curriculum;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.EncodingTools;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class CurriculumSelectAll extends DataAccessBase {

	/**
	 * This is per-instance text so the constructor can append the filter; "CourseID = 5" yields a
	 * query ending in " WHERE CourseID = 5".
	 */
	private  String QUERY = "SELECT     Curriculum.* FROM         Curriculum ";
	Context context;

	public CurriculumSelectAll(Context context, String filter) {
		super(context);
		this.context = context;
		
		// The converted filter is checked and appended; the caller's original string is not used
		// afterwards.
		filter = EncodingTools.DecodeToUnicodeDigits(filter);
		
		if (filter != null && !filter.trim().isEmpty()) {
			QUERY += (" WHERE " + filter);
		}
	}

	public ArrayList<Curriculum> Get() {
		ArrayList<Curriculum> curriculumList = new ArrayList<Curriculum>();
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
			return curriculumList;
		}
		try {
			while (cursor.moveToNext()) {
				Curriculum curriculum = new Curriculum();
				curriculum.setCurriculumID(cursor.getLong(cursor
						.getColumnIndex("CurriculumID")));

				// ClassID, TeacherID, LessonID and SchoolID are read as text, while CurriculumID
				// and CourseID are read as longs.
				curriculum.setClassID(cursor.getString(cursor
						.getColumnIndex("ClassID")));

				curriculum.setTeacherID(cursor.getString(cursor
						.getColumnIndex("TeacherID")));

				curriculum.setCourseID(cursor.getLong(cursor
						.getColumnIndex("CourseID")));

				curriculum.setLessonID(cursor.getString(cursor
						.getColumnIndex("LessonID")));

				curriculum.setSchoolID(cursor.getString(cursor
						.getColumnIndex("SchoolID")));

				// StartDate, EndDate and ExamDate come in as text, while their OA-prefixed
				// counterparts below come in as longs.
				curriculum.setStartDate(cursor.getString(cursor
						.getColumnIndex("StartDate")));

				curriculum.setEndDate(cursor.getString(cursor
						.getColumnIndex("EndDate")));

				curriculum.setClassCapacity(cursor.getInt(cursor
						.getColumnIndex("ClassCapacity")));

				curriculum.setPracticalPrice(cursor.getLong(cursor
						.getColumnIndex("PracticalPrice")));

				curriculum.setTheoreticalPrice(cursor.getLong(cursor
						.getColumnIndex("TheoreticalPrice")));

				curriculum.setExamDate(cursor.getString(cursor
						.getColumnIndex("ExamDate")));

				curriculum.setColor(cursor.getString(cursor
						.getColumnIndex("Color")));

				curriculum.setDes(cursor.getString(cursor
						.getColumnIndex("Des")));

				curriculum.setOAEndDate(cursor.getLong(cursor
						.getColumnIndex("OAEndDate")));

				curriculum.setOAStartDate(cursor.getLong(cursor
						.getColumnIndex("OAStartDate")));

				curriculum.setOAExamDate(cursor.getLong(cursor
						.getColumnIndex("OAExamDate")));

				curriculum.setSyllabus(cursor.getString(cursor
						.getColumnIndex("Syllabus")));

				curriculum.setWorkLoad(cursor.getString(cursor
						.getColumnIndex("WorkLoad")));

				curriculum.setOAModifyDate(cursor.getLong(cursor
						.getColumnIndex("OAModifyDate")));

				// Any positive IsDelete marks the curriculum deleted; 0 leaves it live.
				curriculum.setIsDelete(cursor.getInt(cursor
						.getColumnIndex("IsDelete")) > 0 ? true : false);

				curriculumList.add(curriculum);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				MessageBox.show(context, e.getMessage());
			} catch (Exception e1) {
			}
		} finally {
			// This runs after both a complete and an interrupted read, so the cursor and database
			// are closed before the list is returned.
			cursor.close();
			db.close();
		}
		return curriculumList;
	}
}
