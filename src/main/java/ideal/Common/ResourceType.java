/*
 * Describes one resource type and moves it through an Android Parcel. It holds an id, name, parent
 * id, icon and description, plus lists of related operations, course levels, resources,
 * properties, users and role members. Both constructors leave every list non-null. The no-arg one
 * allocates empty lists. The Parcel one, used by CREATOR, first reads the five scalars in the
 * order writeToParcel wrote them and then rebuilds the lists from the stream.
 */
package ideal.Common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ResourceType implements Parcelable {
    private int resourceTypeID;
    private String resourceTypeName;
    /**
     * The parent is kept only as a numeric id; nothing here checks it against any existing
     * resourceTypeID.
     */
    private long parentID;
    private String icon;
    private String des;


    /**
     * The list fields have no initializers, so this constructor has to allocate all of them for a
     * new instance to be usable.
     */
    public ResourceType() {
        this.operations = new ArrayList<Operation>();
        this.courseLevels = new ArrayList<CourseLevel>();
        this.resources = new ArrayList<Resource>();
        this.resourceProperties = new ArrayList<ResourceProperty>();
        this.users = new ArrayList<User>();
        this.roleMembers = new ArrayList<RoleMember>();
    }

    public int getResourceTypeID() {
        return resourceTypeID;
    }

    public void setResourceTypeID(int value) {
        resourceTypeID = value;
    }

    public String getResourceTypeName() {
        return resourceTypeName;
    }

    public void setResourceTypeName(String value) {
        resourceTypeName = value;
    }

    public long getParentID() {
        return parentID;
    }

    public void setParentID(long value) {
        parentID = value;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String value) {
        icon = value;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String value) {
        des = value;
    }



    /**
     * These fields are public, so callers can replace the lists; writeToParcel writes whatever
     * they hold at that moment.
     */
    public ArrayList<Operation> operations;
    public ArrayList<CourseLevel> courseLevels;
    public ArrayList<Resource> resources;
    public ArrayList<ResourceProperty> resourceProperties;
    public ArrayList<User> users;
    public ArrayList<RoleMember> roleMembers;



    public static final Creator<ResourceType> CREATOR = new Creator<ResourceType>() {
        @Override
        public ResourceType createFromParcel(Parcel source) {
            return new ResourceType(source);
        }

        @Override
        public ResourceType[] newArray(int size) {
            return new ResourceType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract the Parcel constructor follows: five scalars, then the six
        // lists.
        dest.writeInt(this.resourceTypeID);
        dest.writeString(this.resourceTypeName);
        dest.writeLong(this.parentID);
        dest.writeString(this.icon);
        dest.writeString(this.des);
        dest.writeList(this.operations);
        // courseLevels is the only list written typed, to match
        // createTypedArrayList(CourseLevel.CREATOR) in the constructor; the other lists use
        // writeList and readList with a class loader.
        dest.writeTypedList(this.courseLevels);
        // Each Resource written here writes its own type field and lists in turn, so the nested
        // data is copied in depth rather than by reference.
        dest.writeList(this.resources);
        dest.writeList(this.resourceProperties);
        dest.writeList(this.users);
        dest.writeList(this.roleMembers);
    }

    protected ResourceType(Parcel in) {
        this.resourceTypeID = in.readInt();
        this.resourceTypeName = in.readString();
        this.parentID = in.readLong();
        this.icon = in.readString();
        this.des = in.readString();
        // A new list is created before each readList because readList appends to the list it is
        // given.
        this.operations = new ArrayList<Operation>();
        in.readList(this.operations, Operation.class.getClassLoader());
        this.courseLevels = in.createTypedArrayList(CourseLevel.CREATOR);
        this.resources = new ArrayList<Resource>();
        in.readList(this.resources, Resource.class.getClassLoader());
        this.resourceProperties = new ArrayList<ResourceProperty>();
        in.readList(this.resourceProperties, ResourceProperty.class.getClassLoader());
        this.users = new ArrayList<User>();
        in.readList(this.users, User.class.getClassLoader());
        this.roleMembers = new ArrayList<RoleMember>();
        in.readList(this.roleMembers, RoleMember.class.getClassLoader());
    }

}
