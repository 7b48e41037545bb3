/*
 * Writes one SystemLog as a row of the SystemLog table. setSystemLog supplies the object; Insert
 * opens the inherited writable database, builds the column values, inserts, closes the database on
 * both paths and returns true on success, false after showing the error.
 */
package ideal.DataAccess.Insert;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.SystemLog;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.EncodingTools;
import ideal.IDE.Utility.MessageBox;

public class SystemLogInsertData extends DataAccessBase {

	SystemLog systemLog = new SystemLog();
	
	Context context;
	
	public SystemLogInsertData(Context context) {
		super(context);		
		this.context = context;
	}
	
	public void setSystemLog(SystemLog systemLog){
		this.systemLog = systemLog;
	}
	
	public SystemLog getSystemLog(){
		return this.systemLog;
	}
	
	public Boolean Insert(){
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		
		// SystemLogID is sent only when positive: an ID of 7 is stored as 7, while 0 or a negative
		// ID leaves the column out so the value comes from the table's own definition.
		if(this.systemLog.getSystemLogID()>0)
			values.put("SystemLogID", this.systemLog.getSystemLogID());		
		
    	// DateTime passes through DecodeToUnicodeDigits; the other fields are stored unchanged.
    	values.put("DateTime",EncodingTools.DecodeToUnicodeDigits(this.systemLog.getDateTime()));
    	values.put("OwnerID", this.systemLog.getOwnerID());
    	values.put("DeviceID", this.systemLog.getDeviceID());
    	values.put("AppVersion", this.systemLog.getAppVersion());
    	values.put("Request", this.systemLog.getRequest());
    	values.put("RequestData", this.systemLog.getRequestData());
    	values.put("Response", this.systemLog.getResponse());
    	values.put("ResponseData", this.systemLog.getResponseData());
    	values.put("LogType", this.systemLog.getLogType());
    	values.put("Des", this.systemLog.getDes());
    	
    	Boolean result;
    	try {
    		db.insertOrThrow("SystemLog",null,values);    		
    		db.close();
    		result = true;
		} catch (Exception e) {
			try {
				MessageBox.show(this.context, e.getMessage());
			} catch (Exception e1) {};
			db.close();
			e.printStackTrace();
			result = false;
		}	
    	
    	return result;
	}
	
}
