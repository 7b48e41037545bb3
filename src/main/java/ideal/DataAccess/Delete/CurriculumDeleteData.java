/*
 * Deletes Curriculum rows that match a raw WHERE clause given to the constructor, and returns
 * whether any row was removed.
 */
package ideal.DataAccess.Delete;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.DataAccess.DataAccessBase;
import ideal.DataAccess.TableName;
import ideal.IDE.Utility.MessageBox;

public class CurriculumDeleteData extends DataAccessBase
{
    Context context;
    String filter;

    public CurriculumDeleteData(Context ctx, String filter)
    {
        super(ctx);
        this.context = ctx;
        // Unlike the other filtered deletes, this filter is stored as given; a null filter reaches
        // SQLiteDatabase.delete as no WHERE clause, and that removes every row.
        this.filter = filter;
    }

    public Boolean Delete()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        Boolean flag;
        try
        {
            int rows = db.delete(TableName.Curriculum, this.filter, null);
            db.close();
            flag = rows > 0 ? true : false;
        }
        catch (Exception ex)
        {
            db.close();
            ex.printStackTrace();
            try {  MessageBox.show(this.context, ex.getMessage()); } catch (Exception exx) {}
            flag = false;
        }
        return flag;
    }
}
