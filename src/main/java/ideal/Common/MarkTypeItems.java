/*
 * Maps mark kinds to codes 1 to 3; getById searches by code, returns null when absent and throws
 * when a null Long is unboxed.
 */
package ideal.Common;

public enum MarkTypeItems {
    Descriptive(1),
    Alphabetic(2),
    Numerical(3);

    private final int id;

    MarkTypeItems(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }

    public static MarkTypeItems getById(Long id){
        for(MarkTypeItems e : values()){
            if(e.id == id){
                return e;
            }
        }
        return null;
    }
}
