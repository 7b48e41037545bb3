/*
 * Holds one exam question's ids, its barom, answer key and option texts, together with the
 * question's own content, and parcels them. writeToParcel and the Parcel constructor must match in
 * order and type, or every later field is misread. The nested question is written as a Parcelable.
 * A whole Content, with its own examQuestions and studentExams lists, therefore travels inside
 * each question.
 */
package ideal.Common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One question of an exam. QuestionID is the ContentID of the question, and question holds that
 * content when set.
 */
public class ExamQuestion implements Parcelable {
    public ExamQuestion() {
    }

    protected ExamQuestion(Parcel in) {
        this.examID = in.readString();
        this.questionID = in.readString();
        this.barom = in.readFloat();
        this.questionKey = in.readString();
        this.options = in.readString();
        this.optionsContent = in.readString();
        // readParcelable reads back the class name written by writeParcelable and returns null
        // when question was null. The loader is how it finds Content.
        this.question = in.readParcelable(Content.class.getClassLoader());
    }

    public static final Creator<ExamQuestion> CREATOR = new Creator<ExamQuestion>() {
        @Override
        public ExamQuestion createFromParcel(Parcel in) {
            return new ExamQuestion(in);
        }

        @Override
        public ExamQuestion[] newArray(int size) {
            return new ExamQuestion[size];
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
        dest.writeString(this.examID);
        dest.writeString(this.questionID);
        // Written as a float to match readFloat in the constructor.
        dest.writeFloat(this.barom);
        dest.writeString(this.questionKey);
        dest.writeString(this.options);
        dest.writeString(this.optionsContent);
        // Writes the class name and then the Content, passing flags through unchanged.
        dest.writeParcelable(this.question, flags);
    }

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

    public float getBarom() {
        return barom;
    }

    public void setBarom(float barom) {
        this.barom = barom;
    }

    private float barom;

    public String getQuestionKey() {
        return questionKey;
    }

    public void setQuestionKey(String questionKey) {
        this.questionKey = questionKey;
    }

    private String questionKey;

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    private String options;

    public String getOptionsContent() {
        return optionsContent;
    }

    public void setOptionsContent(String optionsContent) {
        this.optionsContent = optionsContent;
    }

    private String optionsContent;

    /**
     * The only public field, and the last one parcelled.
     */
    public Content question;
}
