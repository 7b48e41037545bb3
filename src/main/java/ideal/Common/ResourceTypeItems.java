/*
 * Lists resource types by fixed numeric id and maps an id back to its constant, returning None
 * when nothing matches.
 */
package ideal.Common;

public enum ResourceTypeItems {
    None(0),
    Persons(1),
    NaturalPerson(2),
    ho(3),
    Teacher(10),
    Employee(11),
    Student(12),
    School(15),
    SmartBoard(16),
    StudentTablet(17),
    Parents(18),
    Publisher(19),
    HeadOfSchool(20),
    LanguageInstitute(21),
    Elementary(22),
    TechnicalSchool(23),
    KinderGarden(24),
    ArtSchool(25),
    PreElementary(26),
    HighSchool(27),
    University(28),
    Class(29),
    Admin(31),
    VitrinCustomer(40),
    Ethod(42);
    private final int id;
    private ResourceTypeItems(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }

    /**
     * Scans values() in order; an unmatched id returns None rather than null, so getById(30L) and
     * getById(0L) both give None. A null argument throws NullPointerException when it is unboxed.
     */
    public static ResourceTypeItems getById(Long id) {
        for(ResourceTypeItems e : values()) {
            if(e.id == id) return e;
        }
        return None;
    }
}
