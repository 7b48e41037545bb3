/*
 * Carries one resource record and moves it to and from an Android Parcel. The record has scalar
 * profile fields, a ResourceType and many lists of related records. writeToParcel writes the
 * scalars, then type, then each list in declaration order. The protected Parcel constructor,
 * invoked through CREATOR, reads the same sequence back and puts a newly built list into each list
 * field. The two methods share only the fields, but they must agree exactly on the order and on
 * the Parcel call used for each field.
 */
package ideal.Common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Resource implements Parcelable{


    private String resourceID;
    private String shareCode;
    private String resourceName;
    private String nickName;
    private String icon;
    private String tags;
    private String registerDate;
    /**
     * Kept as a raw int with no range check; any value set here crosses the parcel unchanged.
     */
    private int gender;
    private String birthDate;
    private String des;
    private String resourceCode;
    private String calendarText;
    private boolean isActive;
    /**
     * Stored separately from the type field below, and nothing in this class keeps the two in
     * step; note that ResourceType's own id is an int while this is a long.
     */
    private long typeID;
    private long oAModifyDate;
    private boolean isDelete;
    private String connectNumber;

    public String getResourceID() {
        return resourceID;
    }

    public void setResourceID(String value) {
        resourceID = value;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String value) {
        shareCode = value;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String value) {
        resourceName = value;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String value) {
        nickName = value;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String value) {
        icon = value;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String value) {
        tags = value;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String value) {
        registerDate = value;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int value) {
        gender = value;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String value) {
        birthDate = value;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String value) {
        des = value;
    }

    public String getResourceCode() {
        return resourceCode;
    }

    public void setResourceCode(String value) {
        resourceCode = value;
    }

    public String getCalendarText() {
        return calendarText;
    }

    public void setCalendarText(String value) {
        calendarText = value;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean value) {
        isActive = value;
    }

    public long getTypeID() {
        return typeID;
    }

    public void setTypeID(long value) {
        typeID = value;
    }

    public boolean getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(boolean value) {
        isDelete = value;
    }

    public long getOAModifyDate() {
        return oAModifyDate;
    }

    public void setOAModifyDate(long value) {
        oAModifyDate = value;
    }

    public String getConnectNumber() {
        return connectNumber;
    }

    public void setConnectNumber(String value) {
        connectNumber = value;
    }




    /**
     * An object made with the no-arg constructor starts with every list empty, so callers can add
     * to it at once; the fields are public and callers can replace them.
     */
    public ResourceType type;
    public ArrayList<ResourceValue> resourceValues =new ArrayList<ResourceValue>();
    public ArrayList<StudentDiscipline> studentDisciplines =new ArrayList<StudentDiscipline>();
    public ArrayList<User> users =new ArrayList<User>();
    public ArrayList<SystemLog> systemLogs =new ArrayList<SystemLog>();
    public ArrayList<ServiceLog> serviceLogs =new ArrayList<ServiceLog>();
    public ArrayList<ResourceLink> resourceLinks =new ArrayList<ResourceLink>();
    /**
     * These three lists share the Finance type, so only their position in the parcel tells them
     * apart; reordering their writes or reads would swap their contents without any error. The
     * same holds for the three Content lists and the two ServiceConnect lists.
     */
    public ArrayList<Finance> payFinances =new ArrayList<Finance>();
    public ArrayList<Finance> receiveFinances =new ArrayList<Finance>();
    public ArrayList<Finance> bankFinances =new ArrayList<Finance>();
    public ArrayList<Content> ownerContents =new ArrayList<Content>();
    public ArrayList<Content> creatorContents =new ArrayList<Content>();
    public ArrayList<Content> editorContents =new ArrayList<Content>();
    public ArrayList<Course> courses =new ArrayList<Course>();
    public ArrayList<Curriculum> curriculums =new ArrayList<Curriculum>();
    public ArrayList<ResourceCourse> resourceCourses =new ArrayList<ResourceCourse>();
    public ArrayList<ServiceConnect> senderServiceConnects =new ArrayList<ServiceConnect>();
    public ArrayList<ServiceConnect> receiverServiceConnects =new ArrayList<ServiceConnect>();
    public ArrayList<StudentExam> studentExams =new ArrayList<StudentExam>();
    public ArrayList<StudentClass> studentClasses =new ArrayList<StudentClass>();
    public ArrayList<StudentAttendance> studentAttendances =new ArrayList<StudentAttendance>();

    /**
     * Parcel looks up this public static CREATOR field to rebuild a Resource from readParcelable
     * or readList, so its name and modifiers must stay as they are.
     */
    public static final Creator<Resource> CREATOR = new Creator<Resource>() {
        @Override
        public Resource createFromParcel(Parcel source) {
            return new Resource(source);
        }

        @Override
        public Resource[] newArray(int size) {
            return new Resource[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Scalars come first: strings go through writeString, which can also encode null, and the
        // int and long values are written as fixed-width primitives.
        dest.writeString(this.resourceID);
        dest.writeString(this.shareCode);
        dest.writeString(this.resourceName);
        dest.writeString(this.nickName);
        dest.writeString(this.icon);
        dest.writeString(this.tags);
        dest.writeString(this.registerDate);
        dest.writeInt(this.gender);
        dest.writeString(this.birthDate);
        dest.writeString(this.des);
        dest.writeString(this.resourceCode);
        dest.writeString(this.calendarText);
        // Each boolean becomes a single byte, 1 or 0; the constructor turns any non-zero byte back
        // into true.
        dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
        dest.writeLong(this.typeID);
        dest.writeLong(this.oAModifyDate);
        dest.writeByte(this.isDelete ? (byte) 1 : (byte) 0);
        dest.writeString(this.connectNumber);
        // writeParcelable stores the class name before the object's fields, so the reader can
        // rebuild type; a null type is written as a null marker and reads back as null.
        dest.writeParcelable(this.type, flags);
        // writeList writes the size and then each element through writeValue, which tags each
        // element with its kind. This is why the matching readList needs a class loader to
        // recreate Parcelable elements.
        dest.writeList(this.resourceValues);
        dest.writeList(this.studentDisciplines);
        dest.writeList(this.users);
        dest.writeList(this.systemLogs);
        dest.writeList(this.serviceLogs);
        dest.writeList(this.resourceLinks);
        dest.writeList(this.payFinances);
        dest.writeList(this.receiveFinances);
        dest.writeList(this.bankFinances);
        dest.writeList(this.ownerContents);
        dest.writeList(this.creatorContents);
        dest.writeList(this.editorContents);
        // courses is the only list written with writeTypedList, which leaves out per-element class
        // names and treats every element as a Course. It is read back with
        // createTypedArrayList(Course.CREATOR), so these two calls must always be changed
        // together.
        dest.writeTypedList(this.courses);
        dest.writeList(this.curriculums);
        dest.writeList(this.resourceCourses);
        dest.writeList(this.senderServiceConnects);
        dest.writeList(this.receiverServiceConnects);
        dest.writeList(this.studentExams);
        dest.writeList(this.studentClasses);
        dest.writeList(this.studentAttendances);
    }

    public Resource() {
    }
    /**
     * Mirrors writeToParcel step by step. One missed, extra or wrongly typed read moves every
     * later field onto the wrong bytes.
     */
    protected Resource(Parcel in) {
        this.resourceID = in.readString();
        this.shareCode = in.readString();
        this.resourceName = in.readString();
        this.nickName = in.readString();
        this.icon = in.readString();
        this.tags = in.readString();
        this.registerDate = in.readString();
        this.gender = in.readInt();
        this.birthDate = in.readString();
        this.des = in.readString();
        this.resourceCode = in.readString();
        this.calendarText = in.readString();
        // A non-zero byte means true, which matches the 1/0 encoding used when writing.
        this.isActive = in.readByte() != 0;
        this.typeID = in.readLong();
        this.oAModifyDate = in.readLong();
        this.isDelete = in.readByte() != 0;
        this.connectNumber = in.readString();
        // The class loader lets Parcel load the app's own classes by the name stored in the
        // stream.
        this.type = in.readParcelable(ResourceType.class.getClassLoader());
        // Each list gets a new empty ArrayList before readList appends to it, so the lists created
        // by the field initializers are thrown away and elements are never merged with old data.
        this.resourceValues = new ArrayList<ResourceValue>();
        in.readList(this.resourceValues, ResourceValue.class.getClassLoader());
        this.studentDisciplines = new ArrayList<StudentDiscipline>();
        in.readList(this.studentDisciplines, StudentDiscipline.class.getClassLoader());
        this.users = new ArrayList<User>();
        in.readList(this.users, User.class.getClassLoader());
        this.systemLogs = new ArrayList<SystemLog>();
        in.readList(this.systemLogs, SystemLog.class.getClassLoader());
        this.serviceLogs = new ArrayList<ServiceLog>();
        in.readList(this.serviceLogs, ServiceLog.class.getClassLoader());
        this.resourceLinks = new ArrayList<ResourceLink>();
        in.readList(this.resourceLinks, ResourceLink.class.getClassLoader());
        this.payFinances = new ArrayList<Finance>();
        in.readList(this.payFinances, Finance.class.getClassLoader());
        this.receiveFinances = new ArrayList<Finance>();
        in.readList(this.receiveFinances, Finance.class.getClassLoader());
        this.bankFinances = new ArrayList<Finance>();
        in.readList(this.bankFinances, Finance.class.getClassLoader());
        this.ownerContents = new ArrayList<Content>();
        in.readList(this.ownerContents, Content.class.getClassLoader());
        this.creatorContents = new ArrayList<Content>();
        in.readList(this.creatorContents, Content.class.getClassLoader());
        this.editorContents = new ArrayList<Content>();
        in.readList(this.editorContents, Content.class.getClassLoader());
        // Unlike readList, createTypedArrayList builds and returns its own list, so no list is
        // allocated beforehand.
        this.courses = in.createTypedArrayList(Course.CREATOR);
        this.curriculums = new ArrayList<Curriculum>();
        in.readList(this.curriculums, Curriculum.class.getClassLoader());
        this.resourceCourses = new ArrayList<ResourceCourse>();
        in.readList(this.resourceCourses, ResourceCourse.class.getClassLoader());
        this.senderServiceConnects = new ArrayList<ServiceConnect>();
        in.readList(this.senderServiceConnects, ServiceConnect.class.getClassLoader());
        this.receiverServiceConnects = new ArrayList<ServiceConnect>();
        in.readList(this.receiverServiceConnects, ServiceConnect.class.getClassLoader());
        this.studentExams = new ArrayList<StudentExam>();
        in.readList(this.studentExams, StudentExam.class.getClassLoader());
        this.studentClasses = new ArrayList<StudentClass>();
        in.readList(this.studentClasses, StudentClass.class.getClassLoader());
        this.studentAttendances = new ArrayList<StudentAttendance>();
        in.readList(this.studentAttendances, StudentAttendance.class.getClassLoader());
    }
}
