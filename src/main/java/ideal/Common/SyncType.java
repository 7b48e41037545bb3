/*
 * Names sync scopes with fixed int ids; getById maps an id back and returns All for any unknown
 * id, such as 9.
 */
package ideal.Common;

public enum SyncType {
    All(0), Course(1), ConnectGroup(2), User(3), Finance(4);

    private final int id;
    SyncType(int id){
        this.id = id;
    }

    public int getValue() {
        return id;
    }
    public static SyncType getById(int id){
        for (SyncType type: values()) {
            if (type.id == id)
                return type;
        }
        return All;
    }
}
