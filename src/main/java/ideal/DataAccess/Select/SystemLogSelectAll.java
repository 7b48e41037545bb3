/*
 * Loads SystemLog entries, optionally filtered by raw SQL placed after WHERE, into SystemLog
 * objects. The constructor completes the query text, and Get executes it without bound arguments
 * and maps every row by column name. The cursor and the database are closed in a finally block.
 * Any exception is shown through MessageBox, and Get returns the list gathered up to that point.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.SystemLog;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class SystemLogSelectAll extends DataAccessBase {
	
	private String QUERY = 
			"SELECT     SystemLog.* " + 
			"FROM         SystemLog ";		
		
	Context context;
	public SystemLogSelectAll(Context context, String filter) {
		super(context);
		this.context = context;
		if (filter != null && !filter.trim().isEmpty())
			QUERY += " WHERE " + filter;

			}
	
	public ArrayList<SystemLog> Get(){
		
		ArrayList<SystemLog> systemLogList = new ArrayList<SystemLog>();
		SQLiteDatabase db = getWritableDatabase();

		Cursor cursor;
		
		try{
		// If the query cannot run, the cursor is never assigned, so this path closes the database
		// and returns the empty list before the mapping block.
		cursor = db.rawQuery(QUERY, null);
		}catch(Exception ex){ 
		try{MessageBox.show(context, ex.getMessage());} catch(Exception ex3){}
		db.close();
		return systemLogList;
		}

		try{
			while (cursor.moveToNext()) {
				SystemLog systemLog = new SystemLog();
		
				systemLog.setSystemLogID(cursor.getInt(cursor.getColumnIndex("SystemLogID")));
				systemLog.setDateTime(cursor.getString(cursor.getColumnIndex("DateTime")));
				systemLog.setOwnerID(cursor.getString(cursor.getColumnIndex("OwnerID")));
				systemLog.setDeviceID(cursor.getString(cursor.getColumnIndex("DeviceID")));
				systemLog.setAppVersion(cursor.getString(cursor.getColumnIndex("AppVersion")));
				systemLog.setRequest(cursor.getString(cursor.getColumnIndex("Request")));
				systemLog.setRequestData(cursor.getString(cursor.getColumnIndex("RequestData")));
				systemLog.setResponse(cursor.getString(cursor.getColumnIndex("Response")));
				systemLog.setResponseData(cursor.getString(cursor.getColumnIndex("ResponseData")));
				// LogType is kept as a plain int; nothing here maps it to named kinds.
				systemLog.setLogType(cursor.getInt(cursor.getColumnIndex("LogType")));
				systemLog.setDes(cursor.getString(cursor.getColumnIndex("Des")));

 
					systemLogList.add(systemLog);
				}
		}catch(Exception ex){
			ex.printStackTrace();
			try{MessageBox.show(context, ex.getMessage());} catch(Exception ex2){ }
		}finally{
			cursor.close();
			db.close();
		}
		
		return systemLogList;
		
	}	
	
}
