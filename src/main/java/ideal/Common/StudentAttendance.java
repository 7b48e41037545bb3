package ideal.Common;

/**
 * Not Parcelable. clone is shallow, so student, curriculum and calendar stay shared between the
 * original and the copy.
 */
public class StudentAttendance implements Cloneable {
    private long attendanceID;
    private String attendanceDate;
    private int attendanceType;
    private String des;
    private String studentID;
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
     * Unboxes the nullable Long field. Calling this before setCurriculumID throws
     * NullPointerException.
     */
    public long getCurriculumID() {
        return curriculumID;
    }

    public void setCurriculumID(long curriculumID) {
        this.curriculumID = curriculumID;
    }

    /**
     * Unboxes the nullable Long field like getCurriculumID. It throws NullPointerException until
     * setCalendarID has run.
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
}
