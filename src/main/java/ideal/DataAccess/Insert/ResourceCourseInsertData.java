/*
 * Records one link between a resource and a level, course and lesson as a row in the
 * ResourceCourse table. setResourceCourse supplies the record, and Insert writes it over a freshly
 * opened writable database. That database is closed on both paths. Errors are shown to the user
 * through MessageBox and turned into a false return.
 */
package ideal.DataAccess.Insert;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ResourceCourse;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

public class ResourceCourseInsertData extends DataAccessBase {
    ResourceCourse resourceCourse = new ResourceCourse();
    Context context;

    public ResourceCourseInsertData(Context context) {
        super(context);
        this.context = context;
    }

    public void setResourceCourse(ResourceCourse resourceCourse) {
        this.resourceCourse = resourceCourse;
    }

    public ResourceCourse getResourceCourse() {
        return resourceCourse;
    }

    /**
     * Returns true after a successful insert. If insertOrThrow raises, for example because of a
     * constraint violation, it shows the message, closes the database and returns false.
     */
    public Boolean Insert() {
        SQLiteDatabase db = getWritableDatabase();

        Boolean result = true;

        ContentValues values = new ContentValues();
        values.put("ResourceID", resourceCourse.getResourceID());
        values.put("LevelID", resourceCourse.getLevelID());
        values.put("CourseID", resourceCourse.getCourseID());
        values.put("LessonID", resourceCourse.getLessonID());

        try {
            db.insertOrThrow("ResourceCourse", null, values);
            db.close();
            return result;
        } catch (Exception ex) {
            // The inner try keeps any exception from MessageBox.show from escaping, so the close
            // and the false result still happen.
            try {
                MessageBox.show(context, ex.getMessage());
            } catch (Exception e) {
            }
            db.close();
            ex.printStackTrace();
            result = false;
        }

        return result;
    }
}
