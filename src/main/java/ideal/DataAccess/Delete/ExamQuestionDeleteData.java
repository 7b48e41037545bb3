/*
 * Removes a question from an exam by deleting the ExamQuestion row whose ExamID and QuestionID
 * match the object set through setExamQuestion.
 */
package ideal.DataAccess.Delete;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ExamQuestion;
import ideal.DataAccess.DataAccessBase;
import ideal.DataAccess.TableName;
import ideal.IDE.Utility.MessageBox;

public class ExamQuestionDeleteData extends DataAccessBase
{
    Context context;
    private ExamQuestion examQuestion = new ExamQuestion();
    
    public ExamQuestionDeleteData(Context ctx)
    {
        super(ctx);
        this.context = ctx;
    }
    
    public void setExamQuestion(ExamQuestion examQuestion) { this.examQuestion = examQuestion; }
    
    public Boolean Delete()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Both IDs are needed: a question used in several exams loses only this exam's row, and
        // the exam's other questions stay.
        String[] args = { String.valueOf(this.examQuestion.getExamID()),
                          String.valueOf(this.examQuestion.getQuestionID()) };
        Boolean flag;
        try
        {
            int rows = db.delete(TableName.ExamQuestion, "ExamID=? AND " +
                                                         "QuestionID=?",
                                                         args);
            db.close();
            flag = rows > 0 ? true : false;
        }
        catch(Exception ex)
        {
            // The connection is closed before the error box is shown, and a failure in showing the
            // box is ignored, so false is still returned.
            db.close();
            try { MessageBox.show(this.context, ex.getMessage()); } catch(Exception exx) {}
            flag = false;
        }
        return flag;
    }
}
