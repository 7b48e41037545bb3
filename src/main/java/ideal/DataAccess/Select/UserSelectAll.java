/*
 * Loads User rows, optionally restricted by a raw WHERE condition, into User objects that carry
 * account, connection and messaging state. Get runs the finished query with no bound arguments,
 * maps each row by column name, and closes the cursor and the database whether it completes or
 * fails. After showing any exception through MessageBox, it returns an empty or partial list.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.User;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class UserSelectAll extends DataAccessBase {

	private String QUERY = 
			"SELECT     User.* " + 
			"FROM         User ";
	
	Context context;
	
	public UserSelectAll(Context context, String filter) {
		super(context);
		this.context = context;
		// The filter text is appended unchanged, so it must be a valid SQLite expression over the
		// User table's columns. A blank or null filter returns every user.
		if (filter != null && !filter.trim().isEmpty())
			QUERY += " WHERE " + filter;

		QUERY += " ";
	}
	
	public ArrayList<User> Get(){
		
		ArrayList<User> userList = new ArrayList<User>();
		SQLiteDatabase db = getWritableDatabase();

		Cursor cursor;
		
		try{
		cursor = db.rawQuery(QUERY, null);
		}catch(Exception ex){ 
		try{MessageBox.show(context, ex.getMessage());} catch(Exception ex3){}
		db.close();
		return userList;
		}

		try{
			while (cursor.moveToNext()) {
				User user = new User();
				
				user.setUserID(cursor.getString(cursor.getColumnIndex("UserID")));
				user.setUsername(cursor.getString(cursor.getColumnIndex("Username")));
				user.setPassword(cursor.getString(cursor.getColumnIndex("Password")));
				// Enable and IsOnline are integer columns; any value above 0 becomes true.
				user.setEnable(cursor.getInt(cursor.getColumnIndex("Enable")) > 0);
				user.setExpireDate(cursor.getString(cursor.getColumnIndex("ExpireDate")));
				user.setDes(cursor.getString(cursor.getColumnIndex("Des")));
				user.setLastHeartbeat(cursor.getString(cursor.getColumnIndex("LastHeartbeat")));
				user.setResourceID(cursor.getString(cursor.getColumnIndex("ResourceID")));
				user.setResourceTypeID(cursor.getLong(cursor.getColumnIndex("ResourceTypeID")));
				user.setConnectionID(cursor.getString(cursor.getColumnIndex("ConnectionID")));
				user.setIsOnline(cursor.getInt(cursor.getColumnIndex("IsOnline")) > 0);
				user.setLastConnectID(cursor.getString(cursor.getColumnIndex("LastConnectID")));
				// LastMessageDate and OAModifyDate are read as longs, while ExpireDate and
				// LastHeartbeat stay strings.
				user.setLastMessageDate(cursor.getLong(cursor.getColumnIndex("LastMessageDate")));
				user.setUnreadMessageCount(cursor.getInt(cursor.getColumnIndex("UnreadMessageCount")));
				user.setOAModifyDate(cursor.getLong(cursor.getColumnIndex("OAModifyDate")));

				userList.add(user);
			}
		}catch(Exception ex){
			ex.printStackTrace();
				try {
					MessageBox.show(context, ex.getMessage());
				} catch (Exception ex2) {}
		}finally{
			cursor.close();
			db.close();
		}
		
		return userList;
	}
}
