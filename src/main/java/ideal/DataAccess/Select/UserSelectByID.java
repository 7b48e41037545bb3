/*
 * Loads one User row by its UserID from the local SQLite database and copies its columns onto a
 * new User object. The constructor fixes the ID to look up and keeps the Context so failures can
 * be reported through MessageBox. Get then opens the database, runs the query, reads at most one
 * row, and closes the cursor and database before it returns.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.User;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

public class UserSelectByID extends DataAccessBase{
	Context context = null;
	String userID;
	/**
	 * The ID is bound through the ? placeholder rather than joined into the SQL text, so its
	 * characters are treated only as data.
	 */
	private static final String Query = "SELECT     User.* " +
	"FROM         User " +
	" WHERE     (User.UserID = ?)  ";

	public UserSelectByID(Context context, String userID) {		
		super(context);
		this.context = context;
		this.userID = userID;			
	}

	/**
	 * Returns null when the query throws or no row matches. If several rows share the ID, only the
	 * first row read is used.
	 */
	public User Get() {
		User user = null;
		SQLiteDatabase db = this.getWritableDatabase();
		String[] selectionArgs={this.userID};
		Cursor cursor;
		try {
			cursor = db.rawQuery(Query, selectionArgs);
		} catch (Exception ex) {
			// The message is shown inside its own try so that a failure while showing it cannot
			// skip closing the database.
			try{
				MessageBox.show(context, ex.getMessage());
			}catch(Exception e){}
			db.close();
			return user;
		}
		try {
			if (cursor.moveToNext()) {
				user = new User();
				user.setUserID(cursor.getString(cursor.getColumnIndex("UserID")));
				user.setUsername(cursor.getString(cursor.getColumnIndex("Username")));
				user.setPassword(cursor.getString(cursor.getColumnIndex("Password")));
				// Flags are stored as integers and count as true for any value above zero, so 1
				// gives true and 0 gives false.
				user.setEnable(cursor.getInt(cursor.getColumnIndex("Enable"))>0);
				user.setExpireDate(cursor.getString(cursor.getColumnIndex("ExpireDate")));
				user.setDes(cursor.getString(cursor.getColumnIndex("Des")));
				user.setLastHeartbeat(cursor.getString(cursor.getColumnIndex("LastHeartbeat")));
				user.setResourceID(cursor.getString(cursor.getColumnIndex("ResourceID")));
				user.setResourceTypeID(cursor.getLong(cursor.getColumnIndex("ResourceTypeID")));
				user.setConnectionID(cursor.getString(cursor.getColumnIndex("ConnectionID")));
				user.setIsOnline(cursor.getInt(cursor.getColumnIndex("IsOnline"))>0);
				user.setLastConnectID(cursor.getString(cursor.getColumnIndex("LastConnectID")));
				user.setLastMessageDate(cursor.getLong(cursor.getColumnIndex("LastMessageDate")));
				user.setUnreadMessageCount(cursor.getInt(cursor.getColumnIndex("UnreadMessageCount")));
				user.setOAModifyDate(cursor.getLong(cursor.getColumnIndex("OAModifyDate")));				
			}			
		} catch (Exception ex) {
			try{
				MessageBox.show(context, ex.getMessage());
			}catch(Exception e){}
		} finally {			
			cursor.close();
			db.close();
		}
		return user;		
	}
}
