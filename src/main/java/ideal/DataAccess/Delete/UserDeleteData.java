/*
 * Deletes the User row matching the UserID of the user given to setUser, returning true only when
 * a row was removed. The writable database is closed in a finally block on every path through the
 * try.
 */
package ideal.DataAccess.Delete;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.User;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

/**
 * Suppression dans la table User
 */
public class UserDeleteData extends DataAccessBase {

    private User _user = new User();

    Context context;
    
    public UserDeleteData(Context context) {
		super(context);
		this.context = context;
	}   

    public void setUser(User user){
    	_user = user;
    }
        
    public Boolean Delete() {
        Boolean bReturn = true;

        SQLiteDatabase db = this.getWritableDatabase();
        String WHERE = "UserID=?";
        int nData = 0;
        String[] WhereArgs = {
        		String.valueOf(_user.getUserID())
        };
        
        try {
			// The square brackets quote the table name as an identifier, a form SQLite accepts.
			nData = db.delete("[User]", WHERE, WhereArgs);
			
            if (nData > 0)
                bReturn = true;
            else
            	bReturn = false;
		} catch (Exception e) {
			Boolean errMsg = false;
	            try {
					MessageBox.show(this.context, e.getMessage());
				} catch (Exception e1) {
	    	    	errMsg = false;
				}
	    		// errMsg is never set true, so any caught exception yields false.
	    		if(!errMsg) bReturn = false;
		} finally {
			db.close();
		}
            
        return bReturn;
    }
	
}
