/*
 * Holds one connection record: sender and receiver ID strings, a group flag, a long date value and
 * a service-connect ID, with public fields for the matching sender, receiver, connectGroup and
 * serviceConnect objects. The setters change only the ID strings, never these objects, and unlike
 * the classes beside it, it has no Parcel support.
 */
package ideal.Common;

public class LastConnect {
    public String getSenderID() {
        return senderID;
    }

    public void setSenderID(String senderID) {
        this.senderID = senderID;
    }

    private String senderID;

    public String getReceiverID() {
        return receiverID;
    }

    public void setReceiverID(String receiverID) {
        this.receiverID = receiverID;
    }

    private String receiverID;

    public boolean getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    private boolean isGroup;

    public long getOADate() {
        return oADate;
    }

    public void setOADate(long oADate) {
        this.oADate = oADate;
    }

    private long oADate;

    public String getServiceConnectID() {
        return serviceConnectID;
    }

    public void setServiceConnectID(String serviceConnectID) {
        this.serviceConnectID = serviceConnectID;
    }

    private String serviceConnectID;
    public User sender;
    public User receiver;
    public ConnectGroup connectGroup;
    public ServiceConnect serviceConnect;
}
