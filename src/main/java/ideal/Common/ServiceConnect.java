/*
 * Holds one connection record: id strings, a type and status code, two long timestamps, a nullable
 * calendar id, delete and bookmark flags, and the linked sender, receiver, message, content, group
 * and calendar objects. Callers fill it through the setters or the public fields. writeToParcel
 * flattens every field into an Android Parcel, and the Parcel constructor, reached through
 * CREATOR, rebuilds it, so the two must handle the same fields in the same order. clone gives a
 * field-by-field copy in which the linked objects are shared with the original.
 */
package ideal.Common;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceConnect implements Cloneable, Parcelable {
    private String connectID;
    private String date;
    private int typeID;
    private String parentID;
    private String geo;
    private String senderID;
    private int status;
    private String receiverID;
    private String messageID;
    private String contentID;
    private String groupID;
    private long oADate;
    /**
     * Boxed so that "no calendar" can be kept as null; the null survives a parcel round trip
     * because the field goes through writeValue/readValue rather than writeLong.
     */
    private Long calendarID = null;
    private boolean isBookmark = false;

    public String getConnectID() {
        return connectID;
    }

    public void setConnectID(String connectID) {
        this.connectID = connectID;
    }

    /**
     * Object.clone copies each field as is, so linked objects such as sender and message stay
     * shared: changing a copy's sender object changes the original's too. The catch cannot fire
     * while the class implements Cloneable.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTypeID() {
        return typeID;
    }

    public void setTypeID(int typeID) {
        this.typeID = typeID;
    }

    public String getParentID() {
        return parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public String getGeo() {
        return geo;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSenderID() {
        return senderID;
    }

    public void setSenderID(String senderID) {
        this.senderID = senderID;
    }

    public String getReceiverID() {
        return receiverID;
    }

    public void setReceiverID(String receiverID) {
        this.receiverID = receiverID;
    }

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public String getContentID() {
        return contentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public long getOADate() {
        return oADate;
    }

    public void setOADate(long oADate) {
        this.oADate = oADate;
    }

    public Long getCalendarID() {
        return calendarID;
    }

    public void setCalendarID(Long calendarID) {
        this.calendarID = calendarID;
    }

    public boolean getIsBookmark() {
        return isBookmark;
    }

    public void setIsBookmark(boolean isBookmark) {
        this.isBookmark = isBookmark;
    }

    /**
     * Linked objects are public and travel inside the parcel as nested Parcelables; a null one is
     * written as null and read back as null.
     */
    public User sender;
    public User receiver;
    public Message message;
    public Content content;
    public ConnectGroup connectGroup;
    public CurriculumCalendar curriculumCalendar;

    private boolean isDelete;
    private long oAModifyDate;

    /**
     * Must read exactly what writeToParcel writes, in the same order; isDelete and oAModifyDate
     * are declared further down but sit after calendarID in the stream. A new field has to go at
     * the same position in both methods, or every later value is read from the wrong bytes.
     */
    protected ServiceConnect(Parcel in) {
        connectID = in.readString();
        date = in.readString();
        typeID = in.readInt();
        parentID = in.readString();
        geo = in.readString();
        senderID = in.readString();
        status = in.readInt();
        receiverID = in.readString();
        messageID = in.readString();
        contentID = in.readString();
        groupID = in.readString();
        oADate = in.readLong();
        calendarID = (Long) in.readValue(Long.class.getClassLoader());
        oAModifyDate = in.readLong();
        // Booleans travel as one byte each, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        isDelete = in.readByte() != 0;
        isBookmark = in.readByte() != 0;
        sender = in.readParcelable(User.class.getClassLoader());
        receiver = in.readParcelable(User.class.getClassLoader());
        message = in.readParcelable(Message.class.getClassLoader());
        content = in.readParcelable(Content.class.getClassLoader());
        connectGroup = in.readParcelable(ConnectGroup.class.getClassLoader());
        curriculumCalendar = in.readParcelable(CurriculumCalendar.class.getClassLoader());
    }

    public ServiceConnect() {
    }

    public static final Creator<ServiceConnect> CREATOR = new Creator<ServiceConnect>() {
        @Override
        public ServiceConnect createFromParcel(Parcel in) {
            return new ServiceConnect(in);
        }

        @Override
        public ServiceConnect[] newArray(int size) {
            return new ServiceConnect[size];
        }
    };

    public long getOAModifyDate() {
        return oAModifyDate;
    }

    public void setOAModifyDate(long OAModifyDate) {
        this.oAModifyDate = OAModifyDate;
    }

    public boolean getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nested objects are written whole rather than by reference, so the object graph must not loop
     * back: a sender whose lastServiceConnect is this same record would recurse without end.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(connectID);
        dest.writeString(date);
        dest.writeInt(typeID);
        dest.writeString(parentID);
        dest.writeString(geo);
        dest.writeString(senderID);
        dest.writeInt(status);
        dest.writeString(receiverID);
        dest.writeString(messageID);
        dest.writeString(contentID);
        dest.writeString(groupID);
        dest.writeLong(oADate);
        dest.writeValue(calendarID);
        dest.writeLong(oAModifyDate);
        dest.writeByte((byte) (isDelete ? 1 : 0));
        dest.writeByte((byte) (isBookmark ? 1 : 0));
        dest.writeParcelable(sender, flags);
        dest.writeParcelable(receiver, flags);
        dest.writeParcelable(message, flags);
        dest.writeParcelable(content, flags);
        dest.writeParcelable(connectGroup, flags);
        dest.writeParcelable(curriculumCalendar, flags);
    }
}
