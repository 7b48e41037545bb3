/*
 * Updates one StudentExam row, its answer, grade, description and modify date, located by the
 * four-part key of student, curriculum, exam and question. setStudentExam should be called before
 * Update; otherwise the default new StudentExam() supplies both the key and the values.
 */
package ideal.DataAccess.Update;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.StudentExam;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

public class StudentExamUpdateData extends DataAccessBase {

	private StudentExam studentExam = new StudentExam();
	Context context;

	public StudentExamUpdateData(Context context) {
		super(context);
		this.context = context;
	}

	public void setStudentExam(StudentExam studentExam) {
		this.studentExam = studentExam;
	}

	public Boolean Update() {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("Answer", studentExam.getAnswer());
		values.put("Grade", studentExam.getGrade());
		values.put("Des", studentExam.getDes());
		values.put("OAModifyDate", studentExam.getOAModifyDate());

		String[] selectionArgs = { studentExam.getStudentID(),
				String.valueOf(studentExam.getCurriculumID()),
				String.valueOf(studentExam.getExamID()),
				studentExam.getQuestionID() };
		try {

			int count = db.update("StudentExam", values,
					"StudentID=? AND CurriculumID=? AND ExamID=? AND QuestionID=?",
					selectionArgs);
			// The database is closed before the count check, so both outcomes release it; the
			// result is true only when at least one row matched.
			db.close();
			if (count > 0) {
				return true;
			}
			return false;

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
}
