/*
 * Saves one RoleMember back to the RoleMember table. It rewrites the user, operation, grant flag
 * and condition on the row with the same RoleMemberID. Call setRoleMember first, or Update works
 * from a freshly built default object.
 */
package ideal.DataAccess.Update;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.RoleMember;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

public class RoleMemberUpdateData extends DataAccessBase {
    private RoleMember roleMember = new RoleMember();
    Context context;
    public RoleMemberUpdateData(Context context) {
        super(context);
        this.context=context;
    }

    public void setRoleMember(RoleMember roleMember) {
        this.roleMember = roleMember;
    }

    /**
     * Returns true if at least one row matched. It returns false if none matched or an exception
     * was thrown, after showing its message.
     */
    public Boolean Update() {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("UserID", roleMember.getUserID());
        values.put("OperationID", roleMember.getOperationID());
        values.put("IsGrant", roleMember.getIsGrant());
        values.put("Condition", roleMember.getCondition());

        String where = "RoleMemberID=?";
        // String.valueOf converts the ID because update binds selection arguments as strings.
        String[] whereArgs = {String.valueOf(roleMember.getRoleMemberID())};
        try {
            int affectedRow = db.update("RoleMember", values, where, whereArgs);
            // The database is closed before the count check, so the success and no-match paths
            // both release it.
            db.close();
            if (affectedRow > 0)
                return true;
            else
                return false;

        } catch (Exception ex){
            try {
                // A failure while showing the message is ignored, so the close and the false
                // return still run.
                MessageBox.show(context,ex.getMessage());
            } catch (Exception e) {

            }
            db.close();
            ex.printStackTrace();
            return false;
        }
    }
}
