/*
 * Deletes StudentExam rows either with the raw filter given to the constructor or, when that is
 * blank, with the four-part key of student, curriculum, exam and question taken from the record
 * set through setStudentExam. Delete closes the database it opened and returns true only when at
 * least one row was removed.
 */
package ideal.DataAccess.Delete;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.StudentExam;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;
import ideal.IDE.Utility.StringTools;

/**
 * Suppression dans la table StudentExam
 */
public class StudentExamDeleteData extends DataAccessBase {

    private StudentExam _studentExam = new StudentExam();

    Context context;
	private String filter;
    
    public StudentExamDeleteData(Context context, String filter) {
		super(context);
		this.context = context;
		if(!StringTools.isNullOrWhiteSpace(filter)){
			this.filter = filter;            
		}        
	}   

    public void setStudentExam(StudentExam studentExam) {
		this._studentExam = studentExam;
	}
        
    public Boolean Delete() {
        Boolean bReturn = true;

        SQLiteDatabase db = this.getWritableDatabase();
        String WHERE;        
        int nData = 0;
        
        try {
        	if(!StringTools.isNullOrWhiteSpace(filter)){
        		WHERE= filter;
        		// No arguments are bound, so the filter must be a complete SQLite condition.
        		nData = db.delete("StudentExam", WHERE, null);
        	}else{
		        // All four ids must match, so ids 1, 2, 3 and 4 remove only rows holding that
		        // exact combination.
		        WHERE = "StudentID=? AND CurriculumID=? AND ExamID=? AND QuestionID=?";
		        String[] whereArgs = {
		        		String.valueOf(_studentExam.getStudentID()),
		    			String.valueOf(_studentExam.getCurriculumID()),
		    			String.valueOf(_studentExam.getExamID()),
		    			String.valueOf(_studentExam.getQuestionID())
		        };
		        nData = db.delete("StudentExam", WHERE, whereArgs);
		    }
        	
			db.close(); 			
			
            if (nData > 0)
                bReturn = true;
            else
            	bReturn = false;
		} catch (Exception e) {
			// isOpen guards against closing again when the try already closed the database before
			// the exception.
			if (db.isOpen()) db.close();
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
