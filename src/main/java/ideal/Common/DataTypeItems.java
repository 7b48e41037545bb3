/*
 * Gives each data type a fixed integer code; getById scans the constants for a match, returns null
 * when none fits, and throws when unboxing a null Long.
 */
package ideal.Common;

public enum DataTypeItems {
    String(1),
    Boolean(2),
    Number(3),
    File(4),
    Formula(5),
    Money(6),
    HTML(7);

    private final int id;

    DataTypeItems(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }

    public static DataTypeItems getById(Long id){
        for(DataTypeItems e : values()){
            if(e.id == id){
                return e;
            }
        }
        return null;
    }
}
