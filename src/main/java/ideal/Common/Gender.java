/*
 * Maps genders to codes 0 to 2; getById takes a plain int and returns null when no constant has
 * that code.
 */
package ideal.Common;

public enum Gender {
    None(0),
    Male(1),
    Female(2);

    private final int id;

    Gender(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }

    public static Gender getById(int id){
        for(Gender e : values()){
            if(e.id == id){
                return e;
            }
        }
        return null;
    }
}
