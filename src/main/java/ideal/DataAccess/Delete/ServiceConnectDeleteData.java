/*
 * Removes the ServiceConnect row keyed by the ConnectID of the object given to setServiceConnect.
 * One Delete call opens a writable database, deletes, closes it and reports the outcome as a
 * Boolean.
 */
package ideal.DataAccess.Delete;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ServiceConnect;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

/**
 * Suppression dans la table ServiceConnect
 */
public class ServiceConnectDeleteData extends DataAccessBase {

    private ServiceConnect _ServiceConnect = new ServiceConnect();;

    Context context;
    
    public ServiceConnectDeleteData(Context context) {
		super(context);
		this.context = context;
	}   

    public void setServiceConnect(ServiceConnect serviceConnect){
    	_ServiceConnect = serviceConnect;
    }
        
    /**
     * Gives true when one or more rows matched, and false when none did or when the delete threw.
     */
    public Boolean Delete() {
        Boolean bReturn = true;

        SQLiteDatabase db = this.getWritableDatabase();
        String WHERE = "ConnectID=?";
        int nData = 0;
        String[] WhereArgs = {
        		String.valueOf(_ServiceConnect.getConnectID())
        };
        
        try {
			nData = db.delete("ServiceConnect", WHERE, WhereArgs);
			db.close(); 
			
            if (nData > 0)
                bReturn = true;
            else
            	bReturn = false;
		} catch (Exception e) {
			// The catch closes the database itself, since the close inside the try is skipped when
			// the delete throws.
			db.close();
			Boolean errMsg = false;
	            try {
					MessageBox.show(context, e.getMessage());
				} catch (Exception e1) {
	    	    	errMsg = false;
				}
	    		if(!errMsg) bReturn = false;
		}
            
        return bReturn;
    }
	
}
