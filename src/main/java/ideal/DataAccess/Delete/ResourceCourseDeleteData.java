/*
 * Removes a resource's assignment within a course, which is the ResourceCourse row matching the
 * CourseID, ResourceID, LessonID and LevelID of the object set through setResourceCourse. All four
 * must match, so a resource placed in several lessons or levels of the same course keeps its other
 * rows.
 */
package ideal.DataAccess.Delete;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ResourceCourse;
import ideal.DataAccess.DataAccessBase;
import ideal.DataAccess.TableName;
import ideal.IDE.Utility.MessageBox;

public class ResourceCourseDeleteData extends DataAccessBase
{
    Context context;
    private ResourceCourse resourceCourse = new ResourceCourse();
    
    public ResourceCourseDeleteData(Context ctx)
    {
        super(ctx);
        this.context = ctx;
    }
    
    public void setResourceCourse(ResourceCourse resourceCourse) { this.resourceCourse = resourceCourse; }
    
    public Boolean Delete()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // The four values are listed in the same order as the placeholders below, and any
        // reordering would compare values with the wrong columns.
        String[] args = { String.valueOf(this.resourceCourse.getCourseID()),
                          String.valueOf(this.resourceCourse.getResourceID()),
                          String.valueOf(this.resourceCourse.getLessonID()),
                          String.valueOf(this.resourceCourse.getLevelID()) };
        Boolean flag;
        try
        {
            int rows = db.delete(TableName.ResourceCourse, "CourseID=? AND " +
                                                           "ResourceID=? AND " +
                                                           "LessonID=? AND " +
                                                           "LevelID=?",
                                                           args);
            db.close();
            // For example, if the lesson differs from the stored row, no row matches and false is
            // returned.
            flag = rows > 0 ? true : false;
        }
        catch(Exception ex)
        {
            db.close();
            try { MessageBox.show(this.context, ex.getMessage()); } catch(Exception exx) {}
            flag = false;
        }
        return flag;
    }
}
