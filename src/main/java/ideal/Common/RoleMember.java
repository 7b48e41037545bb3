package ideal.Common;

/**
 * Plain record tying a userID to an operationID, with an isGrant flag and a free-text condition.
 * It is not Parcelable, so Parcel cannot write it as a list element.
 */
public class RoleMember {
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



    /**
     * The field named roleMember holds a ResourceType, not a RoleMember.
     */
    public ResourceType roleMember;
    public User user;
    public Operation operation;


}
