/*
 * Holds one course level with its school type, its courses and related resource courses, and
 * carries it across Android components as a Parcel. writeToParcel and the Parcel constructor
 * handle the same fields in the same order. Each Course in courses writes its own nested objects
 * and lists in turn.
 */
package ideal.Common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CourseLevel implements Parcelable {


    private int levelID;
    /**
     * levelName starts empty only for levels built with the no-argument constructor; the Parcel
     * constructor replaces it with whatever was written, which may be null.
     */
    private String levelName = "";
    private long schoolTypeID;
    /**
     * parentID is a boxed Integer so it can be absent; writeValue and readValue carry a null
     * through the parcel.
     */
    private Integer parentID;
    private String icon;
    private String Config;

    public ResourceType schoolType;
    public ArrayList<Course> courses = new ArrayList<Course>();
    public ArrayList<ResourceCourse> resourceCourses = new ArrayList<ResourceCourse>();


    public CourseLevel() {
    }

    protected CourseLevel(Parcel in) {
        this.levelID = in.readInt();
        this.levelName = in.readString();
        this.schoolTypeID = in.readLong();
        this.parentID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.icon = in.readString();
        this.Config = in.readString();

        this.schoolType = in.readParcelable(ResourceType.class.getClassLoader());
        // courses is written with writeTypedList, which stores no class name per element, so it
        // must be read back with Course.CREATOR, and every element must be a Course.
        this.courses = in.createTypedArrayList(Course.CREATOR);
        this.resourceCourses = new ArrayList<ResourceCourse>();
        in.readList(this.resourceCourses, ResourceCourse.class.getClassLoader());
    }


    public int getLevelID() {
        return levelID;
    }

    public void setLevelID(int levelID) {
        this.levelID = levelID;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public long getSchoolTypeID() {
        return schoolTypeID;
    }

    public void setSchoolTypeID(long schoolTypeID) {
        this.schoolTypeID = schoolTypeID;
    }

    public Integer getParentID() {
        return parentID;
    }

    public void setParentID(Integer parentID) {
        this.parentID = parentID;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getConfig() {
        return Config;
    }

    public void setConfig(String config) {
        this.Config = config;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.levelID);
        dest.writeString(this.levelName);
        dest.writeLong(this.schoolTypeID);
        dest.writeValue(this.parentID);
        dest.writeString(this.icon);
        dest.writeString(this.Config);
        dest.writeParcelable(this.schoolType, flags);
        dest.writeTypedList(this.courses);
        dest.writeList(this.resourceCourses);


    }

    public static final Parcelable.Creator<CourseLevel> CREATOR = new Parcelable.Creator<CourseLevel>() {
        @Override
        public CourseLevel createFromParcel(Parcel source) {
            return new CourseLevel(source);
        }

        @Override
        public CourseLevel[] newArray(int size) {
            return new CourseLevel[size];
        }
    };
}
