/*
 * Writes one ExamQuestion back to the ExamQuestion table. It sets the mark, key, options and
 * option text on the row that matches both the exam ID and the question ID. Call setExamQuestion
 * first, or Update uses a freshly built ExamQuestion.
 */
package ideal.DataAccess.Update;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ExamQuestion;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

public class ExamQuestionUpdateData extends DataAccessBase {
	private ExamQuestion examQuestion = new ExamQuestion();
	Context context;
	public ExamQuestionUpdateData(Context context) {
		super(context);
		this.context=context;
	}

	public void setExamQuestion(ExamQuestion examQuestion) {
		this.examQuestion = examQuestion;
	}

	/**
	 * Returns true when at least one row matched. It returns false when no row matched or the
	 * update threw; in that case it shows the error text first. The database is closed on both
	 * paths.
	 */
	public Boolean Update() {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("Barom", examQuestion.getBarom());
		values.put("QuestionKey", examQuestion.getQuestionKey());
		values.put("Options", examQuestion.getOptions());
		values.put("OptionsContent", examQuestion.getOptionsContent());

		String where = "ExamID=? AND QuestionID=?";
		String[] whereArgs = {String.valueOf(examQuestion.getExamID()),examQuestion.getQuestionID()};
		try {
			int affectedRow = db.update("ExamQuestion", values, where, whereArgs);
			// Closing before the count is tested means both outcomes release the connection.
			db.close();
			if (affectedRow > 0)
				return true;
			else
				return false;

		} catch (Exception ex){
			// A failure while showing the message is ignored, so the close and the false return
			// still run.
			try {
				MessageBox.show(context,ex.getMessage());
			} catch (Exception e) {

			}
			db.close();
			ex.printStackTrace();
			return false;
		}
	}
}
