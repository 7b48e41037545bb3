/*
 * A Parcelable record of an operation: an int ID, a name and a description. CREATOR rebuilds it
 * from a Parcel by reading the int and then the two strings, in the order writeToParcel writes
 * them.
 */
package ideal.Common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An operation that a role member may be granted.
 */
public class Operation implements Parcelable {
    public Operation() {
    }

    protected Operation(Parcel in) {
        // readInt must pair with the writeInt of operationID, or the two strings after it are read
        // from shifted positions. An ID that was never set travels as 0.
        this.operationID = in.readInt();
        this.operationName = in.readString();
        this.des = in.readString();
    }

    public static final Creator<Operation> CREATOR = new Creator<Operation>() {
        @Override
        public Operation createFromParcel(Parcel in) {
            return new Operation(in);
        }

        @Override
        public Operation[] newArray(int size) {
            return new Operation[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so no flags are set.
        return 0;
    }

    /**
     * The Parcel constructor reads the fields back in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.operationID);
        dest.writeString(this.operationName);
        dest.writeString(this.des);
    }

    public int getOperationID() {
        return operationID;
    }

    public void setOperationID(int operationID) {
        this.operationID = operationID;
    }

    private int operationID;

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    private String operationName;

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    private String des;
}
