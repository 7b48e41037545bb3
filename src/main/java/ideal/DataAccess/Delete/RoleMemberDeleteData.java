/*
 * Deletes the RoleMember row whose RoleMemberID matches the member passed to setRoleMember. Delete
 * opens a writable database, removes the row, closes the database and returns whether anything was
 * removed.
 */
package ideal.DataAccess.Delete;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.RoleMember;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

/**
 * Suppression dans la table RoleMember
 */
public class RoleMemberDeleteData extends DataAccessBase {

    private RoleMember _roleMember = new RoleMember();

    Context context;
    
    public RoleMemberDeleteData(Context context) {
		super(context);
		this.context = context;
	}   

    public void setRoleMember(RoleMember roleMember){
    	_roleMember = roleMember;
    }
        
    /**
     * True only when at least one row went. Zero matches, or an exception reported through
     * MessageBox, yield false.
     */
    public Boolean Delete() {
        Boolean bReturn = true;

        SQLiteDatabase db = this.getWritableDatabase();
        String WHERE = "RoleMemberID=?";
        int nData = 0;
        // Built before the try, so a null set through setRoleMember throws to the caller instead
        // of reaching the message box.
        String[] WhereArgs = {
        		String.valueOf(_roleMember.getRoleMemberID())
        };
        
        try {
			nData = db.delete("RoleMember", WHERE, WhereArgs);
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
