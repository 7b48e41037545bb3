/*
 * Checks that entities keep their nested children through an Android Parcel round trip. It also
 * checks that Gson with UPPER_CAMEL_CASE naming fills their fields from back-end JSON. parcelled
 * writes an entity, rewinds and reads it back through its CREATOR. content builds a Content whose
 * checked fields hold non-default values, so a lost field would differ from its default.
 */
package ideal.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EntityTest {

    private static <T extends Parcelable> T parcelled(T item, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // Rewinding is needed because writing leaves the position at the end. The parcel is
        // recycled once read, so only the returned copy is kept.
        parcel.setDataPosition(0);
        T read = creator.createFromParcel(parcel);
        parcel.recycle();
        return read;
    }

    private static Content content(String id) {
        Content content = new Content();
        content.setContentID(id);
        content.setTitle("t-" + id);
        // The values 7 and true differ from the zero and false defaults, so reading them back
        // proves both were written.
        content.setOAModifyDate(7);
        content.setIsDelete(true);
        return content;
    }

    /**
     * Contents with their questions and answers travel inside a Curriculum and a ServiceConnect,
     * role members inside a User, and values, links, finances, courses, attendances and
     * disciplines inside a Resource.
     */
    @Test
    public void childrenSurviveAParcel() {
        Content lesson = content("exam1");
        ExamQuestion question = new ExamQuestion();
        question.setQuestionID("q1");
        question.setBarom(2.5f);
        // A Content nested in an ExamQuestion nested in a Content puts two levels of parcelling on
        // one path.
        question.question = content("q1");
        lesson.examQuestions.add(question);
        StudentExam answer = new StudentExam();
        answer.setQuestionID("q1");
        answer.setGrade(1.5f);
        answer.setCurriculumID(4);
        lesson.studentExams.add(answer);

        Curriculum curriculum = new Curriculum();
        curriculum.lesson = lesson;
        // The same StudentExam sits in the lesson's list and in the curriculum's own list, so each
        // copy is written and read separately.
        curriculum.studentExams.add(answer);
        Curriculum readCurriculum = parcelled(curriculum, Curriculum.CREATOR);
        Content read = readCurriculum.lesson;
        assertEquals("exam1", read.getContentID());
        assertEquals("t-exam1", read.getTitle());
        assertEquals(7, read.getOAModifyDate());
        assertTrue(read.getIsDelete());
        assertEquals(2.5f, read.examQuestions.get(0).getBarom(), 0);
        assertEquals("q1", read.examQuestions.get(0).question.getContentID());
        assertEquals(1.5f, read.studentExams.get(0).getGrade(), 0);
        assertEquals(4, readCurriculum.studentExams.get(0).getCurriculumID());

        ServiceConnect connect = new ServiceConnect();
        connect.message = new Message();
        connect.message.setSubject("s");
        connect.message.setText("hello");
        connect.content = content("c2");
        ServiceConnect readConnect = parcelled(connect, ServiceConnect.CREATOR);
        assertEquals("hello", readConnect.message.getText());
        assertEquals("c2", readConnect.content.getContentID());
        // sender was never set, so it must come back null, showing that an absent child is written
        // in a way the reader recognises.
        assertNull(readConnect.sender);

        RoleMember member = new RoleMember();
        member.setOperationID(3);
        member.setIsGrant(true);
        User user = new User();
        user.roleMembers.add(member);
        user.resourceType = new ResourceType();
        // The same RoleMember is in the user's list and in its ResourceType's list, and each must
        // survive.
        user.resourceType.roleMembers.add(member);
        User readUser = parcelled(user, User.CREATOR);
        assertEquals(3, readUser.roleMembers.get(0).getOperationID());
        assertTrue(readUser.resourceType.roleMembers.get(0).getIsGrant());

        // Each Resource list gets one child with one distinct field set. A list written out of
        // step with the reader would misplace or lose these values.
        Resource resource = new Resource();
        resource.resourceValues.add(new ResourceValue());
        resource.resourceValues.get(0).setValue("v");
        resource.resourceLinks.add(new ResourceLink());
        resource.resourceLinks.get(0).setDes("link");
        resource.payFinances.add(new Finance());
        resource.payFinances.get(0).setCredit(5);
        resource.resourceCourses.add(new ResourceCourse());
        resource.resourceCourses.get(0).setCourseID(6);
        resource.studentAttendances.add(new StudentAttendance());
        resource.studentAttendances.get(0).setAttendanceType(2);
        resource.studentDisciplines.add(new StudentDiscipline());
        resource.studentDisciplines.get(0).setDisciplineType(3);
        Resource readResource = parcelled(resource, Resource.CREATOR);
        assertEquals("v", readResource.resourceValues.get(0).getValue());
        assertEquals("link", readResource.resourceLinks.get(0).getDes());
        assertEquals(5, readResource.payFinances.get(0).getCredit());
        assertEquals(6, readResource.resourceCourses.get(0).getCourseID());
        assertEquals(2, readResource.studentAttendances.get(0).getAttendanceType());
        assertEquals(3, readResource.studentDisciplines.get(0).getDisciplineType());
    }

    /** The back end's names (UPPER_CAMEL_CASE) fill the fields, as ClientService reads them. */
    @Test
    public void gsonReadsServerNames() {
        // UPPER_CAMEL_CASE maps a field such as contentID to the key ContentID, so the fields read
        // the back end's capitalised keys.
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();
        Content content = gson.fromJson("{\"ContentID\":\"c1\",\"TypeID\":3,\"OAModifyDate\":9,\"IsDelete\":true,"
                + "\"ExamQuestions\":[{\"QuestionID\":\"q\",\"Question\":{\"ContentFile\":\"f.mp4\"}}]}", Content.class);
        assertEquals("c1", content.getContentID());
        assertEquals(3, content.getTypeID());
        assertEquals(9, content.getOAModifyDate());
        assertTrue(content.getIsDelete());
        // Nested arrays and objects (ExamQuestions, then Question) are filled under the same
        // naming policy.
        assertEquals("f.mp4", content.examQuestions.get(0).question.getContentFile());
        // Data arrives as a JSON string inside JSON. Concatenating with an empty string turns
        // whatever getData returns into text, which is parsed a second time as a Message.
        ResponseResult result = gson.fromJson("{\"Status\":1,\"Data\":\"{\\\"MessageID\\\":\\\"m\\\"}\"}", ResponseResult.class);
        assertEquals(1, result.getStatus());
        assertEquals("m", gson.fromJson("" + result.getData(), Message.class).getMessageID());
        // Keys with several leading capitals must still find their fields.
        Health health = gson.fromJson("{\"BMI\":21.5,\"OACheckDate\":5}", Health.class);
        assertEquals(21.5f, health.getBMI(), 0);
        assertEquals(5, health.getOACheckDate());
    }
}
