/*
 * A Parcelable, cloneable record of a back-end request and what came back. It holds two ints (the
 * log ID and type), then nine strings: the time, owner, device, app version, the request and its
 * data, the response and its data, and a description. The Parcel constructor and writeToParcel
 * must keep the same eleven-field order, and CREATOR is how Android rebuilds logs. Because every
 * field is an int or a String, a setter called on the shallow clone never affects the original.
 */
package ideal.Common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A log of one request to the back end and its response, kept locally until it is sent.
 * clone copies fields only.
 */
public class SystemLog implements Cloneable, Parcelable {
    public SystemLog() {
    }

    /**
     * Reads two ints, then nine strings, matching writeToParcel. Swapping two string reads here,
     * such as request and requestData, would silently exchange their values, since no error is
     * raised.
     */
    protected SystemLog(Parcel in) {
        this.systemLogID = in.readInt();
        this.logType = in.readInt();
        this.dateTime = in.readString();
        this.ownerID = in.readString();
        this.deviceID = in.readString();
        this.appVersion = in.readString();
        this.request = in.readString();
        this.requestData = in.readString();
        this.response = in.readString();
        this.responseData = in.readString();
        this.des = in.readString();
    }

    /**
     * Android finds this public static field by its name to create single logs and arrays of them
     * from a Parcel.
     */
    public static final Creator<SystemLog> CREATOR = new Creator<SystemLog>() {
        @Override
        public SystemLog createFromParcel(Parcel in) {
            return new SystemLog(in);
        }

        @Override
        public SystemLog[] newArray(int size) {
            return new SystemLog[size];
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
        dest.writeInt(this.systemLogID);
        dest.writeInt(this.logType);
        dest.writeString(this.dateTime);
        dest.writeString(this.ownerID);
        dest.writeString(this.deviceID);
        dest.writeString(this.appVersion);
        dest.writeString(this.request);
        dest.writeString(this.requestData);
        dest.writeString(this.response);
        dest.writeString(this.responseData);
        dest.writeString(this.des);
    }

    /**
     * Makes a shallow copy.
     */
    @Override
    public Object clone() {
        try {
            // Object.clone copies each field as is. The fields are ints and immutable Strings, so
            // the copy and the original share nothing that can change under the other.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen while the class implements Cloneable.
            throw new InternalError(e.toString());
        }
    }

    public int getSystemLogID() {
        return systemLogID;
    }

    public void setSystemLogID(int systemLogID) {
        this.systemLogID = systemLogID;
    }

    private int systemLogID;

    public int getLogType() {
        return logType;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

    private int logType;

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * dateTime is kept as text, so its format is whatever the setter was given.
     */
    private String dateTime;

    public String getOwnerID() {
        return ownerID;
    }

    public void setOwnerID(String ownerID) {
        this.ownerID = ownerID;
    }

    private String ownerID;

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    private String deviceID;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    private String appVersion;

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    /**
     * request, requestData, response and responseData are four independent strings. Any of them
     * may be null and is parcelled as null.
     */
    private String request;

    public String getRequestData() {
        return requestData;
    }

    public void setRequestData(String requestData) {
        this.requestData = requestData;
    }

    private String requestData;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    private String response;

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    private String responseData;

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    private String des;
}
