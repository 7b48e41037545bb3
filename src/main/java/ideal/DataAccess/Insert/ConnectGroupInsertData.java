/*
 * Writes a batch of ConnectGroup objects into the ConnectGroup table. A caller first hands over
 * the list with setConnectGroupList and then calls Insert. Insert opens one writable database,
 * inserts one row per element in list order, and closes the database both after the last row and
 * on the first failure. A failed row stops the batch, shows the error to the user and makes Insert
 * return false.
 */
package ideal.DataAccess.Insert;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import ideal.Common.ConnectGroup;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.EncodingTools;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class ConnectGroupInsertData extends DataAccessBase {

	/**
	 * Kept so that an insert error can be shown to the user through MessageBox.
	 */
	Context context;
	private ArrayList<ConnectGroup> connectGroupList = new ArrayList<ConnectGroup>();
	
	public ConnectGroupInsertData(Context context){
		super(context);
		this.context=context;
	}
	
	public void setConnectGroupList(ArrayList<ConnectGroup>value){
		connectGroupList =value;
	}
	
	/**
	 * Returns true only when every row was inserted, and an empty list inserts nothing and returns
	 * true. Rows added before a failing one stay in the table, because no transaction surrounds
	 * the loop.
	 */
	public Boolean Insert(){
		boolean bl=false;
		SQLiteDatabase db=this.getWritableDatabase();
		for (int i = 0; i < connectGroupList.size(); i++) {
			ConnectGroup thisGroup=connectGroupList.get(i);
			ContentValues cv = new ContentValues();
			cv.put("GroupID", thisGroup.getGroupID());
			cv.put("GroupName", thisGroup.getGroupName());
			cv.put("Icon", thisGroup.getIcon());
			cv.put("OACreateDate", thisGroup.getOACreateDate());
			cv.put("OwnerID", thisGroup.getOwnerID());
			cv.put("Status", thisGroup.getStatus());
			// Only CreateDate passes through EncodingTools.DecodeToUnicodeDigits; the other
			// columns, OACreateDate and OAModifyDate included, are stored as the getters return
			// them.
			cv.put("CreateDate", EncodingTools.DecodeToUnicodeDigits(thisGroup.getCreateDate()));
			cv.put("Des", thisGroup.getDes());
			cv.put("CurriculumID", thisGroup.getCurriculumID());
			cv.put("OAModifyDate", thisGroup.getOAModifyDate());
			cv.put("IsDelete", thisGroup.getIsDelete());
			cv.put("LastConnectID", thisGroup.getLastConnectID());
			cv.put("LastMessageDate", thisGroup.getLastMessageDate());
			cv.put("UnreadMessageCount", thisGroup.getUnreadMessageCount());
			// Order is an SQL keyword, so the column name is bracket-quoted for SQLite.
			cv.put("[Order]", thisGroup.getOrder());
			cv.put("GroupType", thisGroup.getGroupType());
			try{
				db.insertOrThrow("ConnectGroup", null, cv);
				// The progress log uses a zero-based index, so the third of five groups logs
				// "insert group:2/5".
				Log.i("test", "insert group:"+i+"/"+connectGroupList.size());
			}catch(Exception e1){
				// Any error from showing the message is discarded, so the database is still closed
				// and false is still returned.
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
