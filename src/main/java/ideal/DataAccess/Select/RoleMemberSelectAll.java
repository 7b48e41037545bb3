/*
 * Reads rows of the RoleMember table into RoleMember objects, optionally narrowed by a WHERE
 * clause given to the constructor. Get runs the query and maps RoleMemberID, UserID, OperationID,
 * IsGrant and Condition for each row. It closes the cursor and the database afterwards in every
 * case. A failed query gives an empty list, and a mapping failure gives the rows read so far. Both
 * are reported through MessageBox.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.RoleMember;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class RoleMemberSelectAll extends DataAccessBase{
    /**
     * Not final, because the constructor appends the filter text to it.
     */
    private String QUERY = "SELECT     RoleMember.* " +
            "FROM         RoleMember " ;
    Context context;
    public RoleMemberSelectAll(Context context, String where) {
        super(context);
        this.context = context;
        // Any other non-empty text is appended after " WHERE " as given, for example "UserID =
        // 'x'".
        if(where != null && !where.trim().isEmpty())
            QUERY += " WHERE " + where;
    }
    public ArrayList<RoleMember> Get(){
        ArrayList<RoleMember> list =new ArrayList<RoleMember>();
        RoleMember item = null;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor;
        try {
            cursor = db.rawQuery(QUERY,null);
        } catch (Exception e) {
            try { MessageBox.show(context, e.getMessage()); } catch (Exception ee) {}
            db.close();
            // Returns before the try-finally because the cursor was never assigned.
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                item = new RoleMember();
                item.setRoleMemberID(cursor.getInt(cursor.getColumnIndex("RoleMemberID")));
                item.setUserID(cursor.getString(cursor.getColumnIndex("UserID")));
                item.setOperationID(cursor.getInt(cursor.getColumnIndex("OperationID")));
                // IsGrant is stored as an integer, and only values above zero count as granted.
                item.setIsGrant(cursor.getInt(cursor.getColumnIndex("IsGrant")) > 0);
                item.setCondition(cursor.getString(cursor.getColumnIndex("Condition")));
                list.add(item);
            }
        }
        catch (Exception e) {
            // The list keeps the members read before the failing row.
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
