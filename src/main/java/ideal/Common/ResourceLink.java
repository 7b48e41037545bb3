/*
 * Relates one resource to another through resourceID and linkID, with a description and a resource
 * type ID, and can carry both Resource objects. It passes through an Android Parcel by writing the
 * four scalars, then resource, then linkResource, and the protected constructor, via CREATOR,
 * reads them back in the same order.
 */
package ideal.Common;

import android.os.Parcel;
import android.os.Parcelable;

public class ResourceLink implements Parcelable {


    private String des;
    private String resourceID;
    private String linkID;
    private long resourceTypeID;


    /**
     * Both references have type Resource, so only their order in the parcel tells them apart;
     * changing one write without the matching read would swap the two ends of the link.
     */
    public Resource resource;
    public Resource linkResource;

    public String getDes() {
        return des;
    }

    public void setDes(String value) {
        des = value;
    }

    public String getResourceID() {
        return resourceID;
    }

    public void setResourceID(String value) {
        resourceID = value;
    }

    public String getLinkID() {
        return linkID;
    }

    public void setLinkID(String value) {
        linkID = value;
    }

    public long getResourceTypeID() {
        return resourceTypeID;
    }

    public void setResourceTypeID(long value) {
        resourceTypeID = value;
    }

    public ResourceLink() {
    }

    /**
     * Both nested reads use Resource's class loader; a null written for either end reads back as
     * null.
     */
    protected ResourceLink(Parcel in) {
        des = in.readString();
        resourceID = in.readString();
        linkID = in.readString();
        resourceTypeID = in.readLong();
        resource = in.readParcelable(Resource.class.getClassLoader());
        linkResource = in.readParcelable(Resource.class.getClassLoader());
    }

    public static final Creator<ResourceLink> CREATOR = new Creator<ResourceLink>() {
        @Override
        public ResourceLink createFromParcel(Parcel in) {
            return new ResourceLink(in);
        }

        @Override
        public ResourceLink[] newArray(int size) {
            return new ResourceLink[size];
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
        dest.writeString(des);
        dest.writeString(resourceID);
        dest.writeString(linkID);
        dest.writeLong(resourceTypeID);
        dest.writeParcelable(resource, flags);
        dest.writeParcelable(linkResource, flags);
    }
}
