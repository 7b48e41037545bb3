/*
 * Deletes the ResourceValue rows matching the ResourceID and PropertyID of the value passed to
 * setResourceValue. Delete opens a writable database, runs the delete, closes the database and
 * reports whether any row went.
 */
package ideal.DataAccess.Delete;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ResourceValue;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

/**
 * Suppression dans la table ResourceValue
 */
public class ResourceValueDeleteData extends DataAccessBase {

    private ResourceValue _ResourceValue = new ResourceValue();;

    Context context;
    
    public ResourceValueDeleteData(Context context) {
		super(context);
		this.context = context;
	}   

    public void setResourceValue(ResourceValue resourceValue){
    	_ResourceValue = resourceValue;
    }
        
    /**
     * Returns true only if at least one row was deleted. No match, or any exception (which is
     * shown through MessageBox), gives false.
     */
    public Boolean Delete() {
        Boolean bReturn = true;

        SQLiteDatabase db = this.getWritableDatabase();
        String WHERE = "ResourceID=? AND PropertyID=?";
        int nData = 0;
        // Both ids are bound as strings, so ids 7 and 3 give {"7","3"} and remove only rows that
        // have both.
        String[] WhereArgs = {
        		String.valueOf(_ResourceValue.getResourceID()),
        		String.valueOf(_ResourceValue.getPropertyID())
        };
        
        try {
			nData = db.delete("ResourceValue", WHERE, WhereArgs);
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
	    		if(!errMsg) bReturn = false;
		}
            
        return bReturn;
    }
	
}
