/*
 * Gives connection types fixed IDs from 1 to 7, read back through getValue and getById.
 */
package ideal.Common;

public enum ConnectTypeItems {
    Messenger(1),
    Call(2),
    VideoConference(3),
    Fax(4),
    Mail(5),
    SMS(6),
    Notify(7);

    private final int id;

    ConnectTypeItems(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }
    /**
     * The Long argument is unboxed for each comparison, so a null argument throws
     * NullPointerException instead of returning null; an unmatched ID returns null.
     */
    public static ConnectTypeItems getById(Long id) {
        for(ConnectTypeItems e : values()) {
            if(e.id == id) return e;
        }
        return null;
    }
}
