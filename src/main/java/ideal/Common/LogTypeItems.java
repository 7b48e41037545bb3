/*
 * Gives log levels codes 1 to 3; getById returns the constant with that code, null when none
 * matches, and throws on a null Long.
 */
package ideal.Common;

public enum LogTypeItems {
    Information(1),
    Warning(2),
    Error(3);

    private final int id;

    LogTypeItems(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }

    public static LogTypeItems getById(Long id){
        for(LogTypeItems e : values()){
            if(e.id == id){
                return e;
            }
        }
        return null;
    }
}
