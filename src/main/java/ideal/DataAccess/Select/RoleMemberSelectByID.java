/*
 * Loads one RoleMember by its integer RoleMemberID, or returns null if no row matches or the query
 * fails. The id is turned into text and bound to the ? placeholder, because rawQuery takes string
 * arguments. Only the first row is read. The cursor and the database are closed in the finally
 * block before the result is returned.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.RoleMember;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

public class RoleMemberSelectByID extends DataAccessBase{
    private static final String QUERY = "SELECT     RoleMember.* " +
            "FROM         RoleMember " +
            " WHERE " +
            "    (RoleMember.RoleMemberID = ?)  ";
    Context context;
    int roleMemberID;
    public RoleMemberSelectByID(Context context, int roleMemberID) {
        super(context);
        this.context = context;
        this.roleMemberID = roleMemberID;
    }
    public RoleMember Get(){
        RoleMember item = null;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor;
        try {
            cursor = db.rawQuery(QUERY,new String[] {String.valueOf(roleMemberID) });
        } catch (Exception e) {
            try { MessageBox.show(context, e.getMessage()); } catch (Exception ee) {}
            db.close();
            // item is still null here, so a failed query and a missing row both return null.
            return item;
        }
        try {
            // This is an if, not a loop, so at most one RoleMember is built.
            if (cursor.moveToNext()) {
                item = new RoleMember();
                item.setRoleMemberID(cursor.getInt(cursor.getColumnIndex("RoleMemberID")));
                item.setUserID(cursor.getString(cursor.getColumnIndex("UserID")));
                item.setOperationID(cursor.getInt(cursor.getColumnIndex("OperationID")));
                // IsGrant becomes true only for stored values above zero.
                item.setIsGrant(cursor.getInt(cursor.getColumnIndex("IsGrant")) > 0);
                item.setCondition(cursor.getString(cursor.getColumnIndex("Condition")));
            }
        }
        catch (Exception e) {
            // item is assigned before its setters run, so a failure partway through a row returns
            // a partly filled RoleMember rather than null.
            try { MessageBox.show(context, e.getMessage()); } catch (Exception ee) {}
        }finally {
            //this gets called even if there is an exception somewhere above
            cursor.close();
            db.close();
        }
        return item;
    }
}
