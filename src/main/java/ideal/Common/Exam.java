/*
 * Holds one exam of a curriculum with nullable Float mark bounds, type codes, date strings with
 * matching long values, flags, linked content and curriculum, and lists of questions and student
 * results. It moves between Android components as a Parcelable, where writeToParcel and the Parcel
 * constructor must keep the same field order, and clone gives a shallow copy.
 */
package ideal.Common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Exam implements Cloneable,Parcelable
{
    /**
     * Leaves examID, minMark, maxMark, content and curriculum null, the date and description
     * strings empty and both lists empty.
     */
    public Exam(){

    }

    protected Exam(Parcel in) {
        this.examID = in.readString();
        this.curriculumID = in.readLong();
        // The mark bounds are Float objects, so they go through writeValue and readValue, which
        // keep a null bound as null; the result is cast back to Float.
        this.minMark = (Float)in.readValue(Float.class.getClassLoader());
        this.markType = in.readInt();
        this.maxMark = (Float)in.readValue(Float.class.getClassLoader());
        this.examType = in.readInt();
        this.examDate = in.readString();
        this.examFinishDate = in.readString();
        this.des = in.readString();
        this.oAModifyDate = in.readLong();
        this.oAExamDate = in.readLong();
        this.oAExamFinishDate = in.readLong();
        // Each flag comes back from one byte, nonzero meaning true.
        this.isDelete = in.readByte()!=0;
        this.isStart = in.readByte()!=0;
        this.content = in.readParcelable(Content.class.getClassLoader());
        this.curriculum = in.readParcelable(Curriculum.class.getClassLoader());
        // readList fills the list it is handed, so each list is created first; examQuestions is
        // read before studentExams to match the write order.
        this.examQuestions = new ArrayList<ExamQuestion>();
        in.readList(this.examQuestions,ExamQuestion.class.getClassLoader());
        this.studentExams = new ArrayList<StudentExam>();
        in.readList(this.studentExams,StudentExam.class.getClassLoader());
    }

    public static final Creator<Exam> CREATOR = new Creator<Exam>() {
        @Override
        public Exam createFromParcel(Parcel in) {
            return new Exam(in);
        }

        @Override
        public Exam[] newArray(int size) {
            return new Exam[size];
        }
    };

    /**
     * Object.clone copies fields one to one, so the copy shares the same examQuestions and
     * studentExams lists and the same content and curriculum objects; adding to a list through one
     * is seen through the other.
     */
    public   Object clone(){
        Object o=null;
        try
        {
            // Exam implements Cloneable, so this call does not throw; the catch only meets the
            // checked exception and rethrows it as InternalError.
            o=super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            throw new InternalError(e.toString());
        }
        return o;
    }

    public String getExamID() {
        return examID;
    }

    public void setExamID(String examID) {
        this.examID = examID;
    }

    private String examID;

    public long getCurriculumID() {
        return curriculumID;
    }

    public void setCurriculumID(long curriculumID) {
        this.curriculumID = curriculumID;
    }

    private long curriculumID;

    /**
     * May return null, since minMark starts null; unboxing it to float without a check throws
     * NullPointerException.
     */
    public Float getMinMark() {
        return minMark;
    }

    public void setMinMark(Float minMark) {
        this.minMark = minMark;
    }

    private Float minMark;

    public int getMarkType() {
        return markType;
    }

    public void setMarkType(int markType) {
        this.markType = markType;
    }

    private int markType;

    /**
     * Same as minMark: null until set, so check before unboxing.
     */
    public Float getMaxMark() {
        return maxMark;
    }

    public void setMaxMark(Float maxMark) {
        this.maxMark = maxMark;
    }

    private Float maxMark;

    public int getExamType() {
        return examType;
    }

    public void setExamType(int examType) {
        this.examType = examType;
    }

    private int examType;
    public String getExamDate() {
        return examDate;
    }

    public void setExamDate(String examDate) {
        this.examDate = examDate;
    }

    private String examDate = "";

    public String getExamFinishDate() {
        return examFinishDate;
    }

    public void setExamFinishDate(String examFinishDate) {
        this.examFinishDate = examFinishDate;
    }

    private String examFinishDate = "";

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    private String des = "";

    public long getOAModifyDate() {
        return oAModifyDate;
    }

    public void setOAModifyDate(long oAModifyDate) {
        this.oAModifyDate = oAModifyDate;
    }

    private long oAModifyDate;

    public boolean getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    private boolean isDelete;

    public boolean getIsStart() {
        return isStart;
    }

    public void setIsStart(boolean isStart) {
        this.isStart = isStart;
    }

    private boolean isStart;

    public long getOAExamDate() {
        return oAExamDate;
    }

    public void setOAExamDate(long oAExamDate) {
        this.oAExamDate = oAExamDate;
    }

    private long oAExamDate;

    public long getOAExamFinishDate() {
        return oAExamFinishDate;
    }

    public void setOAExamFinishDate(long oAExamFinishDate) {
        this.oAExamFinishDate = oAExamFinishDate;
    }

    private long oAExamFinishDate;
    public Content content;

    public Curriculum curriculum;

    /**
     * Both lists start empty, not null.
     */
    public ArrayList<ExamQuestion> examQuestions = new ArrayList<ExamQuestion>();

    public ArrayList<StudentExam> studentExams = new ArrayList<StudentExam>();

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is the read order in the Parcel constructor; the lists use untyped writeList,
        // so each element goes through writeValue with its own class information.
        dest.writeString(this.examID);
        dest.writeLong(this.curriculumID);
        dest.writeValue(this.minMark);
        dest.writeInt(this.markType);
        dest.writeValue(this.maxMark);
        dest.writeInt(this.examType);
        dest.writeString(this.examDate);
        dest.writeString(this.examFinishDate);
        dest.writeString(this.des);
        dest.writeLong(this.oAModifyDate);
        dest.writeLong(this.oAExamDate);
        dest.writeLong(this.oAExamFinishDate);
        dest.writeByte((byte) (this.isDelete?1:0));
        dest.writeByte((byte) (this.isStart?1:0));
        dest.writeParcelable(this.content,flags);
        dest.writeParcelable(this.curriculum,flags);
        dest.writeList(this.examQuestions);
        dest.writeList(this.studentExams);
    }
}
