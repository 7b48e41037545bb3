/*
 * Declares the callbacks for events on the hub connection: classes starting and stopping; users
 * connecting, disconnecting and being locked; groups being joined, left, set and locked; exams;
 * messages; and connection or course status changes. All but two callbacks pair their subject with
 * an error string, while onPostStudentClass and onSendMessage carry only their payload. Classes
 * are identified by a long id, and users and groups by String ids.
 */
package com.belrenor.port;

import ideal.Common.ConnectGroup;
import ideal.Common.ConnectUserGroup;
import ideal.Common.Exam;
import ideal.Common.ServiceConnect;
import ideal.Common.StudentClass;

public class HubServerListener {
    public interface OnPostStudentClassListener {
        void onPostStudentClass(StudentClass studentClass);
    }

    /**
     * Start and stop report the class by its numeric id rather than by a StudentClass object.
     */
    public interface OnStartClassListener {
        void onStartClass(long classId, String error);
    }

    public interface OnStopClassListener {
        void onStopClass(long classId, String error);
    }

    public interface OnUserConnectListener {
        void onUserConnect(String userId, String error);
    }

    public interface OnUserDisconnectListener {
        void onUserDisconnect(String userId, String error);
    }

    /**
     * Shares its name with ClientServiceListener.OnRegisterListener in the same package, so code
     * that uses both must qualify it with the outer class name.
     */
    public interface OnRegisterListener {
        void onRegister(StudentClass studentClass, String error);
    }

    public interface OnGetMessageListener {
        void onGetMessage(ServiceConnect serviceConnect, String error);
    }

    public interface OnSendMessageListener {
        void onSendMessage(ServiceConnect serviceConnect);
    }

    public interface OnJoinGroupListener {
        void onJoinGroup(ConnectUserGroup connectUserGroup, String error);
    }

    public interface OnLeaveGroupListener {
        void onLeaveGroup(ConnectUserGroup connectUserGroup, String error);
    }

    public interface OnSetGroupListener {
        void onSetGroup(ConnectGroup connectGroup, String error);
    }

    public interface OnStopExamListener {
        void onStopExam(String userId, String error);
    }

    public interface OnStartExamListener {
        void onStartExam(Exam exam, String error);
    }

    public interface OnLockUserListener {
        void onLockUser(String userId, String error);
    }

    public interface OnUnlockUserListener {
        void onUnlockUser(String userId, String error);
    }

    public interface OnLockGroupListener {
        void onLockGroup(String groupId, String error);
    }

    public interface OnUnlockGroupListener {
        void onUnlockGroup(String groupId, String error);
    }

    public interface OnVerifyRegisterListener {
        void onVerifyRegisterListener(long classId, String error);
    }

    /**
     * Online users arrive as a plain String array, not as an ArrayList like the list callbacks in
     * ClientServiceListener.
     */
    public interface OnGetOnlineUsersListener {
        void onGetOnlineUsers(String[] userIds, String error);
    }

    /**
     * The status is a raw int, and its meaning is fixed by the code that raises the event.
     */
    public interface OnSetConnectStatusListener {
        void onSetConnectStatus(String userId, int status, String error);
    }

    public interface OnSetCourseStatusListener {
        void onSetCourseStatus(long classId, int status, String error);
    }
}
