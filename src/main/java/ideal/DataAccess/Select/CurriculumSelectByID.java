/*
 * Loads one Curriculum row by its numeric ID and copies each of its columns onto a Curriculum
 * object. The constructor stores the context and the ID. Get then opens the database handle
 * inherited from DataAccessBase, runs the parameterized query, maps the first matching row through
 * the setters, and closes the cursor and the database. Errors never reach the caller: the
 * exception message goes to MessageBox.show, and Get returns null, or a partly filled object if
 * mapping failed midway.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.Curriculum;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

public class CurriculumSelectByID extends DataAccessBase{
	/**
	 * The ID is bound through the single ? placeholder instead of being spliced into the text, so
	 * the SQL string never changes and can be a static constant.
	 */
	private static final String QUERY =  	"SELECT " +
			"    Curriculum.* " +
			"FROM " +
			"        Curriculum " +
			" WHERE " +
			"    (Curriculum.CurriculumID = ?) " +
			" ";
	/**
	 * Kept so that Get can report failures through MessageBox.show.
	 */
	Context context;
	long curriculumID;
	
	public CurriculumSelectByID(Context context,long curriculumID)
	{
		super(context);
		this.context = context;
		this.curriculumID = curriculumID;
	}
	
	public Curriculum Get(){
		Curriculum curriculum = null;
		SQLiteDatabase db = getWritableDatabase();
		// rawQuery takes its bind values as strings, so the long ID is converted first; for
		// example, 42 becomes "42".
		String[] args = {String.valueOf(curriculumID)};
		Cursor cursor = null;
		try{
			cursor = db.rawQuery(QUERY, args);
		} catch (Exception ex) {
			try {
				MessageBox.show(context, ex.getMessage());
			} catch (Exception e) {
			}
			// If the query cannot run there is no cursor to close, so only the database is closed,
			// and null is returned before the finally block below is reached.
			db.close();
			return curriculum;
		}
		try{
			// Only the first row is read. With no matching row, curriculum stays null and null is
			// returned.
			if (cursor.moveToNext()) {
				curriculum = new Curriculum();

				curriculum.setCurriculumID(cursor.getLong(cursor.getColumnIndex("CurriculumID")));
			    curriculum.setClassID(cursor.getString(cursor.getColumnIndex("ClassID")));
			    curriculum.setTeacherID(cursor.getString(cursor.getColumnIndex("TeacherID")));
			    curriculum.setCourseID(cursor.getLong(cursor.getColumnIndex("CourseID")));
			    curriculum.setLessonID(cursor.getString(cursor.getColumnIndex("LessonID")));
			    curriculum.setSchoolID(cursor.getString(cursor.getColumnIndex("SchoolID")));
			    curriculum.setStartDate(cursor.getString(cursor.getColumnIndex("StartDate")));
			    curriculum.setEndDate(cursor.getString(cursor.getColumnIndex("EndDate")));
			    curriculum.setClassCapacity(cursor.getInt(cursor.getColumnIndex("ClassCapacity")));
			    curriculum.setPracticalPrice(cursor.getLong(cursor.getColumnIndex("PracticalPrice")));
			    curriculum.setTheoreticalPrice(cursor.getLong(cursor.getColumnIndex("TheoreticalPrice")));
			    curriculum.setExamDate(cursor.getString(cursor.getColumnIndex("ExamDate")));
			    curriculum.setColor(cursor.getString(cursor.getColumnIndex("Color")));
			    curriculum.setDes(cursor.getString(cursor.getColumnIndex("Des")));
			    curriculum.setOAEndDate(cursor.getLong(cursor.getColumnIndex("OAEndDate")));
			    curriculum.setOAStartDate(cursor.getLong(cursor.getColumnIndex("OAStartDate")));
			    curriculum.setOAExamDate(cursor.getLong(cursor.getColumnIndex("OAExamDate")));
			    curriculum.setSyllabus(cursor.getString(cursor.getColumnIndex("Syllabus")));
			    curriculum.setWorkLoad(cursor.getString(cursor.getColumnIndex("WorkLoad")));
			    curriculum.setOAModifyDate(cursor.getLong(cursor.getColumnIndex("OAModifyDate")));
			    // IsDelete is stored as an integer. Any value above 0 gives true; 0 or a negative
			    // value gives false.
			    curriculum.setIsDelete(cursor.getInt(cursor.getColumnIndex("IsDelete")) > 0 ? true : false);
			}
		}catch(Exception ex)
		{
			try{
				MessageBox.show(context, ex.getMessage());
			}catch(Exception e)
			{}
		}
		finally {
		    // This is reached only after rawQuery succeeded, so cursor is non-null here. Both
		    // handles are released whether or not the mapping threw.
		    cursor.close();
		    db.close();
		}
		return curriculum;
	}
}
