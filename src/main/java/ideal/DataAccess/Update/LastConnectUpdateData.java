/*
 * Saves a list of LastConnect entries back to the LastConnect table. Update picks the matching
 * rule per entry from its group flag, writes the entries in order on one writable database and
 * stops at the first entry that matches nothing or throws. The database is closed on every exit.
 */
package ideal.DataAccess.Update;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import ideal.Common.LastConnect;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class LastConnectUpdateData extends DataAccessBase {
	private ArrayList<LastConnect> lastConnectList = new ArrayList<LastConnect>();
	Context context;
	public LastConnectUpdateData(Context context) {
		super(context);
		this.context=context;
	}

	public void setLastConnectList(ArrayList<LastConnect> lastConnectList) {
		this.lastConnectList = lastConnectList;
	}

	/**
	 * Returns true only if each entry updated at least one row; an empty list gives true. Entries
	 * before a failing one keep their new values.
	 */
	public Boolean Update() {
		SQLiteDatabase db = this.getWritableDatabase();

		for (int i = 0; i < lastConnectList.size(); i++) {
			LastConnect lastConnect = lastConnectList.get(i);
			ContentValues values = new ContentValues();

			values.put("SenderID", lastConnect.getSenderID());
			values.put("ReceiverID", lastConnect.getReceiverID());
			values.put("IsGroup", lastConnect.getIsGroup());
			values.put("OADate", lastConnect.getOADate());
			values.put("ServiceConnectID", lastConnect.getServiceConnectID());
			String where;
			String[] whereArgs;
			try {
				int affectedRow;
				// For a group, every row with this ReceiverID is updated regardless of sender.
				// Otherwise only the row for this exact sender and receiver pair is updated.
				if(lastConnect.getIsGroup()) {
					where = "ReceiverID=?";
					String[] Args = {lastConnect.getReceiverID()};
					whereArgs=Args;
					affectedRow = db.update("LastConnect", values, where, whereArgs);
				}else{
					where = "SenderID=? AND ReceiverID=?";
					String[] Args = {lastConnect.getSenderID(), lastConnect.getReceiverID()};
					whereArgs=Args;
					 affectedRow = db.update("LastConnect", values, where, whereArgs);
				}

				if (affectedRow > 0){
					// The index is zero-based, so the first of two entries logs 0/2.
					Log.i("test","update lastconnect:"+i+"/"+lastConnectList.size());
					continue;
				}
				else{
					// An entry with no matching row ends the batch with false.
					db.close();
					return false;
				}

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
