/*
 * Writes one exam-question record as a single row of the ExamQuestion table in the local SQLite
 * database. A caller sets the ExamQuestion through the setter and then calls Insert. Insert opens
 * a writable database, copies six fields into ContentValues, inserts the row and closes the
 * database. A failure is shown in a message box and reported as false.
 */
package ideal.DataAccess.Insert;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ExamQuestion;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

public class ExamQuestionInsertData extends DataAccessBase {
    /**
     * Starts as a freshly constructed ExamQuestion, so calling Insert before setExamQuestion
     * writes whatever that object's getters return by default.
     */
    ExamQuestion examQuestion = new ExamQuestion();
    Context context;

    public ExamQuestionInsertData(Context context) {
        super(context);
        this.context = context;
    }

    public void setExamQuestion(ExamQuestion examQuestion) {
        this.examQuestion = examQuestion;
    }

    public ExamQuestion getExamQuestion() {
        return examQuestion;
    }

    /**
     * Returns true once the row is inserted and false if insertOrThrow fails, for example on a
     * constraint violation; the database is closed on both paths.
     */
    public Boolean Insert() {
        SQLiteDatabase db = getWritableDatabase();

        Boolean result = true;

        ContentValues values = new ContentValues();
        values.put("ExamID", examQuestion.getExamID());
        values.put("QuestionID", examQuestion.getQuestionID());
        values.put("Barom", examQuestion.getBarom());
        values.put("QuestionKey", examQuestion.getQuestionKey());
        values.put("Options", examQuestion.getOptions());
        values.put("OptionsContent", examQuestion.getOptionsContent());

        try {
            // insertOrThrow raises an exception on failure instead of returning -1, and that is
            // what routes errors into the catch block.
            db.insertOrThrow("ExamQuestion", null, values);
            db.close();
            return result;
        } catch (Exception ex) {
            // Showing the message is wrapped in its own try so that an error there cannot skip
            // closing the database and returning false.
            try {
                MessageBox.show(context, ex.getMessage());
            } catch (Exception e) {
            }
            db.close();
            ex.printStackTrace();
            ex.printStackTrace();
            result = false;
        }

        return result;
    }
}
