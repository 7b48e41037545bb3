/*
 * Maps the two health record kinds to codes 0 and 1; getById takes an int and returns null for any
 * other code.
 */
package ideal.Common;

public enum HealthTypeItems {
    CheckUp(0),
    Accident(1);

    private final int id;

    HealthTypeItems(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }

    public static HealthTypeItems getById(int id){
        for(HealthTypeItems e : values()){
            if(e.id == id){
                return e;
            }
        }
        return null;
    }
}
