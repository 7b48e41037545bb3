/*
 * Models a connect group: its ID, name, icon, owner, creation and modify dates, status, unread
 * count and last-message data. It also carries its service connects, member rows, last connect,
 * owner resource and curriculum. The group can be shallowly copied with clone and sent through an
 * Android Parcel. writeToParcel and the Parcel constructor walk the fields in the same order:
 * first the scalar fields, then the three single linked objects, then the two lists. CREATOR is
 * how Android rebuilds instances from a Parcel.
 */
package ideal.Common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ConnectGroup implements Cloneable,Parcelable {

    /**
     * Both lists start empty so callers can add to them without a null check; the Parcel
     * constructor assigns fresh lists before filling them.
     */
    public ArrayList<ServiceConnect> serviceConnects=new ArrayList<ServiceConnect>();
    public ArrayList<ConnectUserGroup> connectUserGroups=new ArrayList<ConnectUserGroup>();
    public ServiceConnect lastServiceConnect;
    public Resource owner;
    public Curriculum curriculum;

    /**
     * Object.clone copies field by field, so the clone shares both lists and all linked objects
     * with the original. For example, adding to serviceConnects on one is visible through the
     * other.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch(CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    private int groupType;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    private String groupID;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    private String groupName;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    private String icon;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    private String createDate;

    public long getOACreateDate() {
        return oACreateDate;
    }

    public void setOACreateDate(long oACreateDate) {
        this.oACreateDate = oACreateDate;
    }

    private long oACreateDate;

    public String getOwnerID() {
        return ownerID;
    }

    public void setOwnerID(String ownerID) {
        this.ownerID = ownerID;
    }

    private String ownerID;

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    private String des;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private int status;

    public Long getCurriculumID() {
        return curriculumID;
    }

    public void setCurriculumID(Long curriculumID) {
        this.curriculumID = curriculumID;
    }

    /**
     * A boxed Long, so it can be null; writeValue below carries that null across a Parcel, which
     * writeLong could not.
     */
    private Long curriculumID;

    public long getOAModifyDate() {
        return oAModifyDate;
    }

    public void setOAModifyDate(long oAModifyDate) {
        this.oAModifyDate = oAModifyDate;
    }

    private long oAModifyDate;

    public boolean getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    private boolean isDelete;

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    private int unreadMessageCount;

    public long getLastMessageDate() {
        return lastMessageDate;
    }

    public void setLastMessageDate(long lastMessageDate) {
        this.lastMessageDate = lastMessageDate;
    }

    private long lastMessageDate;

    public String getLastConnectID() {
        return lastConnectID;
    }

    public void setLastConnectID(String lastConnectID) {
        this.lastConnectID = lastConnectID;
    }

    private String lastConnectID;

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    private int order;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the wire format: groupType is written after order, and the Parcel
     * constructor reads it at the same spot. Any new field must go in at matching positions in
     * both methods, or every later read shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupID);
        dest.writeString(this.groupName);
        dest.writeString(this.icon);
        dest.writeString(this.createDate);
        dest.writeLong(this.oACreateDate);
        dest.writeString(this.ownerID);
        dest.writeString(this.des);
        dest.writeInt(this.status);
        dest.writeValue(this.curriculumID);
        dest.writeLong(this.oAModifyDate);
        // isDelete is sent as one byte, 1 for true; the reader treats any nonzero byte as true.
        dest.writeByte(this.isDelete ? (byte) 1 : (byte) 0);
        dest.writeInt(this.unreadMessageCount);
        dest.writeLong(this.lastMessageDate);
        dest.writeString(this.lastConnectID);
        dest.writeInt(this.order);
        dest.writeInt(this.groupType);
        // Each linked object must itself be Parcelable; a null link is written as null and read
        // back as null.
        dest.writeParcelable(this.lastServiceConnect, flags);
        dest.writeParcelable(this.owner, flags);
        dest.writeParcelable(this.curriculum, flags);
        dest.writeList(this.serviceConnects);
        dest.writeList(this.connectUserGroups);
    }

    public ConnectGroup() {
    }

    protected ConnectGroup(Parcel in) {
        this.groupID = in.readString();
        this.groupName = in.readString();
        this.icon = in.readString();
        this.createDate = in.readString();
        this.oACreateDate = in.readLong();
        this.ownerID = in.readString();
        this.des = in.readString();
        this.status = in.readInt();
        // readValue returns an Object, so the result is cast back to Long; a null written by
        // writeValue comes back as null.
        this.curriculumID = (Long) in.readValue(Long.class.getClassLoader());
        this.oAModifyDate = in.readLong();
        this.isDelete = in.readByte() != 0;
        this.unreadMessageCount = in.readInt();
        this.lastMessageDate = in.readLong();
        this.lastConnectID = in.readString();
        this.order = in.readInt();
        this.groupType = in.readInt();
        this.lastServiceConnect = in.readParcelable(ServiceConnect.class.getClassLoader());
        this.owner = in.readParcelable(Resource.class.getClassLoader());
        this.curriculum = in.readParcelable(Curriculum.class.getClassLoader());
        // readList fills the list it is given rather than returning one, so a target list is
        // created before each call.
        this.serviceConnects = new ArrayList<ServiceConnect>();
        in.readList(this.serviceConnects, ServiceConnect.class.getClassLoader());
        this.connectUserGroups = new ArrayList<ConnectUserGroup>();
        in.readList(this.connectUserGroups, ConnectUserGroup.class.getClassLoader());
    }

    /**
     * Parcel reads call this to rebuild a ConnectGroup from its data, and newArray lets Android
     * allocate typed arrays of the right size.
     */
    public static final Parcelable.Creator<ConnectGroup> CREATOR = new Parcelable.Creator<ConnectGroup>() {
        @Override
        public ConnectGroup createFromParcel(Parcel source) {
            return new ConnectGroup(source);
        }

        @Override
        public ConnectGroup[] newArray(int size) {
            return new ConnectGroup[size];
        }
    };


}
