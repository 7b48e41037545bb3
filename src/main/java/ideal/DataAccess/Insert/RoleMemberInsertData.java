/*
 * Inserts one role-member grant as a row of the RoleMember table, linking a user to an operation
 * with a grant flag and a condition. The caller sets the RoleMember and calls Insert, which opens
 * a writable database and writes the five columns. Insert then closes the database and returns
 * true, or shows the error and returns false if the insert throws.
 */
package ideal.DataAccess.Insert;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.RoleMember;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

public class RoleMemberInsertData extends DataAccessBase {
    RoleMember roleMember = new RoleMember();
    Context context;

    public RoleMemberInsertData(Context context) {
        super(context);
        this.context = context;
    }

    public void setRoleMember(RoleMember roleMember) {
        this.roleMember = roleMember;
    }

    public RoleMember getRoleMember() {
        return roleMember;
    }

    /**
     * Each call opens the database through getWritableDatabase and closes it before returning, on
     * both the success and the failure path.
     */
    public Boolean Insert() {
        SQLiteDatabase db = getWritableDatabase();

        Boolean result = true;

        ContentValues values = new ContentValues();
        values.put("RoleMemberID", roleMember.getRoleMemberID());
        values.put("UserID", roleMember.getUserID());
        values.put("OperationID", roleMember.getOperationID());
        values.put("IsGrant", roleMember.getIsGrant());
        values.put("Condition", roleMember.getCondition());

        try {
            db.insertOrThrow("RoleMember", null, values);
            db.close();
            return result;
        } catch (Exception ex) {
            try {
                // Swallowing errors from MessageBox.show ensures the database is still closed and
                // false is returned.
                MessageBox.show(context, ex.getMessage());
            } catch (Exception e) {
            }
            db.close();
            ex.printStackTrace();
            result = false;
        }

        return result;
    }
}
