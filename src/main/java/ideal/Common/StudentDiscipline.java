/*
 * Records one discipline event for a student: ids, a type code, a positive-or-negative flag, a
 * description, two forms of the date, nullable curriculum and calendar ids, and the linked
 * student, curriculum and calendar objects. writeToParcel flattens it and the Parcel constructor,
 * reached through CREATOR, rebuilds it, and both must keep the same order.
 */
package ideal.Common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable. clone copies fields only, so student, curriculum and calendar are shared with
 * the copy.
 */
public class StudentDiscipline implements Cloneable, Parcelable {
    private long disciplineID;
    private String disciplineDate;
    private String des;
    private int disciplineType;
    private String studentID;
    /**
     * Boxed ids. Unlike StudentAttendance, the getters and setters here also take and return Long,
     * so a null id can be read and set without an unboxing error.
     */
    private Long curriculumID;
    private Long calendarID;
    /**
     * Travels through the parcel as one byte, 1 for true and 0 for false.
     */
    private boolean iSPositive;
    private long oADisciplineDate;
    private long oAModifyDate;
    public Resource student;
    public Curriculum curriculum;
    public CurriculumCalendar calendar;

    @Override
    public Object clone() {
        // super.clone succeeds because the class implements Cloneable; the catch only satisfies
        // the checked exception.
        try {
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

    public long getDisciplineID() {
        return disciplineID;
    }

    public void setDisciplineID(long disciplineID) {
        this.disciplineID = disciplineID;
    }

    public String getDisciplineDate() {
        return disciplineDate;
    }

    public void setDisciplineDate(String disciplineDate) {
        this.disciplineDate = disciplineDate;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getDisciplineType() {
        return disciplineType;
    }

    public void setDisciplineType(int disciplineType) {
        this.disciplineType = disciplineType;
    }

    public String getStudentID() {
        return studentID;
    }

    public void setStudentID(String studentID) {
        this.studentID = studentID;
    }

    public Long getCurriculumID() {
        return curriculumID;
    }

    public void setCurriculumID(Long curriculumID) {
        this.curriculumID = curriculumID;
    }

    public Long getCalendarID() {
        return calendarID;
    }

    public void setCalendarID(Long calendarID) {
        this.calendarID = calendarID;
    }

    public boolean getISPositive() {
        return iSPositive;
    }

    public void setISPositive(boolean ISPositive) {
        this.iSPositive = ISPositive;
    }

    public long getOADisciplineDate() {
        return oADisciplineDate;
    }

    public void setOADisciplineDate(long OADisciplineDate) {
        this.oADisciplineDate = OADisciplineDate;
    }

    public StudentDiscipline() {
    }

    /**
     * Each read mirrors a write: readValue for the two nullable ids, then readByte turned back
     * into iSPositive with any nonzero byte meaning true, then the nested objects, any of which
     * may be null.
     */
    protected StudentDiscipline(Parcel in) {
        disciplineID = in.readLong();
        disciplineDate = in.readString();
        des = in.readString();
        disciplineType = in.readInt();
        studentID = in.readString();
        // readValue returns the Long that writeValue wrote, or null if null was written.
        curriculumID = (Long) in.readValue(Long.class.getClassLoader());
        calendarID = (Long) in.readValue(Long.class.getClassLoader());
        iSPositive = in.readByte() != 0;
        oADisciplineDate = in.readLong();
        oAModifyDate = in.readLong();
        // The class loader lets the nested Parcelable's own CREATOR be found when the stream is
        // read.
        student = in.readParcelable(Resource.class.getClassLoader());
        curriculum = in.readParcelable(Curriculum.class.getClassLoader());
        calendar = in.readParcelable(CurriculumCalendar.class.getClassLoader());
    }

    public static final Creator<StudentDiscipline> CREATOR = new Creator<StudentDiscipline>() {
        @Override
        public StudentDiscipline createFromParcel(Parcel in) {
            return new StudentDiscipline(in);
        }

        @Override
        public StudentDiscipline[] newArray(int size) {
            return new StudentDiscipline[size];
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
        dest.writeLong(disciplineID);
        dest.writeString(disciplineDate);
        dest.writeString(des);
        dest.writeInt(disciplineType);
        dest.writeString(studentID);
        // writeValue tags the value with its type, so a null id is restored as null.
        dest.writeValue(curriculumID);
        dest.writeValue(calendarID);
        dest.writeByte((byte) (iSPositive ? 1 : 0));
        dest.writeLong(oADisciplineDate);
        dest.writeLong(oAModifyDate);
        // Nested objects are written whole, not by reference, so an object reached twice is
        // parcelled twice and comes back as two separate copies.
        dest.writeParcelable(student, flags);
        dest.writeParcelable(curriculum, flags);
        dest.writeParcelable(calendar, flags);
    }
}
