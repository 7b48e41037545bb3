/*
 * Collects callback interfaces that report the outcome of client-service requests, such as login,
 * posting content, courses, curricula, users and payments, and fetching lists of them. Of the
 * eighteen callbacks, twelve pass the result value together with an error string, and six pass a
 * single ResponseResult instead. Each nested interface has one method, so a caller can supply it
 * as a lambda.
 */
package com.belrenor.port;

import ideal.Common.Content;
import ideal.Common.Course;
import ideal.Common.Curriculum;
import ideal.Common.CurriculumCalendar;
import ideal.Common.ResponseResult;
import ideal.Common.User;

import java.util.ArrayList;

/**
 * Serves only as a namespace: it declares no fields or methods of its own, just the nested
 * interfaces.
 */
public class ClientServiceListener {
    public interface OnLoginListener {
        void onLogin(User user, String error);
    }

    public interface OnPostContentListener {
        void onPostContent(Long contentId, String error);
    }

    public interface OnPostStudentExamListener {
        void onPostStudentExam(Long studentExamId, String error);
    }

    /**
     * From here through OnPostResourceValueListener, plus OnRegisterListener, results arrive as
     * one ResponseResult with no separate error parameter.
     */
    public interface OnVerifyStudentListener {
        void onVerifyStudent(ResponseResult responseResult);
    }

    public interface OnPostCourseListener {
        void onPostCourse(ResponseResult responseResult);
    }

    public interface OnPostCommentListener {
        void onPostComment(ResponseResult responseResult);
    }

    public interface OnPostPaymentRequestListener {
        void onPostPaymentRequest(ResponseResult responseResult);
    }

    public interface OnPostResourceValueListener {
        void onPostResourceValue(ResponseResult responseResult);
    }

    public interface OnPostCurriculumListener {
        void onPostCurriculum(Long curriculumId, String error);
    }

    public interface OnPostCurriculumCalendarListener {
        void onPostCurriculumCalendar(CurriculumCalendar curriculumCalendar, String error);
    }

    /**
     * List-returning callbacks hand over an ArrayList, so the receiver gets a mutable list it can
     * sort or add to.
     */
    public interface OnGetCourseListener {
        void onGetCourse(ArrayList<Course> courses, String error);
    }

    public interface OnGetVersionListener {
        void onGetVersion(String version, String error);
    }

    public interface OnGetCurriculumListener {
        void onGetCurriculum(ArrayList<Curriculum> curriculums, String error);
    }

    public interface OnGetCurriculumCalendarListener {
        void onGetCurriculumCalendar(ArrayList<CurriculumCalendar> curriculumCalendars, String error);
    }

    public interface OnGetContentListener {
        void onGetContent(ArrayList<Content> contents, String error);
    }

    /**
     * Unlike the other get callbacks, the work load arrives as a single Curriculum rather than a
     * list.
     */
    public interface OnGetWorkLoadListener {
        void onGetWorkLoad(Curriculum curriculum, String error);
    }

    public interface OnRegisterListener {
        void onRegister(ResponseResult responseResult);
    }

    public interface OnGetUserListener {
        void onGetUser(ArrayList<User> users, String error);
    }

    public interface OnPostUserListener {
        void onPostUser(Long userId, String error);
    }
}
