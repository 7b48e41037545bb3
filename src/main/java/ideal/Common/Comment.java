package ideal.Common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A comment on a course, as the back end returns it. No member of it is read by the app.
 */
public class Comment implements Parcelable {
    public Comment() {
    }

    protected Comment(Parcel in) {
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written: the class has no fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
