/*
 * Deletes the SystemLog row whose SystemLogID matches the log given to setSystemLog. Delete uses a
 * writable database that its finally block closes whether the delete succeeds or throws.
 */
package ideal.DataAccess.Delete;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.SystemLog;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

/**
 * Suppression dans la table SystemLog
 */
public class SystemLogDeleteData extends DataAccessBase {

    private SystemLog _systemLog = new SystemLog();

    Context context;
    
    public SystemLogDeleteData(Context context) {
		super(context);
		this.context = context;
	}   

    public void setSystemLog(SystemLog systemLog) {
		this._systemLog = systemLog;
	}
        
    /**
     * Returns true if one or more rows matched, and false when none did or when an exception was
     * caught and shown.
     */
    public Boolean Delete() {
        Boolean bReturn = true;

        SQLiteDatabase db = this.getWritableDatabase();
        String WHERE = "SystemLogID=?";
        int nData = 0;
        String[] WhereArgs = {
        		String.valueOf(_systemLog.getSystemLogID())
        };
        
        try {
			nData = db.delete("SystemLog", WHERE, WhereArgs);
			
            if (nData > 0)
                bReturn = true;
            else
            	bReturn = false;
		} catch (Exception e) {
			Boolean errMsg = false;
	            try {
					MessageBox.show(context, e.getMessage());
				} catch (Exception e1) {
	    	    	errMsg = false;
				}
	    		if(!errMsg) bReturn = false;
		} finally {
			// The only close in this method; the finally covers both the normal and the exception
			// path.
			db.close();
		}
            
        return bReturn;
    }
	
}
