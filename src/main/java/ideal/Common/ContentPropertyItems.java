/*
 * Gives content properties fixed IDs from 1 to 11, such as page count, syllabus and price.
 * getValue and getById convert in both directions.
 */
package ideal.Common;

public enum ContentPropertyItems {
    PracticalCount(1),
    TheoreticalCount(2),
    Prerequisite(3),
    PageCount(4),
    PeriodOfTime(5),
    QuestionKey(6),
    Syllabus(7),
    Size(8),
    ArConfig(9),
    DPI(10),
    Price(11);

    private final int id;

    ContentPropertyItems(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }

    /**
     * The Long argument is unboxed for each comparison, so null throws NullPointerException, and
     * an unmatched ID returns null.
     */
    public static ContentPropertyItems getById(Long id) {
        for(ContentPropertyItems e : values()) {
            if(e.id == id) return e;
        }
        return null;
    }
}
