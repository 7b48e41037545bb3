/*
 * Stores one property value for one resource as a string, keyed by resourceID and propertyID, and
 * can also carry the ResourceProperty and Resource objects it refers to. It crosses component
 * boundaries as an Android Parcel: writeToParcel writes value, the two IDs, then property and
 * resource. The protected constructor, via CREATOR, reads them back in the same order.
 */
package ideal.Common;

import android.os.Parcel;
import android.os.Parcelable;

public class ResourceValue implements Parcelable {


    private String value;
    private String resourceID;
    private long propertyID;


    public ResourceProperty property;
    public Resource resource;


    /**
     * The value is held as a string whatever the property kind; no parsing or validation happens
     * in this class.
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getResourceID() {
        return resourceID;
    }

    public void setResourceID(String value) {
        resourceID = value;
    }

    public long getPropertyID() {
        return propertyID;
    }

    public void setPropertyID(long value) {
        propertyID = value;
    }

    public ResourceValue() {
    }

    /**
     * property and resource come back as new instances, or as null when null was written.
     */
    protected ResourceValue(Parcel in) {
        value = in.readString();
        resourceID = in.readString();
        propertyID = in.readLong();
        property = in.readParcelable(ResourceProperty.class.getClassLoader());
        resource = in.readParcelable(Resource.class.getClassLoader());
    }

    public static final Creator<ResourceValue> CREATOR = new Creator<ResourceValue>() {
        @Override
        public ResourceValue createFromParcel(Parcel in) {
            return new ResourceValue(in);
        }

        @Override
        public ResourceValue[] newArray(int size) {
            return new ResourceValue[size];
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
        dest.writeString(value);
        dest.writeString(resourceID);
        dest.writeLong(propertyID);
        dest.writeParcelable(property, flags);
        dest.writeParcelable(resource, flags);
    }
}
