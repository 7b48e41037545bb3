/*
 * Holds one user's membership in a connect group: the user and group IDs, the join date as text
 * and as a long, and an admin flag. It can also carry links to the full User and ConnectGroup
 * objects. The object can be shallowly copied or sent through an Android Parcel. writeToParcel and
 * the Parcel constructor must handle the fields in the same order, because the Parcel data holds
 * no field names.
 */
package ideal.Common;

import android.os.Parcel;
import android.os.Parcelable;

public class ConnectUserGroup implements Cloneable,Parcelable {

    public User user;
    public ConnectGroup connectGroup;

    /**
     * Object.clone copies field by field, so the clone shares the same user and connectGroup
     * objects with the original.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch(CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }
    private  String UserID;

    public String getGroupID() {
        return GroupID;
    }

    public void setGroupID(String groupID) {
        GroupID = groupID;
    }
    private  String GroupID;

    public String getJoinDate() {
        return JoinDate;
    }

    public void setJoinDate(String joinDate) {
        JoinDate = joinDate;
    }
    private  String JoinDate;

    public long getOAJoinDate() {
        return OAJoinDate;
    }

    public void setOAJoinDate(long OAJoinDate) {
        this.OAJoinDate = OAJoinDate;
    }
    private long OAJoinDate;

    public boolean getIsAdmin() {
        return IsAdmin;
    }

    public void setIsAdmin(boolean isAdmin) {
        IsAdmin = isAdmin;
    }
    private  boolean IsAdmin;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes is the wire format. A new field has to be written and read at the
     * same position here and in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.UserID);
        dest.writeString(this.GroupID);
        dest.writeString(this.JoinDate);
        dest.writeLong(this.OAJoinDate);
        dest.writeByte(this.IsAdmin ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.connectGroup, flags);
    }

    public ConnectUserGroup() {
    }

    protected ConnectUserGroup(Parcel in) {
        this.UserID = in.readString();
        this.GroupID = in.readString();
        this.JoinDate = in.readString();
        this.OAJoinDate = in.readLong();
        // The admin flag travels as one byte, written as 1 for true; any nonzero byte reads back
        // as true.
        this.IsAdmin = in.readByte() != 0;
        // Each link is rebuilt using its own class's loader; a null link written by
        // writeParcelable reads back as null.
        this.user = in.readParcelable(User.class.getClassLoader());
        this.connectGroup = in.readParcelable(ConnectGroup.class.getClassLoader());
    }

    public static final Parcelable.Creator<ConnectUserGroup> CREATOR = new Parcelable.Creator<ConnectUserGroup>() {
        @Override
        public ConnectUserGroup createFromParcel(Parcel source) {
            return new ConnectUserGroup(source);
        }

        @Override
        public ConnectUserGroup[] newArray(int size) {
            return new ConnectUserGroup[size];
        }
    };
}
