/*
 * Deletes from the Exam table either by the constructor's raw WHERE clause or, if that clause is
 * blank, by the ExamID of the exam set through setExam. The filter is fixed at construction, so
 * one instance always takes the same branch.
 */
package ideal.DataAccess.Delete;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.Exam;
import ideal.DataAccess.DataAccessBase;
import ideal.DataAccess.TableName;
import ideal.IDE.Utility.MessageBox;
import ideal.IDE.Utility.StringTools;

public class ExamDeleteData extends DataAccessBase
{
    Context context;
    private Exam exam = new Exam();
    private String filter;
    
    public ExamDeleteData(Context ctx, String filter)
    {
        super(ctx);
        this.context = ctx;
        // For example, new ExamDeleteData(ctx, null) followed by setExam deletes that exam's row
        // by ExamID.
        if (!StringTools.isNullOrWhiteSpace(filter)) { this.filter = filter; }
    }
    
    public void setExam(Exam exam) { this.exam = exam; }
    
    public Boolean Delete()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        Boolean flag;
        try
        {
            int rows;
            // A given filter takes precedence over the exam's key
            if (!StringTools.isNullOrWhiteSpace(this.filter))
            {
                rows = db.delete(TableName.Exam, this.filter, null);
            }
            else
            {
                String[] args = { String.valueOf(this.exam.getExamID()) };
                rows = db.delete(TableName.Exam, "ExamID=?", args);
            }
            db.close();
            // A result of false covers both no matching rows and a caught exception.
            flag = rows > 0 ? true : false;
        }
        catch(Exception ex)
        {
            db.close();
            try { MessageBox.show(this.context, ex.getMessage()); } catch(Exception exx) {}
            flag = false;
        }
        return flag;
    }
}
