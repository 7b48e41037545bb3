/*
 * Saves a single StudentExam as one row of the StudentExam table. setStudentExam supplies the
 * object, and Insert opens the inherited writable database, copies the eight getters into columns,
 * inserts, closes the database on success and failure alike, and returns the outcome.
 */
package ideal.DataAccess.Insert;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.StudentExam;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

public class StudentExamInsertData extends DataAccessBase {

	/**
	 * Defaults to a new StudentExam, so Insert before setStudentExam writes its default values.
	 */
	StudentExam studentExam = new StudentExam();
	
	Context context;
	
	public StudentExamInsertData(Context context) {
		super(context);		
		this.context = context;
	}
	
	public void setStudentExam(StudentExam studentExam){
		this.studentExam = studentExam;
	}
	
	public StudentExam getStudentExam(){
		return this.studentExam;
	}
	
	public Boolean Insert(){
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		
    	// Unlike the other insert classes, no field here passes through EncodingTools; values are
    	// stored as returned.
    	values.put("StudentID",this.studentExam.getStudentID());
    	values.put("CurriculumID", this.studentExam.getCurriculumID());
    	values.put("ExamID", this.studentExam.getExamID());
    	values.put("QuestionID", this.studentExam.getQuestionID());
    	values.put("Answer", this.studentExam.getAnswer());
    	values.put("Grade", this.studentExam.getGrade());
    	values.put("Des", this.studentExam.getDes());
    	values.put("OAModifyDate", this.studentExam.getOAModifyDate());
    	    	
    	Boolean result;
    	try {
    		db.insertOrThrow("StudentExam",null,values);    		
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
