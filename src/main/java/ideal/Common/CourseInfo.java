package ideal.Common;

/**
 * The back end's course information (ClientService.getCourseInfo). No member of it is read by the app.
 */
public class CourseInfo {
}
