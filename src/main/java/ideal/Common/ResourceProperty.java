/*
 * A Parcelable description of one property: its own int ID, the long ID of the resource type it
 * belongs to, its name, an int data-type code and a description. The Parcel constructor reads the
 * five fields back as int, long, string, int, string, exactly as writeToParcel writes them.
 * CREATOR lets Android rebuild single instances and arrays.
 */
package ideal.Common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A property that resources of one resource type can carry; ResourceValue holds its value.
 */
public class ResourceProperty implements Parcelable {
    public ResourceProperty() {
    }

    protected ResourceProperty(Parcel in) {
        this.propertyID = in.readInt();
        // resourceTypeID is a long, so it must be read with readLong. readInt here would take only
        // part of the value and misplace property, dataType and des.
        this.resourceTypeID = in.readLong();
        this.property = in.readString();
        this.dataType = in.readInt();
        this.des = in.readString();
    }

    public static final Creator<ResourceProperty> CREATOR = new Creator<ResourceProperty>() {
        @Override
        public ResourceProperty createFromParcel(Parcel in) {
            return new ResourceProperty(in);
        }

        @Override
        public ResourceProperty[] newArray(int size) {
            return new ResourceProperty[size];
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
        dest.writeInt(this.propertyID);
        dest.writeLong(this.resourceTypeID);
        dest.writeString(this.property);
        dest.writeInt(this.dataType);
        dest.writeString(this.des);
    }

    public int getPropertyID() {
        return propertyID;
    }

    public void setPropertyID(int propertyID) {
        this.propertyID = propertyID;
    }

    private int propertyID;

    public long getResourceTypeID() {
        return resourceTypeID;
    }

    /**
     * Links this property to a resource type by ID only; nothing here checks that the type exists.
     */
    public void setResourceTypeID(long resourceTypeID) {
        this.resourceTypeID = resourceTypeID;
    }

    private long resourceTypeID;

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    private String property;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    private int dataType;

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    private String des;
}
