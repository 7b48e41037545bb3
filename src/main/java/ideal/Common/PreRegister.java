/*
 * Holds a registration record that pairs a resource ID with a course ID, a description and a
 * verify flag, and can also carry full Course and Resource objects, so it can be passed between
 * Android components as a Parcel. writeToParcel flattens the six fields in a fixed order, and the
 * protected Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package ideal.Common;

import android.os.Parcel;
import android.os.Parcelable;

public class PreRegister implements  Parcelable{


    private String resourceID;
    private long courseID;
    private String des;
    private boolean isVerify;


    /**
     * writeParcelable writes these objects in full, so after a round trip they are new instances
     * rather than shared references. A null here reads back as null.
     */
    public Course Course;
    public ideal.Common.Resource Resource;

    public String getResourceID() {
        return resourceID;
    }

    public void setResourceID(String value) {
        resourceID = value;
    }

    public long getCourseID() {
        return courseID;
    }

    public void setCourseID(long value) {
        courseID = value;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String value) {
        des = value;
    }


    public boolean getIsVerify() {
        return isVerify;
    }

    public void setIsVerify(boolean value) {
        isVerify = value;
    }

    public static final Creator<PreRegister> CREATOR = new Creator<PreRegister>() {
        @Override
        public PreRegister createFromParcel(Parcel source) {
            return new PreRegister(source);
        }

        @Override
        public PreRegister[] newArray(int size) {
            return new PreRegister[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resourceID);
        dest.writeLong(this.courseID);
        dest.writeString(this.des);
        // writeValue writes a type tag before the boxed flag, so the constructor has to read it
        // with readValue and cast to Boolean. Changing this to writeByte without changing the
        // reader would shift every later field.
        dest.writeValue(this.isVerify);
        dest.writeParcelable(this.Course, flags);
        dest.writeParcelable(this.Resource, flags);
    }

    public PreRegister() {
    }
    protected PreRegister(Parcel in) {
        this.resourceID = in.readString();
        this.courseID = in.readLong();
        this.des = in.readString();
        this.isVerify = (Boolean)in.readValue(Boolean.class.getClassLoader());
        this.Course = in.readParcelable(Course.class.getClassLoader());
        this.Resource = in.readParcelable(Resource.class.getClassLoader());
    }
}
