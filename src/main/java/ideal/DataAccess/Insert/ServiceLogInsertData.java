/*
 * Writes one ServiceLog as a row of the ServiceLog table. Callers pass the object to
 * setServiceLog, then call Insert, which opens the inherited writable database, copies each getter
 * into a column, inserts, closes the database on both paths and returns true or false.
 */
package ideal.DataAccess.Insert;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ServiceLog;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.EncodingTools;
import ideal.IDE.Utility.MessageBox;

public class ServiceLogInsertData extends DataAccessBase{

	/**
	 * A fresh default object, so calling Insert before setServiceLog writes its default values.
	 */
	ServiceLog serviceLog = new ServiceLog();
	
	Context context;
	
	public ServiceLogInsertData(Context context) {
		super(context);		
		this.context = context;
	}
	
	public void setServiceLog(ServiceLog serviceLog){
		this.serviceLog = serviceLog;
	}
	
	public ServiceLog getServiceLog(){
		return this.serviceLog;
	}
	
	public Boolean Insert(){
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		
		values.put("LogID",this.serviceLog.getLogID());		
    	values.put("[Date]",EncodingTools.DecodeToUnicodeDigits(this.serviceLog.getDate()));
    	values.put("Des", this.serviceLog.getDes());
    	values.put("Geo", this.serviceLog.getGeo());
    	values.put("LogType", this.serviceLog.getLogType());
    	values.put("InsertDate", EncodingTools.DecodeToUnicodeDigits(this.serviceLog.getInsertDate()));
    	values.put("OperationID", this.serviceLog.getOperationID());
    	values.put("OwnerID", this.serviceLog.getOwnerID());

    	Boolean result;
    	try {
    		// insertOrThrow raises on a failed insert instead of returning -1, which sends control
    		// to the catch.
    		db.insertOrThrow("ServiceLog",null,values);    		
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
