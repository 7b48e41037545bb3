/*
 * Reads LastConnect rows from the local SQLite database, optionally narrowed by a caller-supplied
 * condition, and returns them as a list. The constructor builds the query text once; Get runs it,
 * maps every row to a LastConnect, and closes the cursor and the database. On failure the user
 * sees a message and gets whatever rows were collected so far.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.LastConnect;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class LastConnectSelectAll extends DataAccessBase {

	/**
	 * Per-instance and not final, because the constructor appends the filter to it.
	 */
	private String QUERY = "SELECT     LastConnect.* FROM         LastConnect ";

	Context context;
	public LastConnectSelectAll(Context context, String filter) {
		super(context);
		this.context = context;
		// The filter is appended as raw SQL; for example "IsGroup = 1" yields a query ending in "
		// WHERE IsGroup = 1 ". A null or blank filter returns every row.
		if( filter!=null && !filter.trim().isEmpty() )	QUERY = QUERY + " WHERE " + filter;
		QUERY = QUERY + " ";
	}

	public ArrayList<LastConnect> Get(){
		ArrayList<LastConnect> lastConnects = new ArrayList<LastConnect>();
		SQLiteDatabase db =this.getWritableDatabase();

		Cursor cur = null;
		try {
			cur = db.rawQuery(QUERY, null);
		} catch (Exception ex) {
			try {
				MessageBox.show(context,ex.getMessage());		
			} catch (Exception e1) {
			}
			db.close();
			// An empty list, not null, when the query fails.
			return lastConnects;
		}
		try {
			while( cur.moveToNext()){
				LastConnect lastConnect = new LastConnect();
				lastConnect.setSenderID(cur.getString(cur.getColumnIndex("SenderID")));
				lastConnect.setReceiverID(cur.getString(cur.getColumnIndex("ReceiverID")));
				// Any stored value above zero becomes true; zero or a negative value becomes
				// false.
				lastConnect.setIsGroup(cur.getInt(cur.getColumnIndex("IsGroup")) >0);
				lastConnect.setOADate(cur.getLong(cur.getColumnIndex("OADate")));
				lastConnect.setServiceConnectID(cur.getString(cur.getColumnIndex("ServiceConnectID")));
				
				lastConnects.add(lastConnect);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				MessageBox.show(context,e.getMessage());
			} catch (Exception e1) {
			}
		} finally {
			cur.close();
			db.close();
		}
		return lastConnects;
	}
}
