/*
 * Assigns duration units the codes 1 to 6; getById finds the constant by code, returns null when
 * none matches, and throws when given a null Long.
 */
package ideal.Common;

public enum DurationTypeItems {
    Hour(1),
    Day(2),
    Week(3),
    Month(4),
    Term(5),
    Year(6);

    private final int id;

    DurationTypeItems(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }

    public static DurationTypeItems getById(Long id){
        for(DurationTypeItems e : values()){
            if(e.id == id){
                return e;
            }
        }
        return null;
    }
}
