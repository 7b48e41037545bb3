/*
 * Holds one content record, with its counters, flags and child lists, and moves it between
 * components as a Parcelable. writeToParcel and the Parcel constructor must match field for field
 * in order and type. A change to one without the other shifts every later value. Only the scalar
 * fields and the examQuestions and studentExams lists go into the parcel. A received copy
 * therefore has empty contentLinks, contentValues and serviceConnects, and null exam and tag.
 * ExamQuestion parcels a Content in turn, so question contents nest inside this one.
 */
package ideal.Common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A content item (book, page, file, question...) as the back end and the local Content table hold
 * it. Gson fills it with the UPPER_CAMEL_CASE policy, so field contentID maps to "ContentID".
 * clone copies fields only, so the copy shares its lists and exam with the original.
 */
public class Content implements Cloneable, Parcelable {
    public Content() {
    }

    /**
     * Field initializers run before this body, which is why the lists that are not parcelled still
     * start empty here.
     */
    protected Content(Parcel in) {
        this.contentID = in.readString();
        this.shareCode = in.readString();
        this.title = in.readString();
        this.typeID = in.readLong();
        this.icon = in.readString();
        this.tags = in.readString();
        this.des = in.readString();
        this.ownerID = in.readString();
        this.creatorID = in.readString();
        this.createDate = in.readString();
        this.modifyDate = in.readString();
        this.contentFile = in.readString();
        this.editorID = in.readString();
        this.viewed = in.readLong();
        this.commented = in.readLong();
        this.liked = in.readLong();
        this.geo = in.readString();
        this.downloaded = in.readLong();
        this.oAModifyDate = in.readLong();
        // The flag travels as one byte, and any non-zero value reads as true.
        this.isDelete = in.readByte() != 0;
        // readList appends into the list it is given, so a fresh list is set first.
        this.examQuestions = new ArrayList<ExamQuestion>();
        // The class loader lets readList rebuild the Parcelable ExamQuestion objects.
        in.readList(this.examQuestions, ExamQuestion.class.getClassLoader());
        this.studentExams = new ArrayList<StudentExam>();
        in.readList(this.studentExams, StudentExam.class.getClassLoader());
    }

    /**
     * Parcel uses this to rebuild Content objects and arrays of them.
     */
    public static final Creator<Content> CREATOR = new Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel in) {
            return new Content(in);
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are parcelled.
        return 0;
    }

    /**
     * The Parcel constructor reads the fields back in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contentID);
        dest.writeString(this.shareCode);
        dest.writeString(this.title);
        dest.writeLong(this.typeID);
        dest.writeString(this.icon);
        dest.writeString(this.tags);
        dest.writeString(this.des);
        dest.writeString(this.ownerID);
        dest.writeString(this.creatorID);
        dest.writeString(this.createDate);
        dest.writeString(this.modifyDate);
        dest.writeString(this.contentFile);
        dest.writeString(this.editorID);
        dest.writeLong(this.viewed);
        dest.writeLong(this.commented);
        dest.writeLong(this.liked);
        dest.writeString(this.geo);
        dest.writeLong(this.downloaded);
        dest.writeLong(this.oAModifyDate);
        // True is written as 1 and false as 0, matching the read in the constructor.
        dest.writeByte((byte) (this.isDelete ? 1 : 0));
        // Only the lists of Parcelable children are written. contentLinks and contentValues hold
        // types that are not Parcelable, and exam and serviceConnects point back at this content
        // (Exam.content, ServiceConnect.content), so these four and tag are not parcelled.
        dest.writeList(this.examQuestions);
        dest.writeList(this.studentExams);
    }

    /**
     * Makes a shallow copy: the lists, exam and tag are shared with the original.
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

    public String getContentID() {
        return contentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    /**
     * The content's key. Util looks content up by it, locally and then with a server filter that
     * wraps it as a Guid.
     */
    private String contentID;

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    private String shareCode;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String title;

    public long getTypeID() {
        return typeID;
    }

    public void setTypeID(long typeID) {
        this.typeID = typeID;
    }

    private long typeID;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    private String icon;

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    private String tags;

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    private String des;

    public String getOwnerID() {
        return ownerID;
    }

    public void setOwnerID(String ownerID) {
        this.ownerID = ownerID;
    }

    private String ownerID;

    public String getCreatorID() {
        return creatorID;
    }

    public void setCreatorID(String creatorID) {
        this.creatorID = creatorID;
    }

    private String creatorID;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Dates are kept as the back end's text and are not parsed here.
     */
    private String createDate;

    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    private String modifyDate;

    public String getContentFile() {
        return contentFile;
    }

    public void setContentFile(String contentFile) {
        this.contentFile = contentFile;
    }

    private String contentFile;

    public String getEditorID() {
        return editorID;
    }

    public void setEditorID(String editorID) {
        this.editorID = editorID;
    }

    private String editorID;

    public long getViewed() {
        return viewed;
    }

    public void setViewed(long viewed) {
        this.viewed = viewed;
    }

    private long viewed;

    public long getCommented() {
        return commented;
    }

    public void setCommented(long commented) {
        this.commented = commented;
    }

    private long commented;

    public long getLiked() {
        return liked;
    }

    public void setLiked(long liked) {
        this.liked = liked;
    }

    private long liked;

    public String getGeo() {
        return geo;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    private String geo;

    public long getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(long downloaded) {
        this.downloaded = downloaded;
    }

    private long downloaded;

    public long getOAModifyDate() {
        return oAModifyDate;
    }

    public void setOAModifyDate(long oAModifyDate) {
        this.oAModifyDate = oAModifyDate;
    }

    /**
     * A long, parcelled right after downloaded. Nothing in this class derives it from modifyDate.
     */
    private long oAModifyDate;

    public boolean getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * Under the UPPER_CAMEL_CASE policy, Gson maps this to "IsDelete".
     */
    private boolean isDelete;

    /**
     * Only cleared (set to null) before the content is sent to the back end.
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Has no getter and is not parcelled, so a received copy has it null.
     */
    private Object tag;

    /**
     * Not parcelled, so a received copy has an empty list.
     */
    public ArrayList<ContentLink> contentLinks = new ArrayList<ContentLink>();
    /**
     * Util.getContentValueByProperty returns the first entry whose property id matches, or "". On
     * a parcelled copy it always returns "", because this list arrives empty.
     */
    public ArrayList<ContentValue> contentValues = new ArrayList<ContentValue>();
    /**
     * Has no initializer and is not parcelled, so it is null unless set directly.
     */
    public Exam exam;
    /**
     * Parcelled, and each question may carry a whole nested Content.
     */
    public ArrayList<ExamQuestion> examQuestions = new ArrayList<ExamQuestion>();
    public ArrayList<StudentExam> studentExams = new ArrayList<StudentExam>();
    /**
     * Not parcelled, so a received copy has an empty list.
     */
    public ArrayList<ServiceConnect> serviceConnects = new ArrayList<ServiceConnect>();
}
