/*
 * Holds one course record with its level, its owner and four related lists, and carries it across
 * Android components as a Parcel. writeToParcel writes the scalar fields, then the two nested
 * objects, then the four lists. The Parcel constructor reads them back in that same order, so the
 * two methods must stay in step field by field. CREATOR is how Android reaches that constructor.
 * compareTo orders courses by oAStartDate, so sorting a list of courses puts the smallest start
 * value first.
 */
package ideal.Common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Implements the raw Comparable, so compareTo receives an Object and casts it; passing anything
 * other than a Course throws ClassCastException.
 */
public class Course implements Comparable, Parcelable {


    private long courseID;
    private String courseName;
    private long fixPrice;
    private String startDate;
    private String endDate;
    private Float duration;
    private int durationType;
    private String prerequisite;
    private long parentID;
    private String des;
    private int capacity;
    private int freeDays;
    private String icon;
    private String ownerID;
    private int levelID;
    /**
     * The sort key read by compareTo.
     */
    private long oAStartDate;
    private long oAEndDate;
    private long oAModifyDate;
    private boolean isDelete;
    private int registerCount;
    private int status;
    private String code;

    public CourseLevel courseLevel;
    public Resource owner;

    /**
     * The related lists start empty, so a course built with the no-argument constructor can be
     * iterated or written without null checks.
     */
    public ArrayList<PreRegister> preRegisters = new ArrayList<PreRegister>();
    public ArrayList<Curriculum> curricula = new ArrayList<Curriculum>();
    public ArrayList<ResourceCourse> resourceCourses = new ArrayList<ResourceCourse>();
    public ArrayList<Comment> comments = new ArrayList<Comment>();


    /**
     * Leaves scalars at their defaults, courseLevel and owner null and the lists empty; callers
     * fill the course through the setters.
     */
    public Course() {
    }

    /**
     * Each read must match the type and position of the matching write in writeToParcel, because a
     * Parcel carries no field names and one shifted read misaligns every later value.
     */
    protected Course(Parcel in) {
        this.courseID = in.readLong();
        this.courseName = in.readString();
        this.fixPrice = in.readLong();
        this.startDate = in.readString();
        this.endDate = in.readString();
        // duration is a boxed Float written with writeValue, so a null duration survives the round
        // trip; readValue returns an Object, hence the cast.
        this.duration = (Float) in.readValue(Float.class.getClassLoader());
        this.durationType = in.readInt();
        this.prerequisite = in.readString();
        this.parentID = in.readLong();
        this.des = in.readString();
        this.capacity = in.readInt();
        this.freeDays = in.readInt();
        this.icon = in.readString();
        this.ownerID = in.readString();
        this.levelID = in.readInt();
        this.oAStartDate = in.readLong();
        this.oAEndDate = in.readLong();
        this.oAModifyDate = in.readLong();
        // The flag travels as one byte, 1 for true and 0 for false, and any non-zero byte reads as
        // true.
        this.isDelete = in.readByte() != 0;
        this.registerCount = in.readInt();
        this.status = in.readInt();
        this.code = in.readString();


        // readParcelable returns null when null was written, so courseLevel and owner may be null
        // after unparceling.
        this.courseLevel = in.readParcelable(CourseLevel.class.getClassLoader());
        this.owner = in.readParcelable(Resource.class.getClassLoader());

        // readList appends into the list it is given rather than creating one, so a fresh list is
        // made before each read.
        this.preRegisters = new ArrayList<PreRegister>();
        in.readList(this.preRegisters, PreRegister.class.getClassLoader());
        this.curricula = new ArrayList<Curriculum>();
        in.readList(this.curricula, Curriculum.class.getClassLoader());
        this.resourceCourses = new ArrayList<ResourceCourse>();
        in.readList(this.resourceCourses, ResourceCourse.class.getClassLoader());
        this.comments = new ArrayList<Comment>();
        in.readList(this.comments, Comment.class.getClassLoader());
    }


    public long getCourseID() {
        return courseID;
    }

    public void setCourseID(long courseID) {
        this.courseID = courseID;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public long getFixPrice() {
        return fixPrice;
    }

    public void setFixPrice(long fixPrice) {
        this.fixPrice = fixPrice;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Float getDuration() {
        return duration;
    }

    public void setDuration(Float duration) {
        this.duration = duration;
    }

    public int getDurationType() {
        return durationType;
    }

    public void setDurationType(int durationType) {
        this.durationType = durationType;
    }

    public String getPrerequisite() {
        return prerequisite;
    }

    public void setPrerequisite(String prerequisite) {
        this.prerequisite = prerequisite;
    }

    public long getParentID() {
        return parentID;
    }

    public void setParentID(long parentID) {
        this.parentID = parentID;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public int getFreeDays() {
        return freeDays;
    }

    public void setFreeDays(int freeDays) {
        this.freeDays = freeDays;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getOwnerID() {
        return ownerID;
    }

    public void setOwnerID(String ownerID) {
        this.ownerID = ownerID;
    }

    public int getLevelID() {
        return levelID;
    }

    public void setLevelID(int levelID) {
        this.levelID = levelID;
    }

    public long getOAStartDate() {
        return oAStartDate;
    }

    public void setOAStartDate(long oAStartDate) {
        this.oAStartDate = oAStartDate;
    }

    public long getOAEndDate() {
        return oAEndDate;
    }

    public void setOAEndDate(long oAEndDate) {
        this.oAEndDate = oAEndDate;
    }

    public long getOAModifyDate() {
        return oAModifyDate;
    }

    public void setOAModifyDate(long oAModifyDate) {
        this.oAModifyDate = oAModifyDate;
    }

    public boolean getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(boolean delete) {
        isDelete = delete;
    }

    public int getRegisterCount() {
        return registerCount;
    }

    public void setRegisterCount(int registerCount) {
        this.registerCount = registerCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the difference of the two oAStartDate values, clamped to the int range. For example,
     * 5000 against 2000 gives 3000, so this course sorts after the other. A difference of
     * 3000000000 exceeds Integer.MAX_VALUE and returns Integer.MAX_VALUE.
     */
    @Override
    public int compareTo(Object another) {

        // The long is turned into an int by parsing its decimal text, and that step runs only
        // after both range checks fail, so the text fits in an int and parseInt does not throw.
        return (((oAStartDate - ((Course) another).oAStartDate) > Integer.MAX_VALUE) ? Integer.MAX_VALUE : ((oAStartDate - ((Course) another).oAStartDate) < Integer.MIN_VALUE) ? Integer.MIN_VALUE : Integer.parseInt("" + (oAStartDate - ((Course) another).oAStartDate)));
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any new field has to be written here at the same position where the Parcel constructor reads
     * it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeLong(this.courseID);
        dest.writeString(this.courseName);
        dest.writeLong(this.fixPrice);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeValue(this.duration);
        dest.writeInt(this.durationType);
        dest.writeString(this.prerequisite);
        dest.writeLong(this.parentID);
        dest.writeString(this.des);
        dest.writeInt(this.capacity);
        dest.writeInt(this.freeDays);
        dest.writeString(this.icon);
        dest.writeString(this.ownerID);
        dest.writeInt(this.levelID);
        dest.writeLong(this.oAStartDate);
        dest.writeLong(this.oAEndDate);
        dest.writeLong(this.oAModifyDate);
        dest.writeByte(isDelete ? (byte) 1 : (byte) 0);
        dest.writeInt(this.registerCount);
        dest.writeInt(this.status);
        dest.writeString(this.code);
        // writeParcelable also records the object's class name, which readParcelable uses with the
        // given class loader to find the matching creator.
        dest.writeParcelable(this.courseLevel, flags);
        dest.writeParcelable(this.owner, flags);

        // writeList writes each element through writeValue, so every element must be a type a
        // Parcel can write, such as a Parcelable.
        dest.writeList(this.preRegisters);
        dest.writeList(this.curricula);
        dest.writeList(this.resourceCourses);
        dest.writeList(this.comments);

    }

    /**
     * Android looks up this static field by name to rebuild courses from a Parcel; newArray
     * creates arrays of the requested size for typed array reads.
     */
    public static final Parcelable.Creator<Course> CREATOR = new Parcelable.Creator<Course>() {
        @Override
        public Course createFromParcel(Parcel source) {
            return new Course(source);
        }

        @Override
        public Course[] newArray(int size) {
            return new Course[size];
        }
    };
}
