/*
 * A Parcelable carrier of three strings (an ID, a subject and a text) that Android can flatten
 * into a Parcel and rebuild through CREATOR. The Parcel constructor and writeToParcel must list
 * the fields in the same order and with the same types.
 */
package ideal.Common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The subject and text that a ServiceConnect carries.
 */
public class Message implements Parcelable {
    public Message() {
    }

    /**
     * Fields that were never set are written as null and come back as null.
     */
    protected Message(Parcel in) {
        this.messageID = in.readString();
        this.subject = in.readString();
        this.text = in.readString();
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild single objects and arrays of
     * them.
     */
    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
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
        dest.writeString(this.messageID);
        dest.writeString(this.subject);
        dest.writeString(this.text);
    }

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    private String messageID;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    private String subject;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    private String text;
}
