/*
 * Loads student-class enrollments, optionally filtered and sorted, as StudentClass objects, each
 * holding its Curriculum and its student as a Resource. The constructor finishes the SQL text
 * once. Get runs it with no bound arguments, maps each row into three objects by column name, and
 * then closes the cursor and the database. Both failure paths show the exception through
 * MessageBox and return the list as it stands, so an empty result can mean either no rows or a
 * failed query.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.Curriculum;
import ideal.Common.Resource;
import ideal.Common.StudentClass;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;
import java.util.Arrays;

public class StudentClassSelectAll extends DataAccessBase {
	
	/**
	 * The constructor extends this text for each instance, so it is not static. Resource's
	 * RegisterDate, Des, OAModifyDate and IsDelete carry a Resource_ alias so that Get can reach
	 * them by a distinct name. Both joins are LEFT JOINs, so a StudentClass row with no matching
	 * Resource or Curriculum still comes back, with NULL in those columns.
	 */
	private String QUERY = 
			"SELECT [StudentClass].*, " + 
			" [Curriculum].[ClassID], " + 
			" [Curriculum].[TeacherID], " + 
			" [Curriculum].[CourseID], " + 
			" [Curriculum].[LessonID], " + 
			" [Curriculum].[SchoolID], " + 
			" [Curriculum].[StartDate], " + 
			" [Curriculum].[EndDate], " + 
			" [Curriculum].[OAStartDate], " + 
			" [Curriculum].[OAEndDate], " + 
			" [Curriculum].[OAExamDate], " + 
			" [Curriculum].[ClassCapacity], " + 
			" [Curriculum].[PracticalPrice], " + 
			" [Curriculum].[TheoreticalPrice], " + 
			" [Curriculum].[ExamDate], " + 
			" [Curriculum].[Color], " + 
			" [Curriculum].[Des], " + 
			" [Curriculum].[Syllabus], " + 
			" [Curriculum].[WorkLoad], " + 
			" [Curriculum].[OAModifyDate], " + 
			" [Curriculum].[IsDelete], " + 
			" [Resource].[ResourceID], " + 
			" [Resource].[ShareCode], " + 
			" [Resource].[ResourceName], " + 
			" [Resource].[NickName], " + 
			" [Resource].[Icon], " + 
			" [Resource].[Tags], " + 
			" [Resource].[TypeID], " + 
			" [Resource].[RegisterDate] AS [Resource_RegisterDate], " + 
			" [Resource].[Gender], " + 
			" [Resource].[BirthDate], " + 
			" [Resource].[Des] AS [Resource_Des], " + 
			" [Resource].[ResourceCode], " + 
			" [Resource].[CalendarText], " + 
			" [Resource].[IsActive], " + 
			" [Resource].[OAModifyDate] AS [Resource_OAModifyDate], " + 
			" [Resource].[IsDelete] AS [Resource_IsDelete], " + 
			" [Resource].[ConnectNumber]" + 
			"FROM [StudentClass]" + 
			"  LEFT JOIN [Resource] ON [Resource].[ResourceID] = " + 
			"   [StudentClass].[StudentID]" + 
			"  LEFT JOIN [Curriculum] ON [Curriculum].[CurriculumID] = " + 
			"   [StudentClass].[CurriculumID]";		
	
	Context context;
	/**
	 * filter and orderby are appended to the SQL exactly as given, and a null or blank value skips
	 * that clause. WHERE must be appended before ORDER BY: filter "Grade > 10" with orderby
	 * "RegisterDate" ends the query with "WHERE Grade > 10 ORDER BY RegisterDate".
	 */
	public StudentClassSelectAll(Context context, String filter, String orderby) {
		super(context);
		this.context = context;
		if (filter != null && !filter.trim().isEmpty())
			QUERY += " WHERE " + filter;

				if (orderby != null && !orderby.trim().isEmpty())
			QUERY += " ORDER BY " + orderby;
	}
	
	public ArrayList<StudentClass> Get(){
		
		ArrayList<StudentClass> studentClassList = new ArrayList<StudentClass>();
		SQLiteDatabase db = getWritableDatabase();

		Cursor cursor;
		
		try{
		// If the query fails, for example because of a syntax error in the filter, cursor is never
		// assigned. That is why this path closes the database and returns before the mapping block
		// is reached.
		cursor = db.rawQuery(QUERY, null);
		}catch(Exception ex){ 
		try{MessageBox.show(context, ex.getMessage());} catch(Exception ex3){}
		ex.printStackTrace();
		db.close();
		return studentClassList;
		}

		try{
			// Each row becomes one StudentClass. An exception while mapping stops the loop, so the
			// list then holds only the rows completed before it.
			while (cursor.moveToNext()) {
				StudentClass studentClass = new StudentClass();
		
				// getColumnIndex returns -1 for a name that is not in the result. Renaming a
				// selected column or alias without updating these reads makes the read fail and
				// lands in the catch below.
				studentClass.setStudentID(cursor.getString(cursor.getColumnIndex("StudentID")));
				studentClass.setCurriculumID(cursor.getLong(cursor.getColumnIndex("CurriculumID")));
				studentClass.setPositiveActivity(cursor.getInt(cursor.getColumnIndex("PositiveActivity")));
				studentClass.setNegativeActivity(cursor.getInt(cursor.getColumnIndex("NegativeActivity")));
				studentClass.setRegisterDate(cursor.getString(cursor.getColumnIndex("RegisterDate")));
				studentClass.setGrade(cursor.getFloat(cursor.getColumnIndex("Grade")));
				// Curriculum's OAModifyDate has the same name and getColumnIndex gives the last one: take the first.
				studentClass.setOAModifyDate(cursor.getLong(Arrays.asList(cursor.getColumnNames()).indexOf("OAModifyDate")));

				 Curriculum curriculum = new Curriculum();
			     // Curriculum.CurriculumID is not selected, so the ID comes from StudentClass's
			     // own column. It is therefore filled even when the join found no curriculum.
			     curriculum.setCurriculumID(cursor.getLong(cursor.getColumnIndex("CurriculumID")));
				 curriculum.setClassID(cursor.getString(cursor.getColumnIndex("ClassID")));
				 curriculum.setTeacherID(cursor.getString(cursor.getColumnIndex("TeacherID")));
				 curriculum.setCourseID(cursor.getLong(cursor.getColumnIndex("CourseID")));
				 curriculum.setLessonID(cursor.getString(cursor.getColumnIndex("LessonID")));
				 curriculum.setSchoolID(cursor.getString(cursor.getColumnIndex("SchoolID")));
				 curriculum.setStartDate(cursor.getString(cursor.getColumnIndex("StartDate")));
				 curriculum.setEndDate(cursor.getString(cursor.getColumnIndex("EndDate")));
				 curriculum.setClassCapacity(cursor.getInt(cursor.getColumnIndex("ClassCapacity")));
				 curriculum.setPracticalPrice(cursor.getLong(cursor.getColumnIndex("PracticalPrice")));
				 curriculum.setTheoreticalPrice(cursor.getLong(cursor.getColumnIndex("TheoreticalPrice")));
				 curriculum.setExamDate(cursor.getString(cursor.getColumnIndex("ExamDate")));
				 curriculum.setColor(cursor.getString(cursor.getColumnIndex("Color")));
				 curriculum.setDes(cursor.getString(cursor.getColumnIndex("Des")));
				 curriculum.setOAEndDate(cursor.getLong(cursor.getColumnIndex("OAEndDate")));
				 curriculum.setOAStartDate(cursor.getLong(cursor.getColumnIndex("OAStartDate")));
				 curriculum.setOAExamDate(cursor.getLong(cursor.getColumnIndex("OAExamDate")));
				 curriculum.setSyllabus(cursor.getString(cursor.getColumnIndex("Syllabus")));
				 curriculum.setWorkLoad(cursor.getString(cursor.getColumnIndex("WorkLoad")));
				 // Resource's copy is aliased and Curriculum's column follows StudentClass.* in
				 // the select list, so this plain lookup resolves to Curriculum's OAModifyDate.
				 curriculum.setOAModifyDate(cursor.getLong(cursor.getColumnIndex("OAModifyDate")));
				 curriculum.setIsDelete(cursor.getInt(cursor.getColumnIndex("IsDelete")) > 0);

				 // curriculum and student are always assigned, even for rows the LEFT JOINs did
				 // not match.
				 studentClass.curriculum = curriculum;

				 Resource resource = new Resource();
			     resource.setResourceID(cursor.getString(cursor.getColumnIndex("ResourceID")));
				 resource.setShareCode(cursor.getString(cursor.getColumnIndex("ShareCode")));
				 resource.setResourceName(cursor.getString(cursor.getColumnIndex("ResourceName")));
				 resource.setNickName(cursor.getString(cursor.getColumnIndex("NickName")));
				 resource.setIcon(cursor.getString(cursor.getColumnIndex("Icon")));
				 resource.setTags(cursor.getString(cursor.getColumnIndex("Tags")));
				 resource.setTypeID(cursor.getLong(cursor.getColumnIndex("TypeID")));
				 // This reads the alias because the plain RegisterDate name is the StudentClass
				 // column read above.
				 resource.setRegisterDate(cursor.getString(cursor.getColumnIndex("Resource_RegisterDate")));
				 resource.setGender(cursor.getInt(cursor.getColumnIndex("Gender")));
				 resource.setBirthDate(cursor.getString(cursor.getColumnIndex("BirthDate")));
				 resource.setDes(cursor.getString(cursor.getColumnIndex("Resource_Des")));
				 resource.setResourceCode(cursor.getString(cursor.getColumnIndex("ResourceCode")));
				 resource.setCalendarText(cursor.getString(cursor.getColumnIndex("CalendarText")));
				 resource.setIsActive(cursor.getInt(cursor.getColumnIndex("IsActive")) > 0);
				 resource.setOAModifyDate(cursor.getLong(cursor.getColumnIndex("Resource_OAModifyDate")));
				 resource.setIsDelete(cursor.getInt(cursor.getColumnIndex("Resource_IsDelete")) > 0);
				 resource.setConnectNumber(cursor.getString(cursor.getColumnIndex("ConnectNumber")));

				 studentClass.student = resource;
 
					studentClassList.add(studentClass);
				}
		}catch(Exception ex){
			ex.printStackTrace();
			try{MessageBox.show(context, ex.getMessage());} catch(Exception ex2){ }
		}finally{
			// This runs after a normal finish and after a mapping failure alike, closing the
			// cursor before the database that produced it.
			cursor.close();
			db.close();
		}
		
		return studentClassList;
		
	}	
	
}
