package ideal.Common;

/**
 * Plain link record that ties a resource to a lesson, a course and a level by id. The setters
 * change only the ids and never update the matching object fields.
 */
public class ResourceCourse {


    private String resourceID;
    private String lessonID;
    private long courseID;
    private int levelID;


    public Resource resource;
    public Content lesson;
    public Course course;
    public CourseLevel level;

    public String getResourceID() {
        return resourceID;
    }

    public void setResourceID(String value) {
        resourceID = value;
    }

    public String getLessonID() {
        return lessonID;
    }

    public void setLessonID(String value) {
        lessonID = value;
    }

    public long getCourseID() {
        return courseID;
    }

    public void setCourseID(long value) {
        courseID = value;
    }

    public int getLevelID() {
        return levelID;
    }

    public void setLevelID(int value) {
        levelID = value;
    }
}
