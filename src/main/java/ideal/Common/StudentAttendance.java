/*
 * Carries one attendance entry for a student: ids, a type code, a description, two forms of the
 * date, a nullable curriculum id and calendar id, and the linked student, curriculum and calendar
 * objects. The Parcel constructor, reached through CREATOR, rebuilds an instance from the stream
 * that writeToParcel produces, field for field.
 */
package ideal.Common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable. clone is shallow, so student, curriculum and calendar stay shared between the
 * original and the copy.
 */
public class StudentAttendance implements Cloneable, Parcelable {
    private long attendanceID;
    private String attendanceDate;
    private int attendanceType;
    private String des;
    private String studentID;
    /**
     * curriculumID and calendarID are boxed and go through writeValue/readValue, so a null is kept
     * across a parcel round trip.
     */
    private Long curriculumID;
    private Long calendarID;
    private long oAAttendanceDate;
    private long oAModifyDate;
    public Resource student;
    public Curriculum curriculum;
    public CurriculumCalendar calendar;

    @Override
    public Object clone() {
        try {
            // super.clone succeeds because the class implements Cloneable, so the catch only
            // exists to satisfy the checked exception.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    public long getOAModifyDate() {
        return oAModifyDate;
    }

    public void setOAModifyDate(long OAModifyDate) {
        this.oAModifyDate = OAModifyDate;
    }

    public String getAttendanceDate() {
        return attendanceDate;
    }

    public void setAttendanceDate(String attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    public int getAttendanceType() {
        return attendanceType;
    }

    public void setAttendanceType(int attendanceType) {
        this.attendanceType = attendanceType;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getStudentID() {
        return studentID;
    }

    public void setStudentID(String studentID) {
        this.studentID = studentID;
    }

    /**
     * Unboxes the field, so it throws NullPointerException while curriculumID is still null, as on
     * a new instance or after reading a parcel that held null.
     */
    public long getCurriculumID() {
        return curriculumID;
    }

    /**
     * The long is boxed on assignment, so after a setter call the id is never null.
     */
    public void setCurriculumID(long curriculumID) {
        this.curriculumID = curriculumID;
    }

    /**
     * Same unboxing as getCurriculumID: reading a null calendarID throws NullPointerException.
     */
    public long getCalendarID() {
        return calendarID;
    }

    public void setCalendarID(long calendarID) {
        this.calendarID = calendarID;
    }

    public long getOAAttendanceDate() {
        return oAAttendanceDate;
    }

    public void setOAAttendanceDate(long OAAttendanceDate) {
        this.oAAttendanceDate = OAAttendanceDate;
    }

    public long getAttendanceID() {
        return attendanceID;
    }

    public void setAttendanceID(long attendanceID) {
        this.attendanceID = attendanceID;
    }

    public StudentAttendance() {
    }

    /**
     * Reads in the order writeToParcel writes: the two nullable ids as values, then the two long
     * dates, then the nested student, curriculum and calendar, any of which may come back null.
     */
    protected StudentAttendance(Parcel in) {
        attendanceID = in.readLong();
        attendanceDate = in.readString();
        attendanceType = in.readInt();
        des = in.readString();
        studentID = in.readString();
        curriculumID = (Long) in.readValue(Long.class.getClassLoader());
        calendarID = (Long) in.readValue(Long.class.getClassLoader());
        oAAttendanceDate = in.readLong();
        oAModifyDate = in.readLong();
        student = in.readParcelable(Resource.class.getClassLoader());
        curriculum = in.readParcelable(Curriculum.class.getClassLoader());
        calendar = in.readParcelable(CurriculumCalendar.class.getClassLoader());
    }

    public static final Creator<StudentAttendance> CREATOR = new Creator<StudentAttendance>() {
        @Override
        public StudentAttendance createFromParcel(Parcel in) {
            return new StudentAttendance(in);
        }

        @Override
        public StudentAttendance[] newArray(int size) {
            return new StudentAttendance[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads the fields back in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(attendanceID);
        dest.writeString(attendanceDate);
        dest.writeInt(attendanceType);
        dest.writeString(des);
        dest.writeString(studentID);
        dest.writeValue(curriculumID);
        dest.writeValue(calendarID);
        dest.writeLong(oAAttendanceDate);
        dest.writeLong(oAModifyDate);
        // Each nested object is written whole; a null one is recorded as null.
        dest.writeParcelable(student, flags);
        dest.writeParcelable(curriculum, flags);
        dest.writeParcelable(calendar, flags);
    }
}
