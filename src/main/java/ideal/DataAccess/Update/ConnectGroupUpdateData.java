/*
 * Writes a batch of ConnectGroup objects over their existing rows in the ConnectGroup table,
 * matching each row by GroupID. The caller sets the list first and then calls Update, which opens
 * one writable database, updates the rows in list order and closes the database before each
 * return. Update returns true only when every item matched at least one row. The first item that
 * matches nothing or throws ends the loop with false, and rows written before it stay written
 * because no transaction wraps the loop.
 */
package ideal.DataAccess.Update;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import ideal.Common.ConnectGroup;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.EncodingTools;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class ConnectGroupUpdateData extends DataAccessBase{
	private ArrayList<ConnectGroup> connectGroupList = new ArrayList<ConnectGroup>();
	Context context;
	
	public ConnectGroupUpdateData(Context context) {		
		super(context);
		this.context = context;			
	}	

	/**
	 * Keeps the caller's list object itself, so changes made to it before Update are seen. If this
	 * is never called, Update works on an empty list and returns true.
	 */
	public void setConnectGroupList(ArrayList<ConnectGroup> connectGroupList) {
		this.connectGroupList = connectGroupList;
	}

	public Boolean Update(){
		SQLiteDatabase db = this.getWritableDatabase();
		for(int i=0;i<connectGroupList.size();i++)
		{
			ConnectGroup connectGroup = connectGroupList.get(i);
			ContentValues contentValues = new ContentValues();			
			contentValues.put("GroupName", connectGroup.getGroupName());
			contentValues.put("Icon", connectGroup.getIcon());			
			contentValues.put("OACreateDate", connectGroup.getOACreateDate());
			contentValues.put("OwnerID", connectGroup.getOwnerID());
			contentValues.put("Status", connectGroup.getStatus());
			// Only CreateDate passes through EncodingTools.DecodeToUnicodeDigits; the other fields
			// are stored as their getters return them.
			contentValues.put("CreateDate", EncodingTools.DecodeToUnicodeDigits(connectGroup.getCreateDate()));
			contentValues.put("Des", connectGroup.getDes());
			contentValues.put("CurriculumID", connectGroup.getCurriculumID());
			contentValues.put("OAModifyDate", connectGroup.getOAModifyDate());
			contentValues.put("IsDelete", connectGroup.getIsDelete());	
			contentValues.put("LastConnectID", connectGroup.getLastConnectID());
			contentValues.put("LastMessageDate", connectGroup.getLastMessageDate());			
			contentValues.put("UnreadMessageCount", connectGroup.getUnreadMessageCount());
			// Order is an SQL keyword, so the column name is quoted in brackets.
			contentValues.put("[Order]", connectGroup.getOrder());			
			contentValues.put("GroupType", connectGroup.getGroupType());						
			String[] selectionArgs={connectGroup.getGroupID()};
			try{
				int ret = db.update("ConnectGroup", contentValues, "GroupID=?", selectionArgs);			
				if(ret<=0){
					db.close();
					return false;					
				}
				else
				{					
					// The index is zero-based, so a list of three items logs 0/3, 1/3 and 2/3.
					Log.i("test", "update group:" + i + "/" + connectGroupList.size());
				}
			}catch(Exception e){
				try{
					MessageBox.show(context, e.getMessage());
				}catch(Exception ex){}
				e.printStackTrace();
				db.close();
				return false;
			}
		}
		db.close();		
		return true;
	}
}
