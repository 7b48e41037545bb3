package ideal.DataAccess.Delete;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.StudentClass;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;
import ideal.IDE.Utility.StringTools;

/**
 * Suppression dans la table StudentClass
 */
public class StudentClassDeleteData extends DataAccessBase {

    Context context;
    String filter;
    private StudentClass studentClass;
    
    /**
     * The filter is stored as given, with no blank check.
     */
    public StudentClassDeleteData(Context context, String filter) {
		super(context);
		this.context = context;		
		this.filter = filter;
	}      

    public void setStudentClass(StudentClass studentClass) {
		this.studentClass = studentClass;
	}
        
    /**
     * Deletes the rows matching the filter, which is passed unchanged as the WHERE clause. With a
     * blank filter, the student class that was set is deleted by StudentID and CurriculumID; with
     * none set either, every row in StudentClass goes. Returns false when nothing matched or on an
     * exception.
     */
    public Boolean Delete() {
        Boolean bReturn = true;

        SQLiteDatabase db = this.getWritableDatabase();        
        int nData = 0;
        
        try {
			if (studentClass != null && StringTools.isNullOrWhiteSpace(filter))
				nData = db.delete("StudentClass", "StudentID=? AND CurriculumID=?", new String[]{
						studentClass.getStudentID(), String.valueOf(studentClass.getCurriculumID())});
			else
				nData = db.delete("StudentClass", this.filter, null);
			db.close(); 
			
            if (nData > 0)
                bReturn = true;
            else
            	bReturn = false;
		} catch (Exception e) {
			db.close();
			e.printStackTrace();
			Boolean errMsg = false;
	            try {
					MessageBox.show(this.context, e.getMessage());
				} catch (Exception e1) {
	    	    	errMsg = false;
				}
	    		if(!errMsg) bReturn = false;
		}
            
        return bReturn;
    }
	
}
