/*
 * Holds one account: login fields, status, messaging counters, credit, a selection flag, and
 * linked data such as the resource, its type, role members, group memberships and connection
 * records. writeToParcel flattens all of it into an Android Parcel, and the Parcel constructor,
 * reached through CREATOR, rebuilds it by reading the same fields in the same order. The nested
 * ServiceConnect records hold User objects of their own, so a whole chain of linked records
 * travels in one parcel.
 */
package ideal.Common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class User implements Parcelable {
    private String userID;
    /**
     * Starts as an empty string instead of null, but reading a parcel replaces it with whatever
     * was written, null included.
     */
    private String username = "";
    private String password;
    private boolean enable;
    private String expireDate;
    private String des;
    private String lastHeartbeat;
    private String resourceID;
    private long resourceTypeID;
    private String connectionID;
    private boolean isOnline;
    private int unreadMessageCount;
    private long lastMessageDate;
    private String lastConnectID;
    private long oAModifyDate;
    /**
     * Starts at 0; the parcel carries it as a plain long, so it has no null state.
     */
    private long credit = 0;
    /**
     * isSelected is parcelled too, between isOnline and unreadMessageCount, so a selection made
     * before passing the object on is kept.
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public long getCredit() {
        return credit;
    }

    public void setCredit(long credit) {
        this.credit = credit;
    }

    public long getOAModifyDate() {
        return oAModifyDate;
    }

    public void setOAModifyDate(long OAModifyDate) {
        this.oAModifyDate = OAModifyDate;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getLastHeartbeat() {
        return lastHeartbeat;
    }

    public void setLastHeartbeat(String lastHeartbeat) {
        this.lastHeartbeat = lastHeartbeat;
    }

    public String getResourceID() {
        return resourceID;
    }

    public void setResourceID(String resourceID) {
        this.resourceID = resourceID;
    }

    public long getResourceTypeID() {
        return resourceTypeID;
    }

    public void setResourceTypeID(long resourceTypeID) {
        this.resourceTypeID = resourceTypeID;
    }

    public String getConnectionID() {
        return connectionID;
    }

    public void setConnectionID(String connectionID) {
        this.connectionID = connectionID;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setIsOnline(boolean online) {
        isOnline = online;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public long getLastMessageDate() {
        return lastMessageDate;
    }

    public void setLastMessageDate(long lastMessageDate) {
        this.lastMessageDate = lastMessageDate;
    }

    public String getLastConnectID() {
        return lastConnectID;
    }

    public void setLastConnectID(String lastConnectID) {
        this.lastConnectID = lastConnectID;
    }

    public ServiceConnect lastServiceConnect;
    public Resource resource;
    /**
     * The lists start empty on a new instance, so callers can add to them without a null check.
     */
    public ArrayList<ConnectUserGroup> connectUserGroups = new ArrayList<>();
    public ArrayList<ServiceConnect> serviceConnects = new ArrayList<>();
    public ResourceType resourceType;
    public ArrayList<RoleMember> roleMembers = new ArrayList<>();

    /**
     * The field order here must match writeToParcel one for one; a field added on only one side
     * shifts every later read.
     */
    protected User(Parcel in) {
        userID = in.readString();
        username = in.readString();
        password = in.readString();
        enable = in.readByte() != 0;
        expireDate = in.readString();
        des = in.readString();
        lastHeartbeat = in.readString();
        resourceID = in.readString();
        resourceTypeID = in.readLong();
        connectionID = in.readString();
        isOnline = in.readByte() != 0;
        isSelected = in.readByte() != 0;
        unreadMessageCount = in.readInt();
        lastMessageDate = in.readLong();
        lastConnectID = in.readString();
        oAModifyDate = in.readLong();
        credit = in.readLong();
        lastServiceConnect = in.readParcelable(ServiceConnect.class.getClassLoader());
        resource = in.readParcelable(Resource.class.getClassLoader());
        // readList adds into the list it is given, so a fresh one is made first; if null was
        // written, the list stays empty.
        connectUserGroups = new ArrayList<>();
        in.readList(connectUserGroups, ConnectUserGroup.class.getClassLoader());
        // createTypedArrayList builds the list with ServiceConnect.CREATOR and returns null when
        // null was written, so unlike the other two lists serviceConnects can come back null.
        serviceConnects = in.createTypedArrayList(ServiceConnect.CREATOR);
        resourceType = in.readParcelable(ResourceType.class.getClassLoader());
        // Same pattern as connectUserGroups: a fresh empty list is filled by readList.
        roleMembers = new ArrayList<>();
        in.readList(roleMembers, RoleMember.class.getClassLoader());

    }

    public User() {
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The lists use two encodings. writeList stores each element's type with it, while
     * writeTypedList stores bare ServiceConnect entries that only ServiceConnect.CREATOR can read
     * back, so each list must be read with its matching call.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userID);
        dest.writeString(username);
        dest.writeString(password);
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeString(expireDate);
        dest.writeString(des);
        dest.writeString(lastHeartbeat);
        dest.writeString(resourceID);
        dest.writeLong(resourceTypeID);
        dest.writeString(connectionID);
        dest.writeByte((byte) (isOnline ? 1 : 0));
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeInt(unreadMessageCount);
        dest.writeLong(lastMessageDate);
        dest.writeString(lastConnectID);
        dest.writeLong(oAModifyDate);
        dest.writeLong(credit);
        // lastServiceConnect holds User objects of its own, so the object graph written from here
        // must not loop back to this user, or writing recurses without end.
        dest.writeParcelable(lastServiceConnect, flags);
        dest.writeParcelable(resource, flags);
        dest.writeList(connectUserGroups);
        dest.writeTypedList(serviceConnects);
        dest.writeParcelable(resourceType, flags);
        dest.writeList(roleMembers);
    }

}
