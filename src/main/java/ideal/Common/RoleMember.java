/*
 * Writes a role-membership record into an Android Parcel and rebuilds it from one. The five scalar
 * fields are written first, then the three object references declared at the bottom of the class.
 * CREATOR calls the protected Parcel constructor, which must read the same eight items in the same
 * order.
 */
package ideal.Common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Plain record tying a userID to an operationID, with an isGrant flag and a free-text condition.
 * It is Parcelable, so User and ResourceType can write it as a list element.
 */
public class RoleMember implements Parcelable {
    private boolean isGrant;
    private String condition;
    private long roleMemberID;
    private String userID;
    private int operationID;

    public boolean getIsGrant() {
        return isGrant;
    }

    public void setIsGrant(boolean value) {
        isGrant = value;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String value) {
        condition = value;
    }

    public long getRoleMemberID() {
        return roleMemberID;
    }

    public void setRoleMemberID(long value) {
        roleMemberID = value;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String value) {
        userID = value;
    }

    public int getOperationID() {
        return operationID;
    }

    public void setOperationID(int value) {
        operationID = value;
    }

    public RoleMember() {
    }

    protected RoleMember(Parcel in) {
        // isGrant travels as a single byte; any non-zero byte reads back as true.
        isGrant = in.readByte() != 0;
        condition = in.readString();
        roleMemberID = in.readLong();
        userID = in.readString();
        operationID = in.readInt();
        // The roleMember field holds a ResourceType, so it is read with ResourceType's class
        // loader; the class to build comes from the name stored in the stream.
        roleMember = in.readParcelable(ResourceType.class.getClassLoader());
        user = in.readParcelable(User.class.getClassLoader());
        operation = in.readParcelable(Operation.class.getClassLoader());
    }

    public static final Creator<RoleMember> CREATOR = new Creator<RoleMember>() {
        @Override
        public RoleMember createFromParcel(Parcel in) {
            return new RoleMember(in);
        }

        @Override
        public RoleMember[] newArray(int size) {
            return new RoleMember[size];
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
        dest.writeByte((byte) (isGrant ? 1 : 0));
        dest.writeString(condition);
        dest.writeLong(roleMemberID);
        dest.writeString(userID);
        dest.writeInt(operationID);
        // The object references follow all the scalars, so a new scalar field needs its write
        // placed before these lines and its read placed before the readParcelable calls.
        dest.writeParcelable(roleMember, flags);
        dest.writeParcelable(user, flags);
        dest.writeParcelable(operation, flags);
    }



    /**
     * These references are separate from userID and operationID above: nothing keeps user in step
     * with userID, and each reference may be null.
     */
    public ResourceType roleMember;
    public User user;
    public Operation operation;


}
