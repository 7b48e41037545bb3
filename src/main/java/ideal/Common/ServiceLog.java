/*
 * Carries one log row between Android components: three ints (the log ID, its type and the
 * operation ID) followed by five strings (the owner, two dates, a location and a description). The
 * dates and the location stay as text, so nothing here parses or checks them. The Parcel
 * constructor must read the eight fields in the order and with the types that writeToParcel uses.
 * CREATOR is how Android rebuilds single rows and arrays of rows.
 */
package ideal.Common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A log row of an operation done by a resource.
 */
public class ServiceLog implements Parcelable {
    public ServiceLog() {
    }

    /**
     * Order matters: logID, logType and operationID are read as ints, then ownerID, date,
     * insertDate, geo and des as strings. Any field added to writeToParcel must be read here at
     * the same position.
     */
    protected ServiceLog(Parcel in) {
        this.logID = in.readInt();
        this.logType = in.readInt();
        this.operationID = in.readInt();
        this.ownerID = in.readString();
        // date and insertDate are separate fields and travel as separate strings. A row whose
        // dates were never set keeps them null on the receiving side.
        this.date = in.readString();
        this.insertDate = in.readString();
        this.geo = in.readString();
        this.des = in.readString();
    }

    public static final Creator<ServiceLog> CREATOR = new Creator<ServiceLog>() {
        @Override
        public ServiceLog createFromParcel(Parcel in) {
            return new ServiceLog(in);
        }

        @Override
        public ServiceLog[] newArray(int size) {
            return new ServiceLog[size];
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
        dest.writeInt(this.logID);
        dest.writeInt(this.logType);
        dest.writeInt(this.operationID);
        dest.writeString(this.ownerID);
        dest.writeString(this.date);
        dest.writeString(this.insertDate);
        dest.writeString(this.geo);
        dest.writeString(this.des);
    }

    public int getLogID() {
        return logID;
    }

    public void setLogID(int logID) {
        this.logID = logID;
    }

    private int logID;

    public int getLogType() {
        return logType;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

    private int logType;

    public int getOperationID() {
        return operationID;
    }

    public void setOperationID(int operationID) {
        this.operationID = operationID;
    }

    private int operationID;

    public String getOwnerID() {
        return ownerID;
    }

    public void setOwnerID(String ownerID) {
        this.ownerID = ownerID;
    }

    private String ownerID;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    private String date;

    public String getInsertDate() {
        return insertDate;
    }

    public void setInsertDate(String insertDate) {
        this.insertDate = insertDate;
    }

    private String insertDate;

    public String getGeo() {
        return geo;
    }

    /**
     * geo is held as free text; no format is imposed on it.
     */
    public void setGeo(String geo) {
        this.geo = geo;
    }

    private String geo;

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    private String des;
}
