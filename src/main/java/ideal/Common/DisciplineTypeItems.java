/*
 * Maps discipline kinds to codes 0 to 2; getById searches values() linearly, returning null for an
 * unknown code and throwing on a null Long.
 */
package ideal.Common;

public enum DisciplineTypeItems {
    Negative(0),
    Positive(1),
    Obligation(2);

    private final int id;

    DisciplineTypeItems(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }

    public static DisciplineTypeItems getById(Long id){
        for(DisciplineTypeItems e : values()){
            if(e.id == id){
                return e;
            }
        }
        return null;
    }
}
