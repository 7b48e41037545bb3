/*
 * Copies a list of StudentClass records into the StudentClass table, one row each, in list order.
 * After setStudentClassList, Insert opens the inherited writable database, inserts each element,
 * logs progress, and closes the database whether it finishes or stops at the first failure.
 */
package ideal.DataAccess.Insert;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import ideal.Common.StudentClass;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.EncodingTools;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class StudentClassInsertData extends DataAccessBase {

	private ArrayList<StudentClass> studentClassList =  new  ArrayList<>();

	
	Context context;
	
	public StudentClassInsertData(Context context) {
		super(context);		
		this.context = context;
	}
	
	public void setStudentClassList(ArrayList<StudentClass> studentClassList){
		this.studentClassList = studentClassList;
	}
	
	
	public Boolean Insert(){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values;
		Boolean result;
		for (int i = 0; i < this.studentClassList.size(); i++) {
			
			StudentClass studentClass = this.studentClassList.get(i);
			
			values = new ContentValues();
			values.put("StudentID", studentClass.getStudentID());
	    	values.put("CurriculumID", studentClass.getCurriculumID());
	    	values.put("PositiveActivity", studentClass.getPositiveActivity());
	    	values.put("NegativeActivity", studentClass.getNegativeActivity());
	    	// Only RegisterDate passes through DecodeToUnicodeDigits; the other fields are stored
	    	// as the getters return them.
	    	values.put("RegisterDate", EncodingTools.DecodeToUnicodeDigits(studentClass.getRegisterDate()));
	    	values.put("Grade", studentClass.getGrade());
	    	values.put("OAModifyDate", studentClass.getOAModifyDate());
	    
	    	try {
	    		db.insertOrThrow("StudentClass",null,values);
	    		// i is zero-based and logged after the insert, so a three-item list logs 0/3, 1/3
	    		// and 2/3.
	    		Log.i("test","insert student class:"+i+"/"+this.studentClassList.size());
			} catch (Exception e) {
				try {
					MessageBox.show(this.context, e.getMessage());
				} catch (Exception e1) {}
				db.close();
				e.printStackTrace();
				result = false;
				return result;
			}	    	
		}
		
		db.close();
    	result = true;
    	return result;
	}
	
}
