/*
 * Deletes a ServiceLog entry by the LogID of the log set through setServiceLog. Delete holds a
 * writable database only for the call and closes it on both the normal and the exception path.
 */
package ideal.DataAccess.Delete;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ServiceLog;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

/**
 * Suppression dans la table ServiceLog
 */
public class ServiceLogDeleteData extends DataAccessBase {

    private ServiceLog _serviceLog = new ServiceLog();

    Context context;
    
    public ServiceLogDeleteData(Context context) {
		super(context);
		this.context = context;
	}   

    public void setServiceLog(ServiceLog serviceLog){
    	_serviceLog = serviceLog;
    }
        
    public Boolean Delete() {
        Boolean bReturn = true;

        SQLiteDatabase db = this.getWritableDatabase();
        // Only LogID is matched; a LogID of 12 is bound as the string "12".
        String WHERE = "LogID=?";
        int nData = 0;
        String[] WhereArgs = {
        		String.valueOf(_serviceLog.getLogID())
        };
        
        try {
			nData = db.delete("ServiceLog", WHERE, WhereArgs);
			db.close(); 
			
            if (nData > 0)
                bReturn = true;
            else
            	bReturn = false;
		} catch (Exception e) {
			db.close();
			Boolean errMsg = false;
	            try {
					MessageBox.show(context, e.getMessage());
				} catch (Exception e1) {
	    	    	errMsg = false;
				}
	    		// errMsg stays false whatever MessageBox does, so every caught exception ends with
	    		// false.
	    		if(!errMsg) bReturn = false;
		}
            
        return bReturn;
    }
	
}
