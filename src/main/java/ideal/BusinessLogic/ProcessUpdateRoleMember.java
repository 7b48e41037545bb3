/*
 * Runs a single RoleMemberUpdateData call behind IBusinessLogic: set the role member, then Invoke
 * passes it to a new updater and returns that updater's result.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.RoleMember;
import ideal.DataAccess.Update.RoleMemberUpdateData;

public class ProcessUpdateRoleMember implements IBusinessLogic {

    Context context;
    /**
     * Starts as an empty RoleMember, so Invoke before setRoleMember sends a blank object to the
     * updater.
     */
    private RoleMember roleMember = new RoleMember();

    public ProcessUpdateRoleMember(Context context) {
        this.context = context;
    }

    public RoleMember getRoleMember() {
        return roleMember;
    }

    public void setRoleMember(RoleMember roleMember) {
        this.roleMember = roleMember;
    }

    @Override
    public Boolean Invoke() {
        RoleMemberUpdateData roleMemberUpdateData = new RoleMemberUpdateData(context);
        roleMemberUpdateData.setRoleMember(roleMember);
        if (roleMemberUpdateData.Update()) {
            return true;
        } else {
            return false;
        }
    }
}
