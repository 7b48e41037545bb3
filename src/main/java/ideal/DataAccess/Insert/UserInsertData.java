/*
 * Inserts a list of User records into the User table, one row per element in list order. The list
 * comes from setUserList; Insert opens the inherited writable database, maps fifteen getters to
 * columns for each user, logs progress, and closes the database after the last row or after the
 * first failed one.
 */
package ideal.DataAccess.Insert;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import ideal.Common.User;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.EncodingTools;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class UserInsertData extends DataAccessBase {

	private ArrayList<User> userList =  new  ArrayList<>();

	
	Context context;
	
	public UserInsertData(Context context) {
		super(context);		
		this.context = context;
	}
	
	public void setUserList(ArrayList<User> userList){
		this.userList = userList;
	}
	
	
	public Boolean Insert(){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values;
		Boolean result;
		for (int i = 0; i < this.userList.size(); i++) {
			
			User user = this.userList.get(i);
			
			values = new ContentValues();
			values.put("UserID", user.getUserID());
	    	values.put("Username", user.getUsername());
	    	values.put("Password", user.getPassword());
	    	values.put("Enable", user.getEnable());
	    	// ExpireDate and LastHeartbeat pass through DecodeToUnicodeDigits; LastMessageDate and
	    	// the other fields do not.
	    	values.put("ExpireDate", EncodingTools.DecodeToUnicodeDigits(user.getExpireDate()));
	    	values.put("Des", user.getDes());
	    	values.put("LastHeartbeat", EncodingTools.DecodeToUnicodeDigits(user.getLastHeartbeat()));
	    	values.put("ResourceID", user.getResourceID());
	    	values.put("ResourceTypeID", user.getResourceTypeID());
	    	values.put("ConnectionID", user.getConnectionID());
	    	values.put("IsOnline", user.isOnline());
	    	values.put("LastConnectID", user.getLastConnectID());
	    	values.put("LastMessageDate", user.getLastMessageDate());
	    	values.put("UnreadMessageCount", user.getUnreadMessageCount());
	    	values.put("OAModifyDate", user.getOAModifyDate());
	    	
	    	try {
	    		// The brackets quote the table name in SQL. Each row commits on its own, so a
	    		// failure at the third of five users keeps two rows and returns false.
	    		db.insertOrThrow("[User]",null,values);
	    		Log.i("test","insert user:"+i+"/"+this.userList.size());
			} catch (Exception e) {
				try {
					MessageBox.show(this.context, e.getMessage());
				} catch (Exception e1) {}
				db.close();
				e.printStackTrace();
				result = false;
				return result;
			}	    	
		}
		
		db.close();
    	result = true;
    	return result;
	}
	
}
