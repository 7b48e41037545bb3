/*
 * Reads rows of the Operation table into a list of Operation objects, optionally narrowed by a
 * WHERE clause from the caller. The constructor builds the query text once. Get then opens the
 * database, runs the query, copies each row's OperationID, OperationName and Des columns, and
 * closes the cursor and the database before returning. Errors are shown through MessageBox and
 * give back an empty or partial list instead of throwing.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.Operation;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class OperationSelectAll extends DataAccessBase{
    /**
     * Not final, because the constructor appends the caller's filter to this per-instance string.
     */
    private String QUERY = "SELECT     Operation.* " +
            "FROM         Operation " ;
    Context context;
    public OperationSelectAll(Context context, String where) {
        super(context);
        this.context = context;
        // A null or blank filter leaves the query unfiltered. Any other text is appended as
        // written, so "OperationID > 3" gives "... FROM Operation  WHERE OperationID > 3".
        if(where != null && !where.trim().isEmpty())
            QUERY += " WHERE " + where;
    }
    public ArrayList<Operation> Get(){
        ArrayList<Operation> list =new ArrayList<Operation>();
        Operation item = null;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor;
        try {
            cursor = db.rawQuery(QUERY,null);
        } catch (Exception e) {
            try { MessageBox.show(context, e.getMessage()); } catch (Exception ee) {}
            db.close();
            // The cursor was never assigned on this path, so the method returns before the block
            // that closes it.
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                item = new Operation();
                item.setOperationID(cursor.getInt(cursor.getColumnIndex("OperationID")));
                item.setOperationName(cursor.getString(cursor.getColumnIndex("OperationName")));
                item.setDes(cursor.getString(cursor.getColumnIndex("Des")));
                list.add(item);
            }
        }
        catch (Exception e) {
            // If a row fails, for example because a named column is missing and getColumnIndex
            // gives -1, the rows already added are still returned.
            e.printStackTrace();
            try { MessageBox.show(context, e.getMessage()); } catch (Exception ee) {}
        }finally {
            //this gets called even if there is an exception somewhere above
            cursor.close();
            db.close();
        }
        return list;
    }
}
