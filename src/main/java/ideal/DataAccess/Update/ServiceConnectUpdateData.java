/*
 * Saves a list of ServiceConnect entries back to the ServiceConnect table, matching each on
 * ConnectID. setServiceConnectList supplies the list. Update writes the entries in order on one
 * writable database and stops with false at the first entry that matches no row or throws. The
 * database is closed on every exit.
 */
package ideal.DataAccess.Update;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ServiceConnect;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.EncodingTools;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class ServiceConnectUpdateData extends DataAccessBase {
	private ArrayList<ServiceConnect> serviceConnectList = new ArrayList<ServiceConnect>();
	Context context;

	public ServiceConnectUpdateData(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Must not be null, because Update calls size() outside the try block.
	 */
	public void setServiceConnectList(ArrayList<ServiceConnect> serviceConnectList) {
		this.serviceConnectList = serviceConnectList;
	}

	/**
	 * Returns true when every entry matched at least one row, and true for an empty list. Entries
	 * written before a failure are not rolled back, since no transaction is used.
	 */
	public Boolean Update() {
		SQLiteDatabase db = this.getWritableDatabase();
		for (int i = 0; i < serviceConnectList.size(); i++) {
			ServiceConnect serviceConnect = serviceConnectList.get(i);
			ContentValues values = new ContentValues();

			values.put("SenderID", serviceConnect.getSenderID());
			values.put("ReceiverID", serviceConnect.getReceiverID());
			values.put("MessageID", serviceConnect.getMessageID());
			values.put("ContentID", serviceConnect.getContentID());
			// The brackets quote the identifier in the generated SQL, so this sets the column
			// named Date. The value first passes through EncodingTools.DecodeToUnicodeDigits,
			// while OADate is stored unchanged.
			values.put("[Date]", EncodingTools.DecodeToUnicodeDigits(serviceConnect.getDate()));
			values.put("OADate", serviceConnect.getOADate());
			values.put("TypeID", serviceConnect.getTypeID());
			values.put("ParentID", serviceConnect.getParentID());
			values.put("Geo", serviceConnect.getGeo());
			values.put("Status", serviceConnect.getStatus());
			values.put("GroupID", serviceConnect.getGroupID());
			values.put("CalendarID", serviceConnect.getCalendarID());
			values.put("OAModifyDate", serviceConnect.getOAModifyDate());
			values.put("IsDelete", serviceConnect.getIsDelete());
			values.put("IsBookmark", serviceConnect.getIsBookmark());

			String where = "ConnectID=?";
			// String.valueOf turns the ID into the string form update expects for selection
			// arguments.
			String[] whereArgs = {String.valueOf(serviceConnect.getConnectID())};
			try {
				int affectedRow = db.update("ServiceConnect", values, where, whereArgs);

				if (affectedRow > 0)
					continue;
				else {
					// A ConnectID with no matching row ends the batch early, and later entries are
					// not written.
					db.close();
					return false;
				}

			} catch (Exception ex) {
				try {
					// Errors while showing the message are ignored, so the database is still
					// closed and false returned.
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
