/*
 * Deletes StudentDiscipline rows through one of two conditions: the filter given to the
 * constructor, kept only when not blank, or else the DisciplineID of the record passed to
 * setStudentDiscipline. Delete returns true only if a row was removed.
 */
package ideal.DataAccess.Delete;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.StudentDiscipline;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;
import ideal.IDE.Utility.StringTools;

/**
 * Suppression dans la table StudentDiscipline
 */
public class StudentDisciplineDeleteData extends DataAccessBase {

    private StudentDiscipline _studentDiscipline = new StudentDiscipline();

    Context context;
	private String filter;
    
    public StudentDisciplineDeleteData(Context context, String filter) {
		super(context);
		this.context = context;
		if(!StringTools.isNullOrWhiteSpace(filter)){
			this.filter = filter;            
		}        
	}   

    public void setStudentDiscipline(StudentDiscipline studentDiscipline) {
		this._studentDiscipline = studentDiscipline;
	}
        
    public Boolean Delete() {
        Boolean bReturn = true;

        SQLiteDatabase db = this.getWritableDatabase();
        String WHERE;        
        int nData = 0;
        
        try {
        	if(!StringTools.isNullOrWhiteSpace(filter)){
        		// Passed verbatim as the WHERE clause with no bound arguments, so a filter such as
        		// DisciplineID=4 is sent exactly as written.
        		WHERE= filter;
        		nData = db.delete("StudentDiscipline", WHERE, null);
        	}else{
		        // The fallback matches DisciplineID alone; other fields of the set record play no
		        // part.
		        WHERE = "DisciplineID=?";
		        String[] whereArgs = {
		        		String.valueOf(_studentDiscipline.getDisciplineID())
		        };
		        
		        nData = db.delete("StudentDiscipline", WHERE, whereArgs);
		    }
        	
			db.close(); 			
			
            if (nData > 0)
                bReturn = true;
            else
            	bReturn = false;
		} catch (Exception e) {
			// Closes here because the close in the try is not reached when the delete throws.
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
