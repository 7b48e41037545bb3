/*
 * Loads Course records not marked deleted, optionally narrowed by a caller filter and ordered by a
 * caller order string, through CourseSelectAll. Invoke keeps the list for getCourseList and
 * returns false when the select returns null.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.Course;
import ideal.DataAccess.Select.CourseSelectAll;
import ideal.IDE.Utility.StringTools;

import java.util.ArrayList;

public class ProcessGetAllCourse implements IBusinessLogic {
    Context context;
    ArrayList<Course> courseList = null;
    private String filter;
    private String order;

    public ProcessGetAllCourse(Context _CONTEXT) {
        this.context = _CONTEXT;
    }

    public ArrayList<Course> getCourseList() {
        return  courseList;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String _Filter) {
        this.filter = _Filter;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String _Order) { this.order = _Order; }
    @Override
    public Boolean Invoke() {
        // Every query starts from IsDelete=0; a filter such as "OwnerID=5" is appended as
        // "IsDelete=0 AND (OwnerID=5)", and a blank or null filter leaves it unchanged.
        String TempFilter = "IsDelete=0";
        if (!StringTools.isNullOrWhiteSpace(this.filter)) {
            TempFilter += " AND (" + this.filter + ")" ;
        }
        CourseSelectAll courseSelectAll = new CourseSelectAll(this.context,TempFilter, this.order);
        courseList = courseSelectAll.Get();
        if (courseList == null) {
            return false;
        } else {
            return true;
        }
    }
}
