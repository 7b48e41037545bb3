/*
 * Gives the attachment kinds fixed IDs from 1 to 10. getValue returns the ID, and getById maps an
 * ID back, returning null for any number outside that range.
 */
package ideal.Common;

public enum AttachmentItems {
    Video(1),
    Gallery(2),
    Audio(3),
    File(4),
    AR(5),
    Image(6),
    Film(7),
    Exam(8),
    Question(9),
    Library(10);

    private final int id;

    AttachmentItems(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }

    public static AttachmentItems getById(int id) {
        for (AttachmentItems e : values()) {
            if (e.id == id) return e;
        }
        return null;
    }
}
