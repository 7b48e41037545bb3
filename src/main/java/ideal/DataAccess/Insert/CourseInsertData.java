/*
 * Saves a batch of Course records into the Course table, one row per element of the list given to
 * setCourseList. Insert maps twenty-two fields per course and opens a writable database once for
 * the batch. It closes the database both after the last row and when a row fails. A failure ends
 * the batch early with a false result and a message shown in the stored context.
 */
package ideal.DataAccess.Insert;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import ideal.Common.Course;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.EncodingTools;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class CourseInsertData extends DataAccessBase {

	Context context;
	private ArrayList<Course> courseList = new ArrayList<Course>();
	
	public CourseInsertData(Context context){
		super(context);
		this.context=context;
	}
	
	public void setCourseList(ArrayList<Course>value){
		courseList =value;
	}
	
	/**
	 * Rows inserted before a failure are kept, because each insertOrThrow commits on its own
	 * outside any transaction. A list of zero courses returns true without touching the table.
	 */
	public Boolean Insert(){
		boolean bl=false;
		SQLiteDatabase db=this.getWritableDatabase();
		for (int i = 0; i < courseList.size(); i++) {
			Course thisCourse=courseList.get(i);
			ContentValues cv = new ContentValues();
			cv.put("CourseID", thisCourse.getCourseID());
			cv.put("CourseName", thisCourse.getCourseName());
			cv.put("LevelID", thisCourse.getLevelID());
			cv.put("FixPrice", thisCourse.getFixPrice());
			// StartDate and EndDate go through EncodingTools.DecodeToUnicodeDigits, while
			// OAStartDate and OAEndDate are stored as returned.
			cv.put("StartDate", EncodingTools.DecodeToUnicodeDigits(thisCourse.getStartDate()));
			cv.put("EndDate", EncodingTools.DecodeToUnicodeDigits(thisCourse.getEndDate()));
			cv.put("Duration", thisCourse.getDuration());
			cv.put("DurationType", thisCourse.getDurationType());
			cv.put("Prerequisite", thisCourse.getPrerequisite());
			cv.put("ParentID", thisCourse.getParentID());
			cv.put("Des", thisCourse.getDes());
			cv.put("OwnerID", thisCourse.getOwnerID());
			cv.put("Capacity", thisCourse.getCapacity());
			cv.put("FreeDays", thisCourse.getFreeDays());
			cv.put("Icon", thisCourse.getIcon());
			cv.put("OAStartDate", thisCourse.getOAStartDate());
			cv.put("OAEndDate", thisCourse.getOAEndDate());
			cv.put("OAModifyDate", thisCourse.getOAModifyDate());
			cv.put("IsDelete", thisCourse.getIsDelete());
			cv.put("RegisterCount", thisCourse.getRegisterCount());
			cv.put("Status", thisCourse.getStatus());
			cv.put("Code", thisCourse.getCode());
			try{
				db.insertOrThrow("Course", null, cv);	
				// For course index 9 of 10, the log reads "insert course:9/10".
				Log.i("test", "insert course:"+i+"/"+courseList.size());
			}catch(Exception e1){	
				try {
					MessageBox.show(context, e1.getMessage());
				} catch (Exception e) {}
				db.close();
				bl=false;
				e1.printStackTrace();
				return bl;
			}			
		}
		db.close();
		bl=true;
		return bl;
	}

}
