/*
 * Collects Course objects in memory and writes them to storage as one batch. Invoke reads back the
 * stored rows whose IDs match the queued ones with a single IN query. It inserts the courses that
 * are not found and updates the ones that are. Courses must be queued with add before Invoke is
 * called. Invoke does not empty the queue, so call clear before reusing the instance for another
 * batch. With checkModify set, an existing course is updated only when its OAModifyDate is later
 * than the stored one.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.Course;
import ideal.DataAccess.Insert.CourseInsertData;
import ideal.DataAccess.Select.CourseSelectAll;
import ideal.DataAccess.Update.CourseUpdateData;
import ideal.IDE.Utility.StringTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProcessSaveCourse implements IBusinessLogic {
    Context context;
    /**
     * Keyed by course ID, so adding a second course with the same ID replaces the first one, and
     * the last added wins.
     */
    private Map<Long, Course>courseMap = new HashMap<Long, Course>();
    private boolean checkModify;

    public boolean isCheckModify() {
        return checkModify;
    }

    public void setCheckModify(boolean checkModify) {
        this.checkModify = checkModify;
    }

    public ProcessSaveCourse(Context context) {
        this.context = context;
    }


    public void add(Course course) {
        if (course != null) {
            courseMap.put(course.getCourseID(), course);
        }

    }

    public void clear() {
        courseMap.clear();
    }

    /**
     * Returns true if the insert or the update reports success. Returns false without querying
     * when nothing is queued, or when no write ran or none succeeded.
     */
    @Override
    public Boolean Invoke() {
        String filter = "CourseID IN ("; //constructing filter for the select query
        Boolean b;

        if(courseMap.size()>0) {
            for(Course c:courseMap.values()){
                filter = filter + c.getCourseID() + ","; //get all course ids
            }
            filter = StringTools.trimEnd(filter,','); //getting rid of last comma
            // For queued IDs 3 and 7 the filter ends up as "CourseID IN (3,7)"; the order of the
            // IDs follows the map's iteration order.
            filter += ")";

            CourseSelectAll courseSelectAll = new CourseSelectAll(context, filter, null);
            ArrayList<Course> tempCourses = courseSelectAll.Get();

            ArrayList<Course> existCourses = new ArrayList<Course>();
            ArrayList<Course> notExistCourses = new ArrayList<Course>();

            for(Course c : courseMap.values()) {
                boolean exist= false;
                for(Course tc : tempCourses) {
                  if(tc.getCourseID()==c.getCourseID()){
                      exist = true;
                      if(checkModify) {
                          // When the stored date is not older, the course goes into neither list,
                          // so it is silently skipped rather than inserted again.
                          if(tc.getOAModifyDate()<c.getOAModifyDate())
                              existCourses.add(c);
                      }
                      else {
                          existCourses.add(c);
                      }
                      break;

                  }
                }
                if(!exist) {
                    notExistCourses.add(c);
                }
            }

            // Starts false so that, if checkModify filtered out every course and nothing is
            // inserted, Invoke reports that nothing was saved.
            boolean result = false;
            if (notExistCourses.size() > 0) {
                CourseInsertData courseInsertData = new CourseInsertData(context);
                courseInsertData.setCourseList(notExistCourses);
                if (courseInsertData.Insert()) result = true;

            }
            if (existCourses.size() > 0) {
                CourseUpdateData courseUpdateData = new CourseUpdateData(context);
                courseUpdateData.setCourseList(existCourses);
                if (courseUpdateData.Update()) result = true;
            }

            b = result;

        } else {
            b = false;
        }
        return b;
    }
}
