/*
 * Links one resource to a lesson, a course and a course level by their IDs, and can carry the full
 * Resource, Content, Course and CourseLevel objects, all moved through an Android Parcel.
 * writeToParcel writes the four IDs, then the four nested objects. The protected constructor,
 * reached via CREATOR, reads them back in the same order.
 */
package ideal.Common;

import android.os.Parcel;
import android.os.Parcelable;

public class ResourceCourse implements Parcelable {


    private String resourceID;
    private String lessonID;
    private long courseID;
    private int levelID;


    /**
     * These references are independent of the ID fields above: setting courseID does not change
     * course, and any of them may be null.
     */
    public Resource resource;
    public Content lesson;
    public Course course;
    public CourseLevel level;

    public String getResourceID() {
        return resourceID;
    }

    public void setResourceID(String value) {
        resourceID = value;
    }

    public String getLessonID() {
        return lessonID;
    }

    public void setLessonID(String value) {
        lessonID = value;
    }

    public long getCourseID() {
        return courseID;
    }

    public void setCourseID(long value) {
        courseID = value;
    }

    public int getLevelID() {
        return levelID;
    }

    public void setLevelID(int value) {
        levelID = value;
    }

    public ResourceCourse() {
    }

    /**
     * Nested objects come back as new instances, so a Resource that lists this ResourceCourse is
     * rebuilt here as a separate copy, not as a reference to the enclosing object.
     */
    protected ResourceCourse(Parcel in) {
        resourceID = in.readString();
        lessonID = in.readString();
        courseID = in.readLong();
        levelID = in.readInt();
        resource = in.readParcelable(Resource.class.getClassLoader());
        lesson = in.readParcelable(Content.class.getClassLoader());
        course = in.readParcelable(Course.class.getClassLoader());
        level = in.readParcelable(CourseLevel.class.getClassLoader());
    }

    public static final Creator<ResourceCourse> CREATOR = new Creator<ResourceCourse>() {
        @Override
        public ResourceCourse createFromParcel(Parcel in) {
            return new ResourceCourse(in);
        }

        @Override
        public ResourceCourse[] newArray(int size) {
            return new ResourceCourse[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads the fields back in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resourceID);
        dest.writeString(lessonID);
        dest.writeLong(courseID);
        dest.writeInt(levelID);
        dest.writeParcelable(resource, flags);
        dest.writeParcelable(lesson, flags);
        dest.writeParcelable(course, flags);
        dest.writeParcelable(level, flags);
    }
}
