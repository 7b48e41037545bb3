/*
 * Links one student to one curriculum, with positive and negative activity counts, a register
 * date, an optional grade, and the linked student and curriculum objects. writeToParcel flattens
 * it and the Parcel constructor, reached through CREATOR, rebuilds it in the same field order.
 * compareTo lets lists of these be sorted by student name.
 */
package ideal.Common;

import android.os.Parcel;
import android.os.Parcelable;

public class StudentClass implements Comparable, Parcelable  {
    private int positiveActivity;
    private int negativeActivity;
    private String registerDate;
    /**
     * Boxed, so a missing grade is null; writeValue/readValue keep that null across a parcel round
     * trip, unlike the primitive curriculumID here.
     */
    private Float grade;
    private String studentID;
    private long curriculumID;
    private long oAModifyDate;
    public Resource student;
    public Curriculum curriculum;

    public long getOAModifyDate() {
        return oAModifyDate;
    }

    public void setOAModifyDate(long OAModifyDate) {
        this.oAModifyDate = OAModifyDate;
    }

    public int getPositiveActivity() {
        return positiveActivity;
    }

    public void setPositiveActivity(int positiveActivity) {
        this.positiveActivity = positiveActivity;
    }

    public int getNegativeActivity() {
        return negativeActivity;
    }

    public void setNegativeActivity(int negativeActivity) {
        this.negativeActivity = negativeActivity;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public Float getGrade() {
        return grade;
    }

    public void setGrade(Float grade) {
        this.grade = grade;
    }

    public String getStudentID() {
        return studentID;
    }

    public void setStudentID(String studentID) {
        this.studentID = studentID;
    }

    public long getCurriculumID() {
        return curriculumID;
    }

    public void setCurriculumID(long curriculumID) {
        this.curriculumID = curriculumID;
    }

    protected StudentClass(Parcel in) {
        positiveActivity = in.readInt();
        negativeActivity = in.readInt();
        registerDate = in.readString();
        grade = (Float) in.readValue(Float.class.getClassLoader());
        studentID = in.readString();
        curriculumID = in.readLong();
        oAModifyDate = in.readLong();
        student = in.readParcelable(Resource.class.getClassLoader());
        curriculum = in.readParcelable(Curriculum.class.getClassLoader());
    }

    public StudentClass() {

    }

    public static final Creator<StudentClass> CREATOR = new Creator<StudentClass>() {
        @Override
        public StudentClass createFromParcel(Parcel in) {
            return new StudentClass(in);
        }

        @Override
        public StudentClass[] newArray(int size) {
            return new StudentClass[size];
        }
    };

    // Orders by the student's nick name followed by resource name
    @Override
    public int compareTo(Object another) {
        try {
            // A null student or a null argument returns 0, so such an entry compares equal to
            // every other.
            if (student != null && another != null) {
                // A null nick name or resource name counts as empty. The two strings are joined
                // with no separator, so nick "Ab" with name "C" and nick "A" with name "BC" both
                // give "AbC" and compare equal.
                String s1 = (student.getNickName() == null ? "" : student.getNickName()) + (student.getResourceName() == null ? "" : student.getResourceName());
                // The cast and the other entry's student are not checked before use: an argument
                // that is not a StudentClass, or one with no student, throws, and the catch turns
                // that into 0.
                String s2 = (((StudentClass) another).student.getNickName() == null ? "" : ((StudentClass) another).student.getNickName()) + (((StudentClass) another).student.getResourceName() == null ? "" : ((StudentClass) another).student.getResourceName());

                // String.compareTo is case-sensitive and compares by char value.
                return s1.compareTo(s2);
            } else return 0;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor exactly; grade is the only nullable scalar
        // and goes through writeValue.
        dest.writeInt(positiveActivity);
        dest.writeInt(negativeActivity);
        dest.writeString(registerDate);
        dest.writeValue(grade);
        dest.writeString(studentID);
        dest.writeLong(curriculumID);
        dest.writeLong(oAModifyDate);
        dest.writeParcelable(student, flags);
        dest.writeParcelable(curriculum, flags);
    }

}
