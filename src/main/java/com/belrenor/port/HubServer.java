/*
 * Keeps one process-wide SignalR connection to the classroom hub and exposes it as static calls
 * and listener callbacks. start builds the connection only when none exists or it has dropped to
 * Disconnected. Each HTTP request carries the stored user's credentials and device details as
 * headers, every server event is subscribed in init, and start blocks until the connection is up.
 * Each outgoing method first calls start with the last stored context and user, then invokes a hub
 * method, often after cloning the model and clearing nested objects so mostly flat fields are
 * written as Jackson JSON. Incoming events are posted to a Handler and passed to the registered
 * listeners, with JSON payloads parsed by Gson.
 */
package com.belrenor.port;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ideal.BusinessLogic.ProcessGetConnectGroupByID;
import ideal.BusinessLogic.ProcessGetUserByID;
import ideal.BusinessLogic.ProcessSaveConnectGroup;
import ideal.BusinessLogic.ProcessSaveUser;
import ideal.Common.ConnectGroup;
import ideal.Common.ConnectHistory;
import ideal.Common.ConnectUserGroup;
import ideal.Common.Content;
import ideal.Common.Exam;
import ideal.Common.ExamQuestion;
import ideal.Common.ServiceConnect;
import ideal.Common.StudentAttendance;
import ideal.Common.StudentClass;
import ideal.Common.User;
import ideal.IDE.Utility.FileTools;
import ideal.IDE.Utility.PhoneInfo;
import ideal.IDE.Utility.StringTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import microsoft.aspnet.signalr.client.Action;
import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.Credentials;
import microsoft.aspnet.signalr.client.NullLogger;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.StateChangedCallback;
import microsoft.aspnet.signalr.client.http.Request;
import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler2;
import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler3;

/**
 * All members are static, so the connection, the current user and the listener collections are
 * shared by every caller in the process. Methods other than start reuse whatever context and user
 * the most recent start call stored.
 */
public class HubServer {
    /**
     * Reused while its state is anything other than Disconnected; start replaces it otherwise.
     */
    static HubConnection connection;
    static Context context;
    /**
     * Created with no arguments inside start, so it is bound to the Looper of the thread that
     * built the connection; every server event is posted through it.
     */
    static Handler handler;
    /**
     * Stays null until a start call reaches createHubProxy; each outgoing method checks it and
     * quietly skips the invoke while it is null.
     */
    static HubProxy hub = null;
    /**
     * Future returned by the last connection.start(); start waits on it so callers only go on once
     * the connection has started or failed.
     */
    static SignalRFuture<Void> awaitConnection;
    /**
     * Read again on every HTTP request by the credentials built in start, and used as the sender
     * in sendMessage. It is a blank User until start is first called.
     */
    static User user = new User();
    /**
     * Maps keyed by tag hold at most one listener per tag: adding again under the same tag
     * replaces the earlier listener, and a null listener is stored but skipped when events are
     * dispatched.
     */
    static Map<String, HubServerListener.OnGetMessageListener> onGetMessageListeners = new HashMap<String, HubServerListener.OnGetMessageListener>();
    static Map<String, HubServerListener.OnSendMessageListener> onSendMessageListeners = new HashMap<String, HubServerListener.OnSendMessageListener>();
    /**
     * Lists keep each listener once, compared by equals: the add methods remove an equal entry
     * before appending, which moves a re-added listener to the end of the call order.
     */
    static ArrayList<HubServerListener.OnRegisterListener> onRegisterListeners = new ArrayList<HubServerListener.OnRegisterListener>();
    static Map<String, HubServerListener.OnStartClassListener> onStartClassListeners = new HashMap<String, HubServerListener.OnStartClassListener>();
    static Map<String, HubServerListener.OnSetCourseStatusListener> onSetCourseStatusListeners = new HashMap<String, HubServerListener.OnSetCourseStatusListener>();
    static Map<String, HubServerListener.OnVerifyRegisterListener> onVerifyRegisterListeners = new HashMap<String, HubServerListener.OnVerifyRegisterListener>();
    static Map<String, HubServerListener.OnStopClassListener> onStopClassListeners = new HashMap<String, HubServerListener.OnStopClassListener>();
    static Map<String, HubServerListener.OnStopExamListener> onStopExamListeners = new HashMap<String, HubServerListener.OnStopExamListener>();
    static ArrayList<HubServerListener.OnLockUserListener> onLockUserListeners = new ArrayList<HubServerListener.OnLockUserListener>();
    static ArrayList<HubServerListener.OnUnlockUserListener> onUnlockUserListeners = new ArrayList<HubServerListener.OnUnlockUserListener>();
    static ArrayList<HubServerListener.OnLockGroupListener> onLockGroupListeners = new ArrayList<HubServerListener.OnLockGroupListener>();
    static ArrayList<HubServerListener.OnUnlockGroupListener> onUnlockGroupListeners = new ArrayList<HubServerListener.OnUnlockGroupListener>();
    static ArrayList<HubServerListener.OnGetOnlineUsersListener> onGetOnlineUsersListeners = new ArrayList<HubServerListener.OnGetOnlineUsersListener>();
    static ArrayList<HubServerListener.OnUserConnectListener> onUserConnectListeners = new ArrayList<HubServerListener.OnUserConnectListener>();
    static ArrayList<HubServerListener.OnUserDisconnectListener> onUserDisconnectListeners = new ArrayList<HubServerListener.OnUserDisconnectListener>();
    static Map<String, HubServerListener.OnSetConnectStatusListener> onSetConnectStatusListeners = new HashMap<String, HubServerListener.OnSetConnectStatusListener>();
    static Map<String, HubServerListener.OnStartExamListener> onStartExamListeners = new HashMap<String, HubServerListener.OnStartExamListener>();
    static Map<String, HubServerListener.OnSetGroupListener> onSetGroupListeners = new HashMap<String, HubServerListener.OnSetGroupListener>();
    static ArrayList<HubServerListener.OnJoinGroupListener> onJoinGroupListeners = new ArrayList<HubServerListener.OnJoinGroupListener>();
    static ArrayList<HubServerListener.OnLeaveGroupListener> onLeaveGroupListeners = new ArrayList<HubServerListener.OnLeaveGroupListener>();
    /**
     * Parses every JSON payload pushed by the server. UPPER_CAMEL_CASE maps a Java field such as
     * userID to the JSON key UserID.
     */
    static Gson gson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
            .disableHtmlEscaping()
            .serializeNulls()
            .create();

    /**
     * Writes the JSON strings sent to the hub. NON_NULL drops every null property, so the fields
     * that callers clear below are left out of the payload entirely.
     */
    static ObjectMapper mapper = new ObjectMapper()
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);

    /**
     * Stores the given context and user even when the existing connection is kept, so later
     * requests and sends use the newest user. It blocks the calling thread until the connection
     * starts, and every exception ends in the catch below, leaving the method to return normally.
     */
    public static void start(Context c, User u) {
        user = u;
        context = c;
        try {
            // Rebuilds when any piece is missing or the connection has fallen to Disconnected. A
            // connection that is Connecting, Reconnecting or Connected is left alone, and that
            // includes one still retrying.
            if (handler == null || hub == null || awaitConnection == null || connection == null || connection.getState() == ConnectionState.Disconnected) {
                // prepareRequest runs for each HTTP request the client makes, so the headers
                // always reflect the static user and context at that moment rather than at connect
                // time.
                Credentials credentials = new Credentials() {
                    @Override
                    public void prepareRequest(Request request) {
                        try {
                            String userpass = user.getUsername() + ":" + user.getPassword();
                            // Basic scheme over the bytes of username, colon and password. NO_WRAP
                            // keeps the value on one line, and URL_SAFE uses '-' and '_' in place
                            // of '+' and '/'.
                            String basicAuth = "Basic " + Base64.encodeToString(userpass.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
                            request.addHeader("Authorization", basicAuth);

                            // Device time as milliseconds since the epoch, written as a decimal
                            // string.
                            request.addHeader("Date", "" + Calendar.getInstance().getTimeInMillis());
                            request.addHeader("OsVersion", "" + PhoneInfo.getOsVersion());
                            request.addHeader("DeviceBrand", PhoneInfo.getDeviceBrand());
                            request.addHeader("DeviceModel", PhoneInfo.getDeviceModel());
                            request.addHeader("VersionCode", "" + PhoneInfo.getPackageVersionCode(context));
                            request.addHeader("VersionName", "" + PhoneInfo.getPackageVersionName(context));
                            request.addHeader("App", context.getPackageName());
                            // IMEI is added only when READ_PHONE_STATE is granted; without it the
                            // header is simply absent.
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                                request.addHeader("IMEI", PhoneInfo.getIMEI(context));
                            }

                        } catch (Exception e) {
                            // A failure part way through leaves the headers already added in place
                            // and lets the request go ahead.
                            e.printStackTrace();
                        }
                    }
                };
                // The Android HTTP component has to be loaded before the HubConnection is created
                // so the client uses it for its requests.
                Platform.loadPlatformComponent(new AndroidPlatformComponent());
                String host = "https://hub.example/";

                // Building the Handler here ties all later event dispatch to this thread's Looper.
                // On a thread without a Looper the constructor throws, and the outer catch prints
                // the exception.
                handler = new Handler();

                // Empty query string, the client's default SignalR path under host, and a logger
                // that discards output.
                connection = new HubConnection(host, "", true, new NullLogger());
                connection.setCredentials(credentials);

                // The hub name must match the server-side hub for both invoke calls and
                // subscriptions to work.
                hub = connection.createHubProxy("ClassroomHub");

                // Subscriptions are attached to the new proxy after it exists and before
                // connection.start, because init dereferences hub.
                HubServer.init();

                // Only logs each state transition; reconnecting is left to the next call that goes
                // through start.
                connection.stateChanged(new StateChangedCallback() {
                    @Override
                    public void stateChanged(ConnectionState oldState, ConnectionState newState) {
                        Log.i("test", "hub connection changed :" + oldState.name() + " -> " + newState.name());
                        if (newState == ConnectionState.Connected) {

                        }
                    }
                });


                // get() waits for the start to finish. If it fails, the exception goes to the
                // catch and the fields keep the failed connection, so the next start sees
                // Disconnected and builds a fresh one.
                awaitConnection = connection.start();
                awaitConnection.get();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers one subscription per server event. Each handler copies its arguments and posts a
     * Runnable to handler, so listeners run on handler's thread, not the SignalR thread. Each time
     * start rebuilds, it calls this again on a new proxy.
     */
    private static void init() {
        //on serverlisteners
        hub.on("onGetMessage", new SubscriptionHandler2<String, String>() {
            @Override
            public void run(String _serviceConnect, String message) {
                final String serviceConnect = _serviceConnect;
                // Parsing and dispatch happen inside the posted Runnable, so the Gson work also
                // runs on the handler's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // One ServiceConnect is parsed and the same instance is passed to every
                        // listener, so a change made by one listener is seen by those called after
                        // it.
                        ServiceConnect newServiceConnect = gson.fromJson(serviceConnect, ServiceConnect.class);
                        // A message from another user is stamped with this user as receiver, while
                        // an echo of this user's own message keeps the receiver it arrived with.
                        // For example, sender "7" seen by user "3" gets receiverID "3".
                        if (!newServiceConnect.getSenderID().equals(user.getUserID()))
                            newServiceConnect.setReceiverID(user.getUserID());
                        for (HubServerListener.OnGetMessageListener l : onGetMessageListeners.values()) {
                            if (l != null) {
                                l.onGetMessage(newServiceConnect, message);
                            }
                        }
                    }
                });
            }
        }, String.class, String.class);

        // The JSON is parsed inside the loop, so each listener gets its own StudentClass built
        // from the same payload.
        hub.on("OnRegister", new SubscriptionHandler2<String, String>() {
            @Override
            public void run(String _studentClass, String message) {
                final String studentClass = _studentClass;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (HubServerListener.OnRegisterListener l : onRegisterListeners) {
                            if (l != null) {
                                l.onRegister(gson.fromJson(studentClass, StudentClass.class), message);
                            }
                        }
                    }
                });
            }
        }, String.class, String.class);

        // Delivers the calendar ID as a boxed Long exactly as received, so it may be null if the
        // server sends none.
        hub.on("onStartClass", new SubscriptionHandler2<Long, String>() {
            @Override
            public void run(Long _calendarID, String message) {
                final Long calendarID = _calendarID;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (HubServerListener.OnStartClassListener l : onStartClassListeners.values()) {
                            if (l != null) {
                                l.onStartClass(calendarID, message);
                            }
                        }
                    }
                });
            }
        }, Long.class, String.class);

        // Same shape as onStartClass; listeners in onStopClassListeners get the calendar ID and
        // the message text.
        hub.on("onStopClass", new SubscriptionHandler2<Long, String>() {
            @Override
            public void run(Long _calendarID, String message) {
                final Long calendarID = _calendarID;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (HubServerListener.OnStopClassListener l : onStopClassListeners.values()) {
                            if (l != null) {
                                l.onStopClass(calendarID, message);
                            }
                        }
                    }
                });
            }
        }, Long.class, String.class);

        // The exam is identified only by its string ID here, while onStartExam delivers a full
        // Exam object.
        hub.on("onStopExam", new SubscriptionHandler2<String, String>() {
            @Override
            public void run(String _examID, String message) {
                final String examID = _examID;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (HubServerListener.OnStopExamListener l : onStopExamListeners.values()) {
                            if (l != null) {
                                l.onStopExam(examID, message);
                            }
                        }
                    }
                });
            }
        }, String.class, String.class);

        // Each listener gets its own Exam parsed from the JSON string.
        hub.on("onStartExam", new SubscriptionHandler2<String, String>() {
            @Override
            public void run(String _exam, String message) {
                final String exam = _exam;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (HubServerListener.OnStartExamListener l : onStartExamListeners.values()) {
                            if (l != null) {
                                l.onStartExam(gson.fromJson(exam, Exam.class), message);
                            }
                        }
                    }
                });
            }
        }, String.class, String.class);

        // Passes the target user ID unchanged; the listeners decide whether it concerns the
        // current user.
        hub.on("onLockUser", new SubscriptionHandler2<String, String>() {
            @Override
            public void run(String _userID, String message) {
                final String userID = _userID;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (HubServerListener.OnLockUserListener l : onLockUserListeners) {
                            if (l != null) {
                                l.onLockUser(userID, message);
                            }
                        }
                    }
                });
            }
        }, String.class, String.class);

        hub.on("onUnlockUser", new SubscriptionHandler2<String, String>() {
            @Override
            public void run(String _userID, String message) {
                final String userID = _userID;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (HubServerListener.OnUnlockUserListener l : onUnlockUserListeners) {
                            if (l != null) {
                                l.onUnlockUser(userID, message);
                            }
                        }
                    }
                });
            }
        }, String.class, String.class);

        // Group lock events carry only the group ID and a message.
        hub.on("onLockGroup", new SubscriptionHandler2<String, String>() {
            @Override
            public void run(String _groupID, String message) {
                final String groupID = _groupID;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (HubServerListener.OnLockGroupListener l : onLockGroupListeners) {
                            if (l != null) {
                                l.onLockGroup(groupID, message);
                            }
                        }
                    }
                });
            }
        }, String.class, String.class);

        hub.on("onUnlockGroup", new SubscriptionHandler2<String, String>() {
            @Override
            public void run(String _groupID, String message) {
                final String groupID = _groupID;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (HubServerListener.OnUnlockGroupListener l : onUnlockGroupListeners) {
                            if (l != null) {
                                l.onUnlockGroup(groupID, message);
                            }
                        }
                    }
                });
            }
        }, String.class, String.class);

        // The online user IDs arrive as a JSON array bound to String[], and the same array
        // instance goes to every listener.
        hub.on("onGetOnlineUsers", new SubscriptionHandler2<String[], String>() {
            @Override
            public void run(String[] _onlineUserIDs, String message) {
                final String[] onlineUserIDs = _onlineUserIDs;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (HubServerListener.OnGetOnlineUsersListener l : onGetOnlineUsersListeners) {
                            if (l != null) {
                                l.onGetOnlineUsers(onlineUserIDs, message);
                            }
                        }
                    }
                });
            }
        }, String[].class, String.class);

        hub.on("onUserConnect", new SubscriptionHandler2<String, String>() {
            @Override
            public void run(String _userID, String message) {
                final String userID = _userID;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (HubServerListener.OnUserConnectListener l : onUserConnectListeners) {
                            if (l != null) {
                                l.onUserConnect(userID, message);
                            }
                        }
                    }
                });
            }
        }, String.class, String.class);

        hub.on("onUserDisconnect", new SubscriptionHandler2<String, String>() {
            @Override
            public void run(String _userID, String message) {
                final String userID = _userID;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (HubServerListener.OnUserDisconnectListener l : onUserDisconnectListeners) {
                            if (l != null) {
                                l.onUserDisconnect(userID, message);
                            }
                        }
                    }
                });
            }
        }, String.class, String.class);

        // Three-argument event: a connect ID, a numeric status and a message, with the status
        // boxed and possibly null.
        hub.on("onSetConnectStatus", new SubscriptionHandler3<String, Integer, String>() {
            @Override
            public void run(String _connectID, Integer _status, String message) {
                final String connectID = _connectID;
                final Integer status = _status;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (HubServerListener.OnSetConnectStatusListener l : onSetConnectStatusListeners.values()) {
                            if (l != null) {
                                l.onSetConnectStatus(connectID, status, message);
                            }
                        }
                    }
                });
            }
        }, String.class, Integer.class, String.class);

        // Three-argument event, like onSetConnectStatus, keyed by a Long course ID.
        hub.on("onSetCourseStatus", new SubscriptionHandler3<Long, Integer, String>() {
            @Override
            public void run(Long _courseID, Integer _status, String message) {
                final Long courseID = _courseID;
                final Integer status = _status;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (HubServerListener.OnSetCourseStatusListener l : onSetCourseStatusListeners.values()) {
                            if (l != null) {
                                l.onSetCourseStatus(courseID, status, message);
                            }
                        }
                    }
                });
            }
        }, Long.class, Integer.class, String.class);

        // Dispatches through onVerifyRegisterListener on each tagged listener, with the course ID
        // and the message.
        hub.on("onVerifyRegister", new SubscriptionHandler2<Long, String>() {
            @Override
            public void run(Long _courseID, String message) {
                final Long courseID = _courseID;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (HubServerListener.OnVerifyRegisterListener l : onVerifyRegisterListeners.values()) {
                            if (l != null) {
                                l.onVerifyRegisterListener(courseID, message);
                            }
                        }
                    }
                });
            }
        }, Long.class, String.class);

        // Each listener gets its own ConnectGroup parsed from the payload.
        hub.on("onSetGroup", new SubscriptionHandler2<String, String>() {
            @Override
            public void run(String _connectGroup, String message) {
                final String connectGroup = _connectGroup;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (HubServerListener.OnSetGroupListener l : onSetGroupListeners.values()) {
                            if (l != null) {
                                l.onSetGroup(gson.fromJson(connectGroup, ConnectGroup.class), message);
                            }
                        }
                    }
                });
            }
        }, String.class, String.class);

        // Join and leave both carry a ConnectUserGroup JSON string and parse it once per listener.
        hub.on("onJoinGroup", new SubscriptionHandler2<String, String>() {
            @Override
            public void run(String _connectUserGroup, String message) {
                final String connectUserGroup = _connectUserGroup;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (HubServerListener.OnJoinGroupListener l : onJoinGroupListeners) {
                            if (l != null) {
                                l.onJoinGroup(gson.fromJson(connectUserGroup, ConnectUserGroup.class), message);
                            }
                        }
                    }
                });
            }
        }, String.class, String.class);

        hub.on("onLeaveGroup", new SubscriptionHandler2<String, String>() {
            @Override
            public void run(String _connectUserGroup, String message) {
                final String connectUserGroup = _connectUserGroup;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (HubServerListener.OnLeaveGroupListener l : onLeaveGroupListeners) {
                            if (l != null) {
                                l.onLeaveGroup(gson.fromJson(connectUserGroup, ConnectUserGroup.class), message);
                            }
                        }
                    }
                });
            }


        }, String.class, String.class);
    }

    /**
     * Calling this before any start leaves connection null; the resulting exception is caught and
     * printed. The other static fields keep their values, so a later start sees Disconnected and
     * rebuilds.
     */
    public static void stop() {
        try {
            connection.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The model object itself is passed to invoke and serialized by the SignalR client, not by
     * mapper. The returned JSON string is parsed with Gson and handed to the listener on the
     * SignalR callback thread, not through handler.
     */
    public static void postStudentClass(final StudentClass studentClass,final HubServerListener.OnPostStudentClassListener listener) {
        HubServer.start(context, user);

        if (hub != null) {
            hub.invoke(String.class, "postStudentClass", studentClass).done(new Action<String>() {
                @Override
                public void run(String jsonStudentClass) throws Exception {
                    if (listener != null)
                        listener.onPostStudentClass(gson.fromJson(jsonStudentClass, StudentClass.class));
                }
            });
        }

    }


    /**
     * Asks the hub for messages filtered by a connect status. The completion only logs, and
     * nothing here handles a failed invoke.
     */
    public static void getMessages(int connectStatus) {
        HubServer.start(context, user);

        if (hub != null) {
            hub.invoke("getMessages", connectStatus).done(new Action<Void>() {
                @Override
                public void run(Void aVoid) throws Exception {
                    Log.i("test", "Get messages finished.");
                }
            });
        }
    }

    /**
     * Overload filtering by an OA-style date and a group ID. Completion is only logged.
     */
    public static void getMessages(long oaDate, String groupID) {
        HubServer.start(context, user);

        if (hub != null) {
            hub.invoke("getMessages", oaDate, groupID).done(new Action<Void>() {
                @Override
                public void run(Void aVoid) throws Exception {
                    Log.i("test", "Get messages by group finished.");
                }
            });
        }
    }

    /**
     * Completion only logs. The class-start broadcast reaches this client, if at all, through the
     * onStartClass subscription.
     */
    public static void startClass(final long calendarID) {
        HubServer.start(context, user);
        if (hub != null) {
            hub.invoke("startClass", calendarID).done(new Action<Void>() {
                @Override
                public void run(Void aVoid) throws Exception {
                    Log.i("test", "Start class finished.");
                }
            });
        }
    }

    public static void verifyRegister(final long courseID) {
        HubServer.start(context, user);

        if (hub != null) {
            hub.invoke("verifyRegister", courseID).done(new Action<Void>() {
                @Override
                public void run(Void aVoid) throws Exception {
                    Log.i("test", "verifyRegistered.");
                }
            });
        }
    }

    /**
     * The done callback is empty, so success and failure look the same to the caller.
     */
    public static void startExam(String examID) {
        HubServer.start(context, user);
        if (hub != null) {
            hub.invoke("startExam", examID).done(new Action<Void>() {
                @Override
                public void run(Void aVoid) throws Exception {
                }
            });
        }
    }

    /**
     * Fire-and-forget: the returned future is dropped, so neither the result nor an error is
     * observed. The lock, unlock and register methods below work the same way.
     */
    public static void stopClass(long calendarID) {
        HubServer.start(context, user);

        if (hub != null) {
            hub.invoke("stopClass", calendarID);
        }
    }

    public static void stopExam(String examID) {
        HubServer.start(context, user);

        if (hub != null) {
            hub.invoke("stopExam", examID);
        }
    }

    public static void lockGroup(String groupID) {
        HubServer.start(context, user);

        if (hub != null) {
            hub.invoke("lockGroup", groupID);
        }
    }

    public static void unlockGroup(String groupID) {
        HubServer.start(context, user);

        if (hub != null) {
            hub.invoke("unlockGroup", groupID);
        }
    }

    public static void lockUser(String UserID) {
        HubServer.start(context, user);

        if (hub != null) {
            hub.invoke("lockUser", UserID);
        }
    }

    public static void unlockUser(String UserID) {
        HubServer.start(context, user);

        if (hub != null) {
            hub.invoke("unlockUser", UserID);
        }
    }

    /**
     * Sends the course ID and the student ID as two separate hub arguments.
     */
    public static void register(long courseID, String studentID) {
        HubServer.start(context, user);

        if (hub != null) {
            hub.invoke("register", courseID, studentID);
        }
    }

    /**
     * Prepares a clone of the message for the wire, updates the locally stored receiver or group
     * with the latest message, and then sends the clone. The caller's serviceConnect is not the
     * object serialized; it may gain updated receiver and connectGroup references and is the
     * object passed to the send listeners. Local saves happen before start, so they run even if
     * the hub turns out to be null.
     */
    public static void sendMessage(final ServiceConnect serviceConnect) {
        ServiceConnect clientServiceConnect = (ServiceConnect) serviceConnect.clone();
        // Replaces the sender with a fresh User carrying only ID, username, resource fields and an
        // empty password, so the stored password never goes into the message JSON.
        clientServiceConnect.sender = new User();
        clientServiceConnect.sender.setUserID(user.getUserID());
        clientServiceConnect.sender.setPassword("");
        clientServiceConnect.sender.setUsername(user.getUsername());
        clientServiceConnect.sender.setResourceID(user.getResourceID());
        clientServiceConnect.sender.setResourceTypeID(user.getResourceTypeID());
        clientServiceConnect.sender.resource = user.resource;

        if (clientServiceConnect.content != null) {
            // Works on the object returned by content.clone() rather than on
            // serviceConnect.content, then clears its tag before the paths are rewritten.
            clientServiceConnect.content = (Content) serviceConnect.content.clone();
            clientServiceConnect.content.setTag(null);
            if (!StringTools.isNullOrWhiteSpace(clientServiceConnect.content.getContentFile())) {
                // Local file paths become server paths named by content ID and file extension. If
                // getExtension yields jpg for contentID 42, createServerFilePath gets 42.jpg.
                clientServiceConnect.content.setContentFile(Util.createServerFilePath(clientServiceConnect.content.getContentID() + "." + FileTools.getExtension(clientServiceConnect.content.getContentFile())));
                // Runs after the file path has been rewritten, so the thumbnail extension is taken
                // from the new server path. The extension is the same, so the thumbnail for the
                // example above is also built from 42.jpg.
                clientServiceConnect.content.setIcon(Util.createServerThumbPath(clientServiceConnect.content.getContentID() + "." + FileTools.getExtension(clientServiceConnect.content.getContentFile())));
            }

            // Question contents inside the exam get the same file and thumbnail path rewrite, but
            // only when the question exists and has a non-blank file.
            for (ExamQuestion expq : clientServiceConnect.content.examQuestions) {
                if (expq.question != null && !StringTools.isNullOrWhiteSpace(expq.question.getContentFile())) {
                    expq.question.setContentFile(Util.createServerFilePath(expq.question.getContentID() + "." + FileTools.getExtension(expq.question.getContentFile())));
                    expq.question.setIcon(Util.createServerThumbPath(expq.question.getContentID() + "." + FileTools.getExtension(expq.question.getContentFile())));
                }
            }
        }

        // A message addressed to the current user is sent with no receiver at all: both the
        // receiver object and its ID are cleared on the clone.
        if (user.getUserID().equals(clientServiceConnect.getReceiverID())) {
            clientServiceConnect.receiver = null;
            clientServiceConnect.setReceiverID(null);
        } else if (!StringTools.isNullOrWhiteSpace(clientServiceConnect.getReceiverID())) {
            // Loads the receiver from local storage and updates it only when this message is at
            // least as new. With stored lastMessageDate 101.0 and message OADate 101.0 the user is
            // updated, because the test is <=. With 102.0 stored, nothing is saved.
            ProcessGetUserByID p = new ProcessGetUserByID(context, clientServiceConnect.getReceiverID());
            p.Invoke();
            User newSender = p.getUser();
            if (newSender.getLastMessageDate() <= serviceConnect.getOADate()) {
                newSender.setLastMessageDate(serviceConnect.getOADate());
                newSender.setLastConnectID(serviceConnect.getConnectID());
                ProcessSaveUser t = new ProcessSaveUser(context);
                t.add(newSender);
                t.Invoke();
                // The updated receiver is attached to the caller's serviceConnect, not to the
                // clone, so the send listeners see it but it is not part of the payload.
                serviceConnect.receiver = newSender;
            }
        }

        // Looks up the group only when a group ID is set and the clone carries no group object.
        // The clone keeps the loaded group whether or not the date check passes.
        if (!StringTools.isNullOrWhiteSpace(clientServiceConnect.getGroupID()) && clientServiceConnect.connectGroup == null) {
            ProcessGetConnectGroupByID t = new ProcessGetConnectGroupByID(context, clientServiceConnect.getGroupID());
            t.Invoke();
            clientServiceConnect.connectGroup = t.getConnectGroup();
            // Same newer-or-equal rule as for the receiver: lastMessageDate and lastConnectID move
            // forward and are saved, and the caller's serviceConnect gets the same group object.
            if (clientServiceConnect.connectGroup.getLastMessageDate() <= serviceConnect.getOADate()) {
                clientServiceConnect.connectGroup.setLastMessageDate(serviceConnect.getOADate());
                clientServiceConnect.connectGroup.setLastConnectID(serviceConnect.getConnectID());
                ProcessSaveConnectGroup tg = new ProcessSaveConnectGroup(context);
                tg.add(clientServiceConnect.connectGroup);
                tg.Invoke();
                serviceConnect.connectGroup = clientServiceConnect.connectGroup;
            }
        }
        // A calendar ID of 0 becomes null, so NON_NULL leaves it out of the JSON; a null ID is
        // left unchanged.
        if (clientServiceConnect.getCalendarID() != null && clientServiceConnect.getCalendarID() == 0)
            clientServiceConnect.setCalendarID(null);

        // start runs only now, after the local lookups and saves, so those take effect even when
        // the hub is unavailable.
        HubServer.start(context, user);
        if (hub != null) {
            try {
                // The clone is sent as a single JSON string argument rather than as an object for
                // the client to serialize.
                String s = mapper.writeValueAsString(clientServiceConnect);
                hub.invoke("sendMessage", s);

                // Send listeners are told right after invoke is issued, without waiting for the
                // server, and they receive the caller's serviceConnect, not the clone. They are
                // not notified when hub is null or serialization fails.
                for (HubServerListener.OnSendMessageListener i : HubServer.onSendMessageListeners.values()) {
                    i.onSendMessage(serviceConnect);
                }

            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports a status change for one message as a ConnectHistory naming the message's connect ID,
     * the status and the current user. It is sent as JSON to the setConnectHistory hub method.
     */
    public static void setMessageStatus(ServiceConnect srv, int status) {
        ConnectHistory connectHistory = new ConnectHistory();
        connectHistory.setConnectID(srv.getConnectID());
        connectHistory.setStatus(status);
        connectHistory.setUserID(user.getUserID());

        // The cloned message has all five nested objects cleared, so with NON_NULL only its own
        // scalar fields appear under serviceConnect.
        connectHistory.serviceConnect = (ServiceConnect) srv.clone();
        connectHistory.serviceConnect.sender = null;
        connectHistory.serviceConnect.receiver = null;
        connectHistory.serviceConnect.content = null;
        connectHistory.serviceConnect.connectGroup = null;
        connectHistory.serviceConnect.curriculumCalendar = null;

        HubServer.start(context, user);
        if (hub != null) {
            try {
                String s = mapper.writeValueAsString(connectHistory);
                hub.invoke("setConnectHistory", s);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * The attendance object is passed as is and serialized by the SignalR client.
     */
    public static void setAttendance(StudentAttendance sa) {
        HubServer.start(context, user);
        if (hub != null) {
            hub.invoke("setAttendance", sa);
        }
    }

    /**
     * Passes the ID list to the hub; any answer arrives through the onGetOnlineUsers subscription.
     */
    public static void checkOnlineUsers(ArrayList<String> userIDs) {
        HubServer.start(context, user);
        if (hub != null) {
            hub.invoke("checkOnlineUsers", userIDs);
        }
    }

    /**
     * Sends a group definition as JSON to the setGroup hub method, working on a clone with the
     * owner removed.
     */
    public static void setConnectGroup(ConnectGroup connectGroup) {
        ConnectGroup clientConnectGroup = (ConnectGroup) connectGroup.clone();
        clientConnectGroup.owner = null;

        // Member entries lose their user and group back-references, so the JSON holds the flat
        // membership fields only.
        for (ConnectUserGroup gu : clientConnectGroup.connectUserGroups) {
            gu.user = null;
            gu.connectGroup = null;
        }

        // A non-blank icon is rewritten to a server thumbnail path named by group ID and the old
        // extension; for group g1 with extension png the name passed is g1.png.
        if (!StringTools.isNullOrWhiteSpace(clientConnectGroup.getIcon()))
            clientConnectGroup.setIcon(Util.createServerThumbPath(clientConnectGroup.getGroupID() + "." + FileTools.getExtension(clientConnectGroup.getIcon())));

        HubServer.start(context, user);
        if (hub != null) {
            try {
                hub.invoke("setGroup", mapper.writeValueAsString(clientConnectGroup));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears both nested references on a clone before sending, so only the link's own fields are
     * written as JSON.
     */
    public static void joinGroup(ConnectUserGroup connectUserGroup) {
        ConnectUserGroup clientConnectUserGroup = (ConnectUserGroup) connectUserGroup.clone();
        clientConnectUserGroup.connectGroup = null;
        clientConnectUserGroup.user = null;

        HubServer.start(context, user);
        if (hub != null) {
            try {
                hub.invoke("joinGroup", mapper.writeValueAsString(clientConnectUserGroup));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    //add Server listeners
    public static void addOnGetMessageListener(String tag, HubServerListener.OnGetMessageListener listener) {
        // Registering under an existing tag replaces the previous listener. The log line lists
        // every current listener after each change.
        onGetMessageListeners.put(tag, listener);
        Log.i("test", "onGetMessageListeners:" + Arrays.toString(onGetMessageListeners.values().toArray()));
    }

    /**
     * Listeners added here are called synchronously from sendMessage on the caller's thread, not
     * through handler.
     */
    public static void addOnSendMessageListener(String tag, HubServerListener.OnSendMessageListener listener) {
        onSendMessageListeners.put(tag, listener);
    }

    /**
     * Removing an equal entry first keeps the list free of duplicates, so a listener added twice
     * is still called only once per event.
     */
    public static void addOnRegisterListener(HubServerListener.OnRegisterListener listener) {
        if (onRegisterListeners.contains(listener)) {
            onRegisterListeners.remove(listener);
        }

        onRegisterListeners.add(listener);
    }

    public static void addOnStartClassListener(String tag, HubServerListener.OnStartClassListener listener) {
        onStartClassListeners.put(tag, listener);
    }

    public static void addOnStopClassListener(String tag, HubServerListener.OnStopClassListener listener) {
        onStopClassListeners.put(tag, listener);
    }

    public static void addOnStopExamListener(String tag, HubServerListener.OnStopExamListener listener) {
        onStopExamListeners.put(tag, listener);
    }

    public static void addOnStartExamListener(String tag, HubServerListener.OnStartExamListener listener) {
        onStartExamListeners.put(tag, listener);
    }

    /**
     * Same remove-then-append rule as addOnRegisterListener; the lock and unlock, online-user and
     * connect listener lists below follow it too.
     */
    public static void addOnLockUserListener(HubServerListener.OnLockUserListener listener) {
        if (onLockUserListeners.contains(listener)) {
            onLockUserListeners.remove(listener);
        }

        onLockUserListeners.add(listener);
    }

    public static void addOnUnlockUserListener(HubServerListener.OnUnlockUserListener listener) {
        if (onUnlockUserListeners.contains(listener)) {
            onUnlockUserListeners.remove(listener);
        }

        onUnlockUserListeners.add(listener);
    }

    public static void addOnLockGroupListener(HubServerListener.OnLockGroupListener listener) {
        if (onLockGroupListeners.contains(listener)) {
            onLockGroupListeners.remove(listener);
        }

        onLockGroupListeners.add(listener);
    }

    public static void addOnUnlockGroupListener(HubServerListener.OnUnlockGroupListener listener) {
        if (onUnlockGroupListeners.contains(listener)) {
            onUnlockGroupListeners.remove(listener);
        }

        onUnlockGroupListeners.add(listener);
    }

    public static void addOnGetOnlineUsersListener(HubServerListener.OnGetOnlineUsersListener listener) {
        if (onGetOnlineUsersListeners.contains(listener)) {
            onGetOnlineUsersListeners.remove(listener);
        }

        onGetOnlineUsersListeners.add(listener);
    }

    public static void addOnUserConnectListener(HubServerListener.OnUserConnectListener listener) {
        if (onUserConnectListeners.contains(listener)) {
            onUserConnectListeners.remove(listener);
        }
        onUserConnectListeners.add(listener);
    }

    public static void addOnUserDisconnectListener(HubServerListener.OnUserDisconnectListener listener) {
        if (onUserDisconnectListeners.contains(listener)) {
            onUserDisconnectListeners.remove(listener);
        }
        onUserDisconnectListeners.add(listener);
    }

    /**
     * Tag-keyed like the message listeners: one listener per tag, with the latest call winning.
     */
    public static void addOnSetConnectStatusListener(String tag, HubServerListener.OnSetConnectStatusListener listener) {
        onSetConnectStatusListeners.put(tag, listener);
    }

    public static void addOnSetCourseStatusListener(String tag, HubServerListener.OnSetCourseStatusListener listener) {
        onSetCourseStatusListeners.put(tag, listener);
    }

    /**
     * Listeners stored here are called through their onVerifyRegisterListener method when the
     * server sends onVerifyRegister.
     */
    public static void addOnVerifyRegisterListener(String tag, HubServerListener.OnVerifyRegisterListener listener) {
        onVerifyRegisterListeners.put(tag, listener);
    }

    public static void addOnSetGroupListener(String tag, HubServerListener.OnSetGroupListener listener) {
        onSetGroupListeners.put(tag, listener);
    }

    /**
     * Leave and join listeners are kept in lists, so the same remove-then-append rule applies.
     */
    public static void addOnLeaveGroupListener(HubServerListener.OnLeaveGroupListener listener) {
        if (onLeaveGroupListeners.contains(listener)) {
            onLeaveGroupListeners.remove(listener);
        }

        onLeaveGroupListeners.add(listener);
    }

    public static void addOnJoinGroupListener(HubServerListener.OnJoinGroupListener listener) {
        if (onJoinGroupListeners.contains(listener)) {
            onJoinGroupListeners.remove(listener);
        }

        onJoinGroupListeners.add(listener);
    }
}
