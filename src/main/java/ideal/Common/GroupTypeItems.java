/*
 * Gives group kinds codes 1 to 3; getById takes an int and returns the matching constant or null.
 */
package ideal.Common;

public enum GroupTypeItems {
    General(1),
    Classroom(2),
    Ethod(3);

    private final int id;

    GroupTypeItems(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }

    public static GroupTypeItems getById(int id){
        for(GroupTypeItems e : values()){
            if(e.id == id){
                return e;
            }
        }
        return null;
    }
}
