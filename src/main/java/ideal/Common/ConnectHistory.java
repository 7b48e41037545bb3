package ideal.Common;

/**
 * A change of status of a ServiceConnect for one user. clone copies fields only, so the copy
 * shares serviceConnect and user with the original. Jackson writes it through its getters and
 * public fields (HubServer.setMessageStatus, ClientService.postConnectHistory).
 */
public class ConnectHistory implements Cloneable {
    /**
     * Makes a shallow copy.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen while the class implements Cloneable.
            throw new InternalError(e.toString());
        }
    }

    public String getConnectID() {
        return connectID;
    }

    public void setConnectID(String connectID) {
        this.connectID = connectID;
    }

    private String connectID;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private int status;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    private String userID;

    public ServiceConnect serviceConnect;
    public User user;
}
