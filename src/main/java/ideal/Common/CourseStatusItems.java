/*
 * Maps course status numbers 1 to 6 to named states.
 */
package ideal.Common;

public enum CourseStatusItems {
    Verifying(1),
    Verified(2),
    InRegister(3),
    InProgress(4),
    Finished(5),
    UnVerified(6);


    private final int id;

    CourseStatusItems(int value) {
        id = value;
    }

    public int getValue() {
        return id;
    }

    /**
     * Returns the state with this id, or null when none matches: getById(4) gives InProgress and
     * getById(0) gives null.
     */
    public static CourseStatusItems getById(int id)
    {
        for(CourseStatusItems e : values())
        {
            if(e.id == id)
                return e;
        }
        return null;
    }

}
