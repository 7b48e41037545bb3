/*
 * Rewrites every column of each StudentDiscipline record in a batch and matches rows on
 * DisciplineID alone. Callers set the list and then call Update, which runs one UPDATE per record
 * and stops at the first record that matches no row or throws, reporting the exception text
 * through MessageBox. The database handle is closed before every return, and rows already updated
 * are not rolled back.
 */
package ideal.DataAccess.Update;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.StudentDiscipline;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.EncodingTools;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class StudentDisciplineUpdateData extends DataAccessBase {

	private ArrayList<StudentDiscipline> studentDisciplineList = new ArrayList<StudentDiscipline>();
	Context context;

	public StudentDisciplineUpdateData(Context context) {
		super(context);
		this.context = context;
	}

	public void setStudentDisciplineList(
			ArrayList<StudentDiscipline> studentDisciplineList) {
		this.studentDisciplineList = studentDisciplineList;
	}

	public Boolean Update() {
		SQLiteDatabase db = getWritableDatabase();

		StudentDiscipline studentDiscipline;
		for (int i = 0; i < studentDisciplineList.size(); i++) {
			studentDiscipline = studentDisciplineList.get(i);
			ContentValues values = new ContentValues();
			values.put("DisciplineDate", EncodingTools
					.DecodeToUnicodeDigits(studentDiscipline
							.getDisciplineDate()));
			values.put("Des", studentDiscipline.getDes());
			values
					.put("DisciplineType", studentDiscipline
							.getDisciplineType());
			// A changed StudentID, CalendarID or CurriculumID is written as well, since only
			// DisciplineID locates the row.
			values.put("StudentID", studentDiscipline.getStudentID());
			values.put("CalendarID", studentDiscipline.getCalendarID());
			values.put("CurriculumID", studentDiscipline.getCurriculumID());
			values.put("IsPositive", studentDiscipline.getISPositive());
			values.put("OADisciplineDate", studentDiscipline
					.getOADisciplineDate());
			values.put("OAModifyDate", studentDiscipline.getOAModifyDate());

			String[] selectionArgs = { String.valueOf(studentDiscipline
					.getDisciplineID()) };

			try {

				int count = db.update("StudentDiscipline", values,
						"DisciplineID=?", selectionArgs);

				if (count <= 0) {
					db.close();
					return false;
				}
			} catch (Exception ex) {
				// The nested try means a failure while showing the message still reaches
				// db.close() and the false result.
				try {
					MessageBox.show(context, ex.getMessage());
				} catch (Exception e) {

				}
				db.close();
				ex.printStackTrace();
				return false;
			}

		}
		db.close();
		return true;

	}
}
