/*
 * Updates the join details of existing ConnectUserGroup rows, matching each row by the pair of
 * UserID and GroupID. After the list is set, Update walks it in order on one writable database. It
 * returns false at the first pair that matches no row or throws, and updates made before that pair
 * remain in place. An empty list returns true.
 */
package ideal.DataAccess.Update;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import ideal.Common.ConnectUserGroup;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class ConnectUserGroupUpdateData extends DataAccessBase{
	private ArrayList<ConnectUserGroup> connectUserGroupList = new ArrayList<ConnectUserGroup>();
	Context context;
	
	public ConnectUserGroupUpdateData(Context context) {		
		super(context);
		this.context = context;			
	}	

	public void setConnectUserGroupList(ArrayList<ConnectUserGroup> connectUserGroupList) {
		this.connectUserGroupList = connectUserGroupList;
	}

	public Boolean Update(){
		SQLiteDatabase db = this.getWritableDatabase();
		for(int i=0;i<connectUserGroupList.size();i++)
		{
			ConnectUserGroup connectUserGroup = connectUserGroupList.get(i);
			ContentValues contentValues = new ContentValues();		
			// Only the two join dates and the admin flag are rewritten; the key columns are left
			// unchanged.
			contentValues.put("JoinDate", connectUserGroup.getJoinDate());			
			contentValues.put("OAJoinDate", connectUserGroup.getOAJoinDate());
			contentValues.put("IsAdmin", connectUserGroup.getIsAdmin());						
			// GroupID is turned into text because selection arguments are strings, so group 7
			// becomes "7".
			String[] selectionArgs={connectUserGroup.getUserID(),String.valueOf(connectUserGroup.getGroupID())};
			try{
				int ret = db.update("ConnectUserGroup", contentValues, "UserID=? AND GroupID=?", selectionArgs);			
				if(ret<=0){
					db.close();
					return false;					
				}
				else
				{					
					Log.i("test", "update user group:" + i + "/" + connectUserGroupList.size());
				}
			}catch(Exception e){
				try{
					MessageBox.show(context, e.getMessage());
				}catch(Exception ex){}
				db.close();
				e.printStackTrace();				
				return false;
			}
		}
		db.close();		
		return true;
	}
}
