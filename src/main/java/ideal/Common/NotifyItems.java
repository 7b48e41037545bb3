/*
 * Gives group and class notices codes 1 to 9; getById takes an int and returns the matching
 * constant or null.
 */
package ideal.Common;

public enum NotifyItems {
    CreateGroup(1),
    ChangeGroupName(2),
    ChangeGroupIcon(3),
    RemoveGroup(4),
    JoinGroup(5),
    LeftGroup(6),
    RemoveFromGroup(7),
    StartClass(8),
    StopClass(9);

    private final int id;

    NotifyItems(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }

    public static NotifyItems getById(int id){
        for(NotifyItems e : values()){
            if(e.id == id){
                return e;
            }
        }
        return null;
    }
}
