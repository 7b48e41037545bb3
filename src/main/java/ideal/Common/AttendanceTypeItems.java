/*
 * Maps attendance states to IDs 0 to 5, with NotSet as 0. getById returns the matching constant,
 * or null for an unknown ID.
 */
package ideal.Common;

public enum AttendanceTypeItems {
    NotSet(0),
    Present(1),
    Absent(2),
    Late(3),
    Excuse(4),
    Sick(5);

    private final int id;

    AttendanceTypeItems(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }
    public static AttendanceTypeItems getById(int id) {
        for(AttendanceTypeItems e : values()) {
            if(e.id == id) return e;
        }
        return null;
    }
}
