/*
 * Saves the activity, register date, grade and modify date fields for a batch of StudentClass
 * rows, each matched by its StudentID and CurriculumID pair rather than a single id. The list must
 * be set before Update runs; Update opens the writable database, walks the list in order, stops
 * with false at the first record that matches nothing or throws, and closes the database on every
 * return.
 */
package ideal.DataAccess.Update;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import ideal.Common.StudentClass;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.EncodingTools;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class StudentClassUpdateData extends DataAccessBase {

	private ArrayList<StudentClass> studentClassList = new ArrayList<StudentClass>();
	Context context;

	public StudentClassUpdateData(Context context) {
		super(context);
		this.context = context;
	}

	public void setStudentClassList(ArrayList<StudentClass> studentClassList) {
		this.studentClassList = studentClassList;
	}

	public Boolean Update() {
		SQLiteDatabase db = getWritableDatabase();

		StudentClass studentClass;
		for (int i = 0; i < studentClassList.size(); i++) {
			studentClass = studentClassList.get(i);
			ContentValues values = new ContentValues();
			values.put("PositiveActivity", studentClass.getPositiveActivity());
			values.put("NegativeActivity", studentClass.getNegativeActivity());
			values.put("RegisterDate", EncodingTools
					.DecodeToUnicodeDigits(studentClass.getRegisterDate()));
			values.put("Grade", studentClass.getGrade());
			values.put("OAModifyDate", studentClass.getOAModifyDate());

			// Argument order must follow the two placeholders: StudentID first, then CurriculumID
			// as text.
			String[] selectionArgs = { studentClass.getStudentID(),
					String.valueOf(studentClass.getCurriculumID()) };

			try {

				int count = db.update("StudentClass", values,
						"StudentID=? AND CurriculumID=?", selectionArgs);

				if (count <= 0) {
					db.close();
					return false;
				}

				// Index i is zero-based, so the last successful row logs size-1/size.
				Log.i("test", "update student class:" + i + "/"
						+ studentClassList.size());
			} catch (Exception ex) {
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
