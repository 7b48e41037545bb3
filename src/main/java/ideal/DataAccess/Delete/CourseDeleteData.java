/*
 * Deletes one Course row by the CourseID of the object given to setCourse, opening the writable
 * database for each call and closing it on both the success and the error path.
 */
package ideal.DataAccess.Delete;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.Course;
import ideal.DataAccess.DataAccessBase;
import ideal.DataAccess.TableName;
import ideal.IDE.Utility.MessageBox;

public class CourseDeleteData extends DataAccessBase
{
    Context context;
    private Course course = new Course();
    
    public CourseDeleteData(Context ctx)
    {
        super(ctx);
        this.context = ctx;
    }
    
    public void setCourse(Course course) { this.course = course; }
    
    public Boolean Delete()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Without a prior setCourse call, the key comes from a freshly constructed Course, so the
        // delete matches whatever ID that default carries.
        String[] args = { String.valueOf(this.course.getCourseID()) };
        Boolean flag;
        try
        {
            int rows = db.delete(TableName.Course, "CourseID=?", args);
            db.close();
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
