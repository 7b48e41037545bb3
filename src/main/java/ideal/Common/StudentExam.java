package ideal.Common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A student's answer to one question of an exam in a curriculum, with its grade. clone copies
 * fields only, so the copy shares curriculum, exam, question and student with the original.
 */
public class StudentExam implements Cloneable, Parcelable {
    public StudentExam() {
    }

    protected StudentExam(Parcel in) {
        this.studentID = in.readString();
        this.curriculumID = in.readLong();
        this.examID = in.readString();
        this.questionID = in.readString();
        this.answer = in.readString();
        this.grade = in.readFloat();
        this.des = in.readString();
        this.oAModifyDate = in.readLong();
    }

    public static final Creator<StudentExam> CREATOR = new Creator<StudentExam>() {
        @Override
        public StudentExam createFromParcel(Parcel in) {
            return new StudentExam(in);
        }

        @Override
        public StudentExam[] newArray(int size) {
            return new StudentExam[size];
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
        dest.writeString(this.studentID);
        dest.writeLong(this.curriculumID);
        dest.writeString(this.examID);
        dest.writeString(this.questionID);
        dest.writeString(this.answer);
        dest.writeFloat(this.grade);
        dest.writeString(this.des);
        dest.writeLong(this.oAModifyDate);
    }

    /**
     * Makes a shallow copy.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen while the class implements Cloneable.
            throw new InternalError(e.toString());
        }
    }

    public String getStudentID() {
        return studentID;
    }

    public void setStudentID(String studentID) {
        this.studentID = studentID;
    }

    private String studentID;

    public long getCurriculumID() {
        return curriculumID;
    }

    public void setCurriculumID(long curriculumID) {
        this.curriculumID = curriculumID;
    }

    private long curriculumID;

    public String getExamID() {
        return examID;
    }

    public void setExamID(String examID) {
        this.examID = examID;
    }

    private String examID;

    public String getQuestionID() {
        return questionID;
    }

    public void setQuestionID(String questionID) {
        this.questionID = questionID;
    }

    private String questionID;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    private String answer;

    public float getGrade() {
        return grade;
    }

    public void setGrade(float grade) {
        this.grade = grade;
    }

    private float grade;

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    private String des;

    public long getOAModifyDate() {
        return oAModifyDate;
    }

    public void setOAModifyDate(long oAModifyDate) {
        this.oAModifyDate = oAModifyDate;
    }

    private long oAModifyDate;

    /**
     * The objects behind the IDs, when set. They are not parcelled: each of them can hold this
     * answer in its own list (Curriculum.studentExams, Exam.studentExams, ...).
     */
    public Curriculum curriculum;
    public Exam exam;
    public Content question;
    public Resource student;
}
