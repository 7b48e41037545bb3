/*
 * Holds a curriculum record with its scalar fields, four linked objects and six lists, and carries
 * it across Android components as a Parcel. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order. That order differs from the declaration order, with Color
 * after lessonID and workLoad last, so edits should follow writeToParcel rather than the field
 * list. compareTo orders records by oAStartDate, so sorting puts the smallest start value first.
 */
package ideal.Common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Implements the generic Comparable<Curriculum>, so compareTo receives a Curriculum directly and
 * needs no cast.
 */
public class Curriculum implements Comparable<Curriculum>, Parcelable {

    private long curriculumID;
    /**
     * Several string fields start empty and Color starts as "green" only for records built with
     * the no-argument constructor; unparceling replaces them with the written values, which may be
     * null.
     */
    private String classID = "";
    private String startDate = "";
    private String endDate = "";
    private int classCapacity;
    private long practicalPrice;
    private long theoreticalPrice;
    private String examDate = "";
    private String Color = "green";
    private String des = "";
    private String teacherID = "";
    private String lessonID = "";
    private long courseID;
    /**
     * The sort key read by compareTo.
     */
    private long oAStartDate;
    private long oAEndDate;
    private long oAExamDate;
    private String syllabus;
    private long oAModifyDate;
    private boolean isDelete;
    private String schoolID;
    private String workLoad;

    /**
     * The linked objects stay null until set. Each is written with writeParcelable, which accepts
     * null and reads back as null.
     */
    public Resource teacher;
    public Resource school;
    public Course course;
    public Content lesson;

    /**
     * The six lists start empty, so a new record can be iterated or written without null checks.
     */
    public ArrayList<ConnectGroup> connectGroups = new ArrayList<ConnectGroup>();
    public ArrayList<StudentExam> studentExams = new ArrayList<StudentExam>();
    public ArrayList<CurriculumCalendar> curriculumCalendars = new ArrayList<CurriculumCalendar>();
    public ArrayList<StudentClass> studentClasses = new ArrayList<StudentClass>();
    public ArrayList<StudentAttendance> studentAttendances = new ArrayList<StudentAttendance>();
    public ArrayList<StudentDiscipline> studentDisciplines = new ArrayList<StudentDiscipline>();


    public Curriculum() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a Parcel has no field names, so
     * one read out of place misaligns every later value.
     */
    protected Curriculum(Parcel in) {
        this.curriculumID = in.readLong();
        this.classID = in.readString();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.classCapacity = in.readInt();
        this.practicalPrice = in.readLong();
        this.theoreticalPrice = in.readLong();
        this.examDate = in.readString();
        this.des = in.readString();
        this.teacherID = in.readString();
        this.lessonID = in.readString();
        // Color is read here, after lessonID, because writeToParcel writes it at this position and
        // not where the field is declared.
        this.Color = in.readString();
        this.courseID = in.readLong();
        this.oAStartDate = in.readLong();
        this.oAEndDate = in.readLong();
        this.oAExamDate = in.readLong();
        this.syllabus = in.readString();
        this.oAModifyDate = in.readLong();
        // The flag travels as one byte, and any non-zero byte reads as true.
        this.isDelete = in.readByte() != 0;
        this.schoolID = in.readString();

        this.teacher = in.readParcelable(Resource.class.getClassLoader());
        this.school = in.readParcelable(Resource.class.getClassLoader());
        // course is a nested Course, which unparcels its own level, owner and lists in turn.
        this.course = in.readParcelable(Course.class.getClassLoader());
        this.lesson = in.readParcelable(Content.class.getClassLoader());
        // connectGroups is written with writeTypedList, so it is read with ConnectGroup.CREATOR,
        // and every element must be a ConnectGroup.
        this.connectGroups = in.createTypedArrayList(ConnectGroup.CREATOR);
        // readList appends into the list it is given, so each list is created right before it is
        // read.
        this.studentExams = new ArrayList<StudentExam>();
        in.readList(this.studentExams, StudentExam.class.getClassLoader());
        this.curriculumCalendars = new ArrayList<CurriculumCalendar>();
        in.readList(this.curriculumCalendars, CurriculumCalendar.class.getClassLoader());
        this.studentClasses = new ArrayList<StudentClass>();
        in.readList(this.studentClasses, StudentClass.class.getClassLoader());
        this.studentAttendances = new ArrayList<StudentAttendance>();
        in.readList(this.studentAttendances, StudentAttendance.class.getClassLoader());
        this.studentDisciplines = new ArrayList<StudentDiscipline>();
        in.readList(this.studentDisciplines, StudentDiscipline.class.getClassLoader());
        // workLoad comes last because writeToParcel writes it after all the lists.
        this.workLoad = in.readString();
    }


    public long getCurriculumID() {
        return curriculumID;
    }

    public void setCurriculumID(long curriculumID) {
        this.curriculumID = curriculumID;
    }

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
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

    public int getClassCapacity() {
        return classCapacity;
    }

    public void setClassCapacity(int classCapacity) {
        this.classCapacity = classCapacity;
    }

    public long getPracticalPrice() {
        return practicalPrice;
    }

    public void setPracticalPrice(long practicalPrice) {
        this.practicalPrice = practicalPrice;
    }

    public long getTheoreticalPrice() {
        return theoreticalPrice;
    }

    public void setTheoreticalPrice(long theoreticalPrice) {
        this.theoreticalPrice = theoreticalPrice;
    }

    public String getExamDate() {
        return examDate;
    }

    public void setExamDate(String examDate) {
        this.examDate = examDate;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getTeacherID() {
        return teacherID;
    }

    public void setTeacherID(String teacherID) {
        this.teacherID = teacherID;
    }

    public String getLessonID() {
        return lessonID;
    }

    public void setLessonID(String lessonID) {
        this.lessonID = lessonID;
    }

    public long getCourseID() {
        return courseID;
    }

    public void setCourseID(long courseID) {
        this.courseID = courseID;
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

    public long getOAExamDate() {
        return oAExamDate;
    }

    public void setOAExamDate(long oAExamDate) {
        this.oAExamDate = oAExamDate;
    }

    public String getSyllabus() {
        return syllabus;
    }

    public void setSyllabus(String syllabus) {
        this.syllabus = syllabus;
    }


    public void setWorkLoad(String workLoad) {
        this.workLoad = workLoad;
    }

    public String getWorkLoad() {
        return this.workLoad;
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

    public String getSchoolID() {
        return schoolID;
    }

    public void setSchoolID(String schoolID) {
        this.schoolID = schoolID;
    }


    /**
     * Returns the oAStartDate difference clamped to the int range. For example, 2000 against 5000
     * gives -3000, so this record sorts first. A difference below Integer.MIN_VALUE returns
     * Integer.MIN_VALUE.
     */
    @Override
    public int compareTo(Curriculum another) {


        // parseInt runs only when both range checks fail, so the decimal text of the difference
        // fits in an int.
        return (((oAStartDate - another.oAStartDate) > Integer.MAX_VALUE) ? Integer.MAX_VALUE : ((oAStartDate - another.oAStartDate) < Integer.MIN_VALUE) ? Integer.MIN_VALUE : Integer.parseInt("" + (oAStartDate - another.oAStartDate)));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new field has to be written here at the same position where the Parcel constructor reads
     * it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.curriculumID);
        dest.writeString(this.classID);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeInt(this.classCapacity);
        dest.writeLong(this.practicalPrice);
        dest.writeLong(this.theoreticalPrice);
        dest.writeString(this.examDate);
        dest.writeString(this.des);
        dest.writeString(this.teacherID);
        dest.writeString(this.lessonID);
        dest.writeString(this.Color);
        dest.writeLong(this.courseID);
        dest.writeLong(this.oAStartDate);
        dest.writeLong(this.oAEndDate);
        dest.writeLong(this.oAExamDate);
        dest.writeString(this.syllabus);
        dest.writeLong(this.oAModifyDate);
        dest.writeByte(isDelete ? (byte) 1 : (byte) 0);
        dest.writeString(this.schoolID);
        dest.writeParcelable(this.teacher, flags);
        dest.writeParcelable(this.school, flags);
        dest.writeParcelable(this.course, flags);
        dest.writeParcelable(this.lesson, flags);
        dest.writeTypedList(this.connectGroups);
        // writeList writes each element through writeValue, so every element must be a type a
        // Parcel can write, such as a Parcelable.
        dest.writeList(this.studentExams);
        dest.writeList(this.curriculumCalendars);
        dest.writeList(this.studentClasses);
        dest.writeList(this.studentAttendances);
        dest.writeList(this.studentDisciplines);
        dest.writeString(this.workLoad);

    }

    /**
     * Android looks up this static field by name to rebuild records from a Parcel; newArray
     * creates arrays of the requested size.
     */
    public static final Parcelable.Creator<Curriculum> CREATOR = new Parcelable.Creator<Curriculum>() {
        @Override
        public Curriculum createFromParcel(Parcel source) {
            return new Curriculum(source);
        }

        @Override
        public Curriculum[] newArray(int size) {
            return new Curriculum[size];
        }
    };
}
