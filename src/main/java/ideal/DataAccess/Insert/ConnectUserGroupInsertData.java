/*
 * Copies a list of ConnectUserGroup objects, given through setConnectUserGroupList, into the
 * ConnectUserGroup table, one row each with its group, user, join dates and admin flag. Insert
 * uses one writable database for the whole batch and closes it before returning.
 */
package ideal.DataAccess.Insert;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import ideal.Common.ConnectUserGroup;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class ConnectUserGroupInsertData extends DataAccessBase {

	Context context;
	private ArrayList<ConnectUserGroup> connectUserGroupList = new ArrayList<ConnectUserGroup>();
	
	public ConnectUserGroupInsertData(Context context){
		super(context);
		this.context=context;
	}
	
	public void setConnectUserGroupList(ArrayList<ConnectUserGroup>value){
		connectUserGroupList =value;
	}
	
	/**
	 * Yields true when all rows went in, including for an empty list. On the first insertOrThrow
	 * failure it shows the message, closes the database and yields false, and rows inserted
	 * earlier stay in place.
	 */
	public Boolean Insert(){
		boolean bl=false;
		SQLiteDatabase db=this.getWritableDatabase();
		for (int i = 0; i < connectUserGroupList.size(); i++) {
			ConnectUserGroup thisGroup=connectUserGroupList.get(i);
			ContentValues cv = new ContentValues();
			cv.put("GroupID", thisGroup.getGroupID());
			cv.put("UserID", thisGroup.getUserID());
			cv.put("JoinDate", thisGroup.getJoinDate());
			cv.put("OAJoinDate", thisGroup.getOAJoinDate());
			cv.put("IsAdmin", thisGroup.getIsAdmin());
			try{
				db.insertOrThrow("ConnectUserGroup", null, cv);
				// The index is zero-based, so the last of four rows logs "insert user group:3/4".
				Log.i("test", "insert user group:"+i+"/"+connectUserGroupList.size());
			}catch(Exception e1){
				try {
					MessageBox.show(context, e1.getMessage());
				} catch (Exception e) {}
				db.close();
				bl=false;
				e1.printStackTrace();
				return bl;
			}			
		}
		db.close();
		bl=true;
		return bl;
	}

}
