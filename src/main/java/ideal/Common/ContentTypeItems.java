/*
 * Gives each content type a fixed ID, readable through getValue and getById. The IDs are not
 * contiguous: 1 to 5, 24 to 30, 34 to 37, 40 to 42, then 44 to 56. So values such as 6 or 43 have
 * no constant.
 */
package ideal.Common;

public enum ContentTypeItems {
    Lesson(1),
    Document(2),
    Media(3),
    Video(4),
    TextDocument(5),
    Post(24),
    Image(25),
    Audio(26),
    File(27),
    Application(28),
    OtherFiles(29),
    Slide(30),
    Article(34),
    Book(35),
    TheoreticalCourse(36),
    PracticalCourse(37),
    /**
     * Named with a leading underscore because a Java identifier cannot start with a digit.
     */
    _3D(40),
    Draft(41),
    Note(42),
    TheoreticalPracticalCourse(44),
    Question(45),
    MultipleChoice(46),
    TrueFalse(47),
    Descriptive(48),
    VisualQuestion(49),
    Syllabus(50),
    CourseNotes(51),
    AR(52),
    News(53),
    Exam(54),
    Poster(55),
    ArBook(56);


    private final int id;

    ContentTypeItems(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }
    /**
     * Scans the constants linearly, unboxing the Long on each comparison. A null argument throws
     * NullPointerException, and an ID in one of the gaps returns null.
     */
    public static ContentTypeItems getById(Long id) {
        for(ContentTypeItems e : values()) {
            if(e.id == id) return e;
        }
        return null;
    }
}
