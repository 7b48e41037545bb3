/*
 * Loads one Operation row by its integer OperationID, or returns null when no row matches or the
 * query fails. The id is bound to the ? placeholder after being turned into text, since rawQuery
 * takes its arguments as strings. Get reads at most the first row and closes the cursor and the
 * database before returning.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.Operation;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

public class OperationSelectByID extends DataAccessBase{
    private static final String QUERY = "SELECT     Operation.* " +
            "FROM         Operation " +
            " WHERE " +
            "    (Operation.OperationID = ?)  ";
    Context context;
    int operationID;
    public OperationSelectByID(Context context, int operationID) {
        super(context);
        this.context = context;
        this.operationID = operationID;
    }
    public Operation Get(){
        Operation item = null;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor;
        try {
            cursor = db.rawQuery(QUERY,new String[] {String.valueOf(operationID) });
        } catch (Exception e) {
            try { MessageBox.show(context, e.getMessage()); } catch (Exception ee) {}
            db.close();
            // item is still null here, so a failed query looks the same to the caller as a missing
            // row.
            return item;
        }
        try {
            // This is an if, not a loop, so only the first matching row is read and any others are
            // ignored.
            if (cursor.moveToNext()) {
                item = new Operation();
                item.setOperationID(cursor.getInt(cursor.getColumnIndex("OperationID")));
                item.setOperationName(cursor.getString(cursor.getColumnIndex("OperationName")));
                item.setDes(cursor.getString(cursor.getColumnIndex("Des")));
            }
        }
        catch (Exception e) {
            // item is assigned before its setters run, so a failure partway through a row returns
            // a partly filled Operation rather than null.
            try { MessageBox.show(context, e.getMessage()); } catch (Exception ee) {}
        }finally {
            //this gets called even if there is an exception somewhere above
            cursor.close();
            db.close();
        }
        return item;
    }
}
