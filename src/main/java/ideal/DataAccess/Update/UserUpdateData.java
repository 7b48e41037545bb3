/*
 * Pushes a batch of User records into the local [User] table, one UPDATE per user keyed by UserID,
 * covering credential, enable, expiry, heartbeat, online and messaging columns. Callers set the
 * list, then call Update; it returns false at the first user that matches no row or throws, after
 * closing the database, and true only when every row was updated.
 */
package ideal.DataAccess.Update;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import ideal.Common.User;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.EncodingTools;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class UserUpdateData extends DataAccessBase {

	private ArrayList<User> userList = new ArrayList<User>();
	Context context;

	public UserUpdateData(Context context) {
		super(context);
		this.context = context;
	}

	public void setUserList(ArrayList<User> userList) {
		this.userList = userList;
	}

	public Boolean Update() {
		SQLiteDatabase db = getWritableDatabase();

		User user;
		for (int i = 0; i < userList.size(); i++) {
			user = userList.get(i);
			ContentValues values = new ContentValues();
			values.put("Username", user.getUsername());
			values.put("Password", user.getPassword());
			values.put("Enable", user.getEnable());
			// ExpireDate and LastHeartbeat go through DecodeToUnicodeDigits; LastMessageDate and
			// OAModifyDate are stored unchanged.
			values.put("ExpireDate", EncodingTools.DecodeToUnicodeDigits(user
					.getExpireDate()));
			values.put("Des", user.getDes());
			values.put("LastHeartbeat", EncodingTools
					.DecodeToUnicodeDigits(user.getLastHeartbeat()));
			values.put("ResourceID", user.getResourceID());
			values.put("ResourceTypeID", user.getResourceTypeID());
			values.put("ConnectionID", user.getConnectionID());
			values.put("IsOnline", user.isOnline());
			values.put("LastConnectID", user.getLastConnectID());
			values.put("LastMessageDate", user.getLastMessageDate());
			values.put("UnreadMessageCount", user.getUnreadMessageCount());
			values.put("OAModifyDate", user.getOAModifyDate());
			String[] selectionArgs = { String.valueOf(user.getUserID()) };

			try {

				// The square brackets quote the table name as an identifier, which SQLite accepts,
				// so User is read as a name.
				int count = db.update("[User]", values, "UserID=?",
						selectionArgs);

				if (count <= 0) {
					db.close();
					return false;
				}

				Log.i("test", "update user:" + i + "/" + userList.size());
			} catch (Exception ex) {
				try {
					MessageBox.show(context, ex.getMessage());
				} catch (Exception e) {

				}
				db.close();
				ex.printStackTrace();
				return false;
			}

		}
		db.close();
		return true;

	}
}
