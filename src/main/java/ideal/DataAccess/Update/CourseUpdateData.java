/*
 * Copies a batch of Course objects back onto their rows in the Course table, matching each row by
 * the numeric CourseID. The caller sets the list, and Update then opens one writable database and
 * updates the rows one at a time in list order. Update returns true only when every course matched
 * a row. The first course that matches none or throws closes the database and returns false, and
 * earlier courses stay updated. An empty list returns true.
 */
package ideal.DataAccess.Update;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import ideal.Common.Course;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.EncodingTools;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class CourseUpdateData extends DataAccessBase{
	private ArrayList<Course> courseList = new ArrayList<Course>();
	Context context;
	
	public CourseUpdateData(Context context) {		
		super(context);
		this.context = context;			
	}	

	public void setCourseList(ArrayList<Course> courseList) {
		this.courseList = courseList;
	}

	public Boolean Update(){
		SQLiteDatabase db = this.getWritableDatabase();
		for(int i=0;i<courseList.size();i++)
		{
			Course course = courseList.get(i);
			ContentValues contentValues = new ContentValues();					
			contentValues.put("CourseName", course.getCourseName());
			contentValues.put("LevelID", course.getLevelID());			
			contentValues.put("FixPrice", course.getFixPrice());
			// StartDate and EndDate pass through EncodingTools.DecodeToUnicodeDigits, while
			// OAStartDate and OAEndDate below are stored as their getters return them.
			contentValues.put("StartDate", EncodingTools.DecodeToUnicodeDigits(course.getStartDate()));
			contentValues.put("EndDate", EncodingTools.DecodeToUnicodeDigits(course.getEndDate()));
			contentValues.put("Duration", course.getDuration());
			contentValues.put("DurationType", course.getDurationType());			
			contentValues.put("Prerequisite", course.getPrerequisite());
			contentValues.put("ParentID", course.getParentID());
			contentValues.put("Des", course.getDes());
			contentValues.put("OwnerID", course.getOwnerID());						
			contentValues.put("Capacity", course.getCapacity());
			contentValues.put("FreeDays", course.getFreeDays());
			contentValues.put("Icon", course.getIcon());			
			contentValues.put("OAStartDate", course.getOAStartDate());
			contentValues.put("OAEndDate", course.getOAEndDate());
			contentValues.put("OAModifyDate", course.getOAModifyDate());
			contentValues.put("IsDelete", course.getIsDelete());			
			contentValues.put("RegisterCount", course.getRegisterCount());
			contentValues.put("Status", course.getStatus());
			contentValues.put("Code", course.getCode());						
			// CourseID is sent as text, so 42 becomes "42". If no row has that ID, the update
			// count is 0 and the method returns false.
			String[] selectionArgs={String.valueOf(course.getCourseID())};
			try{
				int ret = db.update("Course", contentValues, "CourseID=?", selectionArgs);			
				if(ret<=0){
					db.close();
					return false;					
				}
				else
				{					
					// The index is zero-based, so the last of five courses logs 4/5.
					Log.i("test", "update course:" + i + "/" + courseList.size());
				}
			} catch (Exception e) {
				try{
					MessageBox.show(context, e.getMessage());
				}catch(Exception ex){}
				// Each return leaves the method before the final close is reached, so the database
				// is closed here as well.
				db.close();
                e.printStackTrace();                
                return false;
            }
		}
		db.close();		
		return true;
	}
}
