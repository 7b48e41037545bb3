/*
 * Finds the curricula a user can see, choosing the query by the user's resource type. For Teacher
 * it selects curricula whose TeacherID matches the user's resource ID. For Student it first reads
 * the user's StudentClass rows and selects curricula by their CurriculumID values. For Ethod it
 * does the same and also adds curricula belonging to courses the user owns, and every branch keeps
 * the IsDelete=0 condition.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.Course;
import ideal.Common.Curriculum;
import ideal.Common.ResourceTypeItems;
import ideal.Common.StudentClass;
import ideal.Common.User;
import ideal.DataAccess.Select.CourseSelectAll;
import ideal.DataAccess.Select.CurriculumSelectAll;
import ideal.DataAccess.Select.StudentClassSelectAll;

import java.util.ArrayList;

public class ProcessGetAllCurriculumByUser implements IBusinessLogic {
    Context context;
    /**
     * Starts as an empty list, so a user whose resource type matches none of the three branches
     * leaves it empty and Invoke returns false.
     */
    ArrayList<Curriculum> curriculumList = new ArrayList<Curriculum>();
    private String filter;
    private User user;

    public ProcessGetAllCurriculumByUser(Context _CONTEXT, User _User) {
        this.context = _CONTEXT;
        this.user = _User;
    }

    public ArrayList<Curriculum> getCurriculumList() {
        return  curriculumList;
    }

    @Override
    public Boolean Invoke() {
        if (this.user.getResourceTypeID() == ResourceTypeItems.Teacher.getValue()) {
            //如果是教師，則找出教師所開課程
            CurriculumSelectAll curriculumSelectAll = new CurriculumSelectAll(this.context,
                    String.format("IsDelete=0 AND (TeacherID Like '%s')", this.user.getResourceID()));
            curriculumList = curriculumSelectAll.Get();
        } else if (this.user.getResourceTypeID() == ResourceTypeItems.Student.getValue()) {
            //如果是學生，則找出屬於班級的課程
            StudentClassSelectAll studentClassSelectAll = new StudentClassSelectAll(this.context,
                    String.format("StudentID Like'%s'", this.user.getResourceID()),null);
            ArrayList<StudentClass> studentClassList = studentClassSelectAll.Get();
            // The ID list always ends with a trailing 0 so the IN clause is never empty: class
            // CurriculumIDs 3 and 7 give "CurriculumID IN(3,7,0)", and no classes give
            // "CurriculumID IN(0)".
            String CurriculumIDs = "CurriculumID IN(";
            for (StudentClass studentClass : studentClassList) {
                CurriculumIDs += studentClass.getCurriculumID() + ",";
            }
            CurriculumIDs += "0)";
            CurriculumSelectAll curriculumSelectAll = new CurriculumSelectAll(this.context,"IsDelete=0 AND (" + CurriculumIDs + ")");
            curriculumList = curriculumSelectAll.Get();
        } else if (this.user.getResourceTypeID() == ResourceTypeItems.Ethod.getValue()) {
            //如果是教育主管機關人員，則找出屬於班級的課程，以及該機關開課程
            StudentClassSelectAll studentClassSelectAll = new StudentClassSelectAll(this.context,
                    String.format("StudentID Like'%s'", this.user.getResourceID()),null);
            ArrayList<StudentClass> studentClassList = studentClassSelectAll.Get();
            String CurriculumIDs = "CurriculumID IN(";
            for (StudentClass studentClass : studentClassList) {
                CurriculumIDs += studentClass.getCurriculumID() + ",";
            }
            CurriculumIDs += "0)";
            CourseSelectAll courseSelectAll = new CourseSelectAll(this.context,
                    String.format("OwnerID Like'%s'", this.user.getResourceID()),null);
            ArrayList<Course> courseList = courseSelectAll.Get();
            // The course clause is added only when the user owns courses; with courses 2 and 4 the
            // condition becomes "CurriculumID IN(...,0) OR CourseID IN(2,4,0)", wrapped in
            // parentheses after IsDelete=0.
            if (courseList.size() > 0) {
                CurriculumIDs += " OR CourseID IN(";
                for (Course course : courseList) {
                    CurriculumIDs += course.getCourseID() + ",";
                }
                CurriculumIDs += "0)";
            }
            CurriculumSelectAll curriculumSelectAll = new CurriculumSelectAll(this.context,"IsDelete=0 AND (" + CurriculumIDs + ")");
            curriculumList = curriculumSelectAll.Get();
        }
        // Success here means the list has at least one item, not merely that it is non-null as in
        // the other loaders.
        if (curriculumList.size() == 0) {
            return false;
        } else {
            return true;
        }
    }
}
