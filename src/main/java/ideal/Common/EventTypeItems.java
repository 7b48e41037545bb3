/*
 * Maps the two event kinds to codes 0 and 1; getById returns null for other codes and throws on a
 * null Long.
 */
package ideal.Common;

public enum EventTypeItems {
    Educational(0),
    Personal(1);

    private final int id;

    EventTypeItems(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }

    public static EventTypeItems getById(Long id){
        for(EventTypeItems e : values()){
            if(e.id == id){
                return e;
            }
        }
        return null;
    }
}
