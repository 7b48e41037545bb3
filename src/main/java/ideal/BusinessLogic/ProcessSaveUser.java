/*
 * Saves a batch of users as an upsert. Users given to add are kept by ID, and Invoke runs one
 * select for the stored rows whose IDs are in the batch. Each user then goes to an insert list if
 * no stored row matches, or to an update list if one does. With checkModify on, a matched user
 * goes to the update list only when its OAModifyDate is newer than the stored one, and is skipped
 * otherwise. The batch stays in the map after Invoke until clear is called, so a second Invoke
 * saves the same users again.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.User;
import ideal.DataAccess.Insert.UserInsertData;
import ideal.DataAccess.Select.UserSelectAll;
import ideal.DataAccess.Update.UserUpdateData;
import ideal.IDE.Utility.StringTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProcessSaveUser implements IBusinessLogic {

    Context context;
    /**
     * Keyed by user ID, so adding a second user with the same ID replaces the first; add ignores
     * null users.
     */
    private Map<String, User> userMap = new HashMap<>();
    private boolean checkModify;

    public ProcessSaveUser(Context context) {
        this.context = context;
    }

    public boolean isCheckModify() {
        return checkModify;
    }

    public void setCheckModify(boolean checkModify) {
        this.checkModify = checkModify;
    }

    public void add(User user) {
        if (user != null) {
            userMap.put(user.getUserID(), user);
        }
    }

    public void clear() {
        userMap.clear();
    }

    @Override
    public Boolean Invoke() {
        // Stays false for an empty batch, when nothing needs writing, or when both writes fail; it
        // becomes true when at least one of the insert or update calls reports success.
        Boolean result = false;
        String filter = "UserID IN (";
        if (userMap.size() > 0) {
            for (User user : userMap.values()) {
                // quotes are doubled so an ID cannot break out of the SQL literal
                filter += String.format("'%s',", String.valueOf(user.getUserID()).replace("'", "''"));
            }
            // Strips the comma the loop leaves after the last ID. Example: IDs a and b'c give
            // UserID IN ('a','b''c') once the parenthesis is closed.
            filter = StringTools.trimEnd(filter, ',');
            filter += ")";

            UserSelectAll userSelectAll = new UserSelectAll(context, filter);
            ArrayList<User> tempUsers = userSelectAll.Get();

            ArrayList<User> existUsers = new ArrayList<>();
            ArrayList<User> notExistUsers = new ArrayList<>();
            //add user to modify array
            for (User user : userMap.values()) {
                boolean exist = false;
                for (User tempUser : tempUsers) {
                    if (tempUser.getUserID().equals(user.getUserID())) {
                        exist = true;
                        if (checkModify) {
                            // Only a strictly newer date triggers an update. With equal or older
                            // dates the user is still marked as existing, so it is neither updated
                            // nor inserted.
                            if (tempUser.getOAModifyDate() < user.getOAModifyDate()) {
                                existUsers.add(user);
                            }
                        } else {
                            existUsers.add(user);
                        }
                        break;
                    }
                }//end for loop temp user
                if (exist == false) {
                    notExistUsers.add(user);
                }
            }
            //insert data of not exist user
            if (notExistUsers.size() > 0) {
                UserInsertData userInsertData = new UserInsertData(context);
                userInsertData.setUserList(notExistUsers);
                if (userInsertData.Insert()) {
                    result = true;
                }
            }
            //update data of exist user
            if (existUsers.size() > 0) {
                UserUpdateData userUpdateData = new UserUpdateData(context);
                userUpdateData.setUserList(existUsers);
                if (userUpdateData.Update()) {
                    result = true;
                }
            }
        }
        return result;
    }
}
