/*
 * Client side of the ClientService HTTP API. Each static method opens one HttpPostData POST, adds
 * the common headers from addBaseHeaders (login builds its own), adds form fields, and turns the
 * reply into model objects with the shared Gson instance. Most static entity posts first clear the
 * relations on a clone before serializing it. The methods generally return null when offline, on a
 * non-200 status or on a caught exception, and for a non-200 reply most copy the body into the
 * caller's AtomicReference messageServer so the server's text can be shown. The nested AsyncTask
 * classes run these calls, or equivalent inline requests, off the UI thread and report to
 * ClientServiceListener callbacks. The static charset, gson and mapper are the only state shared
 * across calls; each task keeps its own inputs, which must be set before execute.
 */
package com.belrenor.port;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.util.Base64;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import ideal.Common.Comment;
import ideal.Common.ConnectGroup;
import ideal.Common.ConnectHistory;
import ideal.Common.ConnectUserGroup;
import ideal.Common.Content;
import ideal.Common.Course;
import ideal.Common.CourseInfo;
import ideal.Common.CourseLevel;
import ideal.Common.Curriculum;
import ideal.Common.CurriculumCalendar;
import ideal.Common.Exam;
import ideal.Common.ExamQuestion;
import ideal.Common.Finance;
import ideal.Common.Health;
import ideal.Common.ProfileInfo;
import ideal.Common.Resource;
import ideal.Common.ResourceLink;
import ideal.Common.ResourceValue;
import ideal.Common.ResponseResult;
import ideal.Common.ServiceConnect;
import ideal.Common.StudentAttendance;
import ideal.Common.StudentClass;
import ideal.Common.StudentDiscipline;
import ideal.Common.StudentExam;
import ideal.Common.SystemLog;
import ideal.Common.User;
import ideal.IDE.Connect.ConnectTools;
import ideal.IDE.Connect.HttpPostData;
import ideal.IDE.Utility.Cryptography;
import ideal.IDE.Utility.FileTools;
import ideal.IDE.Utility.PhoneInfo;
import ideal.IDE.Utility.StringTools;
import ideal.IDE.Utility.ZipTools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ClientService {
    /**
     * Charset handed to the HttpPostData constructor by every request in this class, both the
     * static helpers and the inline task requests.
     */
    private static String charset = "UTF-8";
    private static long timeOut = 6000;
    /**
     * Shared Gson used to build form values and to parse every response in this class.
     * UPPER_CAMEL_CASE maps a Java field such as curriculumID to the JSON key CurriculumID.
     * serializeNulls writes null fields as explicit nulls, so a relation cleared before a Gson
     * post still appears, for example as "Content": null. Pretty printing puts newlines and
     * indentation into every JSON form value, including the includes arrays.
     */
    static Gson gson = new GsonBuilder()
            .disableHtmlEscaping()
            .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
            .setPrettyPrinting()
            .serializeNulls()
            .create();
    /**
     * Jackson mapper used only to serialize the ConnectGroup, ConnectUserGroup, ConnectHistory,
     * ServiceConnect and Content clones before posting. NON_NULL drops null properties entirely,
     * so relations cleared on those clones are left out of the JSON instead of being sent as
     * nulls, which is the opposite of the Gson posts. The case-insensitive setting only matters
     * when reading JSON, and this class only writes with this mapper.
     */
    static ObjectMapper mapper=new ObjectMapper()
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES,true);



    /**
     * Runs getVersion on a background thread and hands the version string, plus any server error
     * text, to the listener on the UI thread. As with any AsyncTask, one instance can be executed
     * only once.
     */
    public static class GetVersion extends AsyncTask<Void, Void, String> {
        private Context context;
        private User user;
        private ClientServiceListener.OnGetVersionListener listener;
        /**
         * Created fresh in doInBackground and passed to getVersion, which stores the reply body
         * here on a non-200 status. onPostExecute reads it afterwards, and AsyncTask always runs
         * onPostExecute after doInBackground has returned, so the reference exists by then.
         */
        private AtomicReference<Object> messageServer;
        boolean showProgress = false;
        ProgressDialog progressDialog;

        public GetVersion(Context context, User user, ClientServiceListener.OnGetVersionListener listener, boolean showProgress) {
            this.listener = listener;
            this.context = context;
            this.showProgress = showProgress;
            this.user = user;
        }

        @Override
        protected void onPreExecute() {
            if (showProgress) {
                // ProgressDialog.show needs the UI thread, which onPreExecute provides. The dialog
                // is created only when showProgress is true, and onPostExecute dismisses it.
                progressDialog = ProgressDialog.show(context, null,
                        context.getResources().getString(R.string.message_connecting));
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            messageServer=new AtomicReference<>();
            return getVersion(context, user, messageServer);
        }

        @Override
        protected void onPostExecute(String result) {
            // progressDialog stays null when showProgress was false, so this single null check
            // covers both the shown and the not-shown case.
            if (progressDialog != null) progressDialog.dismiss();
            if (listener != null) {
                // The cast holds because getVersion stores only the String body. On success,
                // offline or an exception nothing is stored, so the listener receives a null
                // message alongside the result.
                listener.onGetVersion(result, (String) messageServer.get());
            }
        }
    }
    /**
     * Sends the given username and password through login on a background thread, then delivers
     * the resulting User, or null, together with the server's error text to the listener.
     */
    public static class Login extends AsyncTask<Void, Void, User> {
        private Context context;
        private ClientServiceListener.OnLoginListener listener;
        private AtomicReference<Object> messageServer;
        boolean showProgress = false;
        ProgressDialog progressDialog;
        /**
         * The credentials are kept as plain strings. login encodes them into a Basic Authorization
         * header itself instead of going through addBaseHeaders.
         */
        private String username,password;

        public Login(Context context,User user, ClientServiceListener.OnLoginListener listener,String username,String password, boolean showProgress) {
            this.listener = listener;
            this.context = context;
            this.showProgress = showProgress;
            this.username = username;
            this.password = password;
        }

        @Override
        protected void onPreExecute() {
            if (showProgress){
                progressDialog=ProgressDialog.show(context,null,context.getResources().getString(R.string.message_connecting));
            }
        }

        @Override
        protected User doInBackground(Void... params) {
            messageServer=new AtomicReference<>();
            // login returns null without contacting the server when ConnectTools.isOnline reports
            // no connection, and messageServer then stays empty, so the listener sees null for
            // both values.
            return login(context,username,password, messageServer);
        }

        @Override
        protected void onPostExecute(User result) {
            if (progressDialog!=null) progressDialog.dismiss();
            if (listener!=null){
                listener.onLogin(result,(String) messageServer.get());
            }
        }
    }
    /**
     * Background wrapper around getCurriculum that loads one page of curriculums and reports it,
     * with any error body, to the listener.
     */
    public static class GetCurriculum extends AsyncTask<Void, Void, ArrayList<Curriculum>> {
        private Context context;
        private User user;
        private ClientServiceListener.OnGetCurriculumListener listener;
        /**
         * Paging values default to Java's 0 until the setters are called, and 0 is then what the
         * request carries for each of them.
         */
        private int pageIndex;
        private int pageSize;
        private AtomicReference<Object> messageServer;
        private String filter;
        private String sort;
        private String[] includes;
        boolean showProgress = false;
        ProgressDialog progressDialog;

        public GetCurriculum(Context context, User user, ClientServiceListener.OnGetCurriculumListener listener, boolean showProgress) {
            this.listener = listener;
            this.context = context;
            this.showProgress = showProgress;
            this.user = user;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setIncludes(String[] includes) {
            this.includes = includes;
        }

        public void setFilter(String filter) {
            this.filter = filter;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        @Override
        protected void onPreExecute() {
            if (showProgress) {
                progressDialog = ProgressDialog.show(context, null,
                        context.getResources().getString(R.string.message_connecting));
            }
        }

        @Override
        protected ArrayList<Curriculum> doInBackground(Void... params) {
            messageServer=new AtomicReference<>();
            // sort, pageIndex and pageSize are read here on the background thread, so the setters
            // have to be called before execute for their values to reach the request.
            return getCurriculum(context, sort, pageIndex, pageSize, user, messageServer);
        }

        @Override
        protected void onPostExecute(ArrayList<Curriculum> result) {
            if (progressDialog != null) progressDialog.dismiss();
            if (listener != null) {
                listener.onGetCurriculum(result, (String) messageServer.get());
            }
        }
    }
    /**
     * Requests one curriculum's work load inline rather than through a static helper. It writes
     * the raw reply text onto that same Curriculum object before notifying the listener.
     */
    public static class GetWorkLoad extends AsyncTask<Void, Void, String> {
        private Context context;
        private User user;
        private ClientServiceListener.OnGetWorkLoadListener listener;
        /**
         * A plain String rather than an AtomicReference. It is written on the background thread
         * and read in onPostExecute, relying on AsyncTask running those two steps in that order.
         */
        private String messageServer;
        boolean showProgress = false;
        ProgressDialog progressDialog;
        private Curriculum curriculum;

        public GetWorkLoad(Context context,User user, ClientServiceListener.OnGetWorkLoadListener listener,Curriculum curriculum, boolean showProgress) {
            this.listener = listener;
            this.curriculum = curriculum;
            this.context = context;
            this.showProgress = showProgress;
            this.user = user;
        }

        @Override
        protected void onPreExecute() {
            if (showProgress){
                progressDialog=ProgressDialog.show(context,null,context.getResources().getString(R.string.message_connecting));
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            // Offline returns null at once, so onPostExecute later sets the curriculum's work load
            // to null.
            if (!ConnectTools.isOnline(context)) return null;
            String url = "http://portal.example/ClientService/GetWorkLoad";
            try {
                HttpPostData post = new HttpPostData(url, charset);
                addBaseHeaders(context, post,user);
                // The ID is turned into text by concatenation, so a curriculum ID of 15 is sent as
                // "15". A null curriculum would throw here, and that exception is caught below.
                post.addFormField("curriculumID", "" + curriculum.getCurriculumID());
                String res = post.post();
                // A 200 reply is returned exactly as received, with no JSON parsing and no
                // decompression. Any other status keeps the body as the message for the listener.
                if (post.getResponseCode() == 200) {
                    return res;
                } else {
                    messageServer = res;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog!=null) progressDialog.dismiss();
            if (listener!=null){
                // The work load is overwritten even when the result is null, and only when a
                // listener is present. Without a listener the curriculum object is left as it was.
                curriculum.setWorkLoad(result);
                listener.onGetWorkLoad(curriculum,messageServer);
            }
        }
    }
    /**
     * Fetches the courses matching one course ID on a background thread through getCourse, and
     * delivers the list and any error text to the listener.
     */
    public static class GetCourse extends AsyncTask<Void, Void, ArrayList<Course>> {
        private Context context;
        private User user;
        private ClientServiceListener.OnGetCourseListener listener;
        private AtomicReference<Object> messageServer;
        boolean showProgress = false;
        ProgressDialog progressDialog;
        private int pageIndex;
        private int pageSize;
        private long CourseID;


        public GetCourse(Context context, long CourseID, User user, ClientServiceListener.OnGetCourseListener listener, boolean showProgress) {
            this.listener = listener;
            this.context = context;
            this.showProgress = showProgress;
            this.user = user;
            this.CourseID = CourseID;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        @Override
        protected void onPreExecute() {
            if (showProgress) {
                progressDialog = ProgressDialog.show(context, null,
                        context.getResources().getString(R.string.message_connecting));
            }
        }

        @Override
        protected ArrayList<Course> doInBackground(Void... params) {
            messageServer = new AtomicReference<>();
            // Passing null for courseCode makes getCourse leave that form field out, so the lookup
            // is by courseID alone.
            return getCourse(context, CourseID, null, user, messageServer);

        }

        @Override
        protected void onPostExecute(ArrayList<Course> result) {
            if (progressDialog != null) progressDialog.dismiss();
            if (listener != null) {
                listener.onGetCourse(result, (String) messageServer.get());
            }
        }
    }
    /**
     * Background wrapper for the paged, filtered user query in getUser. Filter, sort, includes and
     * paging must be applied through the setters before execute.
     */
    public static class GetUser extends AsyncTask<Void, Void, ArrayList<User>> {
        private Context context;
        private User user;
        private ClientServiceListener.OnGetUserListener listener;
        private int pageIndex;
        private int pageSize;
        private AtomicReference<Object> messageServer;
        private String filter;
        private String sort;
        private String[] includes;
        boolean showProgress = false;
        ProgressDialog progressDialog;

        public GetUser(Context context, User user, ClientServiceListener.OnGetUserListener listener, boolean showProgress) {
            this.listener = listener;
            this.context = context;
            this.showProgress = showProgress;
            this.user = user;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setIncludes(String[] includes) {
            this.includes = includes;
        }

        public void setFilter(String filter) {
            this.filter = filter;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        @Override
        protected void onPreExecute() {
            if (showProgress) {
                progressDialog = ProgressDialog.show(context, null,
                        context.getResources().getString(R.string.message_connecting));
            }
        }

        @Override
        protected ArrayList<User> doInBackground(Void... params) {
            messageServer=new AtomicReference<>();
            // getUser replaces a null filter or sort with an empty string, and Gson writes a null
            // includes array as the JSON text null.
            return getUser(context, filter, sort, includes, pageIndex, pageSize, user, messageServer);

        }

        @Override
        protected void onPostExecute(ArrayList<User> result) {
            if (progressDialog != null) progressDialog.dismiss();
            if (listener != null) {
                listener.onGetUser(result,(String) messageServer.get());
            }
        }
    }
    /**
     * Queries content on a background thread with its own inline request instead of calling the
     * static getContent. The wire details therefore differ: no compression mode is requested, null
     * filter and sort are not replaced, and the reply is parsed without decompression.
     */
    public static class GetContent extends AsyncTask<Void, Void, ArrayList<Content>> {
        private Context context;
        private User user;
        private ClientServiceListener.OnGetContentListener listener;
        private int pageIndex;
        private int pageSize;
        private String messageServer;
        private String filter;
        private String sort;
        private String[] includes;
        boolean showProgress = false;
        ProgressDialog progressDialog;

        public GetContent(Context context, User user, ClientServiceListener.OnGetContentListener listener, boolean showProgress) {
            this.listener = listener;
            this.context = context;
            this.showProgress = showProgress;
            this.user = user;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setIncludes(String[] includes) {
            this.includes = includes;
        }

        public void setFilter(String filter) {
            this.filter = filter;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        @Override
        protected void onPreExecute() {
            if (showProgress) {
                progressDialog = ProgressDialog.show(context, null,
                        context.getResources().getString(R.string.message_connecting));
            }
        }

        @Override
        protected ArrayList<Content> doInBackground(Void... params) {
            // With no connection the task returns null and messageServer stays null, so the
            // listener receives two nulls.
            if (!ConnectTools.isOnline(context)) return null;
            String url = "http://portal.example/ClientService/GetContent";

            try {
                HttpPostData post = new HttpPostData(url, charset);
                addBaseHeaders(context, post,user);
                // filter and sort are passed exactly as stored, null included, whereas getContent
                // substitutes an empty string.
                post.addFormField("filter", filter);
                post.addFormField("sort", sort);
                post.addFormField("pageIndex", "" + pageIndex);
                post.addFormField("pageSize", "" + pageSize);
                // Gson turns a null includes array into null and a non-null one into a
                // pretty-printed JSON array of strings.
                post.addFormField("includes", gson.toJson(includes));
                String res = post.post();
                ArrayList<Content> contents=new ArrayList<>();
                Content content=new Content();
                contents.add(content);
                gson.toJson(contents);
                if (post.getResponseCode() == 200) {
                    // For a List type token Gson builds an ArrayList, which is what lets the
                    // result be assigned to ArrayList<Content>.
                    ArrayList<Content> result = gson.fromJson(res, new TypeToken<List<Content>>() {}.getType());
                    return result;
                } else {
                    // Only a non-200 body is kept. An exception during the request or while
                    // parsing leaves messageServer null and the result null.
                    messageServer = res;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<Content> result) {
            if (progressDialog != null) progressDialog.dismiss();
            if (listener != null) {
                listener.onGetContent(result, messageServer);
            }
        }
    }
    /**
     * Background wrapper for getCurriculumCalendar. Unlike the other tasks, its dialog shows the
     * curriculum-loading message instead of the connecting message.
     */
    public static class GetCurriculumCalendar extends AsyncTask<Void, Void, ArrayList<CurriculumCalendar>> {
        private Context context;
        private User user;
        private ClientServiceListener.OnGetCurriculumCalendarListener listener;
        private int pageIndex;
        private int pageSize;
        private AtomicReference<Object> messageServer;
        private String filter;
        private String sort;
        private String[] includes;
        boolean showProgress = false;
        ProgressDialog progressDialog;

        public GetCurriculumCalendar(Context context, User user, ClientServiceListener.OnGetCurriculumCalendarListener listener, boolean showProgress) {
            this.listener = listener;
            this.context = context;
            this.showProgress = showProgress;
            this.user = user;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setIncludes(String[] includes) {
            this.includes = includes;
        }

        public void setFilter(String filter) {
            this.filter = filter;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        @Override
        protected void onPreExecute() {
            if (showProgress) {
                progressDialog = ProgressDialog.show(context, null,
                        context.getResources().getString(R.string.message_geting_curriculum));
            }
        }

        @Override
        protected ArrayList<CurriculumCalendar> doInBackground(Void... params) {
            messageServer=new AtomicReference<>();
            // Filter, sort, includes and paging are forwarded unchanged, and the null handling for
            // filter and sort happens inside getCurriculumCalendar.
            return getCurriculumCalendar(context, filter,sort,includes,pageIndex, pageSize, user, messageServer);
        }

        @Override
        protected void onPostExecute(ArrayList<CurriculumCalendar> result) {
            if (progressDialog != null) progressDialog.dismiss();
            if (listener != null) {
                listener.onGetCurriculumCalendar(result, (String) messageServer.get());
            }
        }
    }

    /**
     * Posts one Content on a background thread through postContent and reports the server's Long
     * reply with any error body.
     */
    public static class PostContent extends AsyncTask<Void, Void, Long> {
        private Context context;
        private User user;
        private ClientServiceListener.OnPostContentListener listener;
        private Content content;
        private AtomicReference<Object> messageServer;
        boolean showProgress = false;
        ProgressDialog progressDialog;

        public PostContent(Context context, User user, ClientServiceListener.OnPostContentListener listener, Content content, boolean showProgress) {
            this.listener = listener;
            this.content = content;
            this.context = context;
            this.showProgress = showProgress;
            this.user = user;
        }

        @Override
        protected void onPreExecute() {
            if (showProgress) {
                progressDialog = ProgressDialog.show(context, null,
                        context.getResources().getString(R.string.message_connecting));
            }
        }

        @Override
        protected Long doInBackground(Void... params) {
            messageServer = new AtomicReference<>();
            // The Long is the number the server returned with a 200 reply. It is null when
            // offline, after an exception or on any other status.
            return postContent(context, content, user, messageServer);
        }

        @Override
        protected void onPostExecute(Long result) {
            if (progressDialog != null) progressDialog.dismiss();
            if (listener != null) {
                listener.onPostContent(result, (String) messageServer.get());
            }
        }
    }
    /**
     * Posts a StudentExam on a background thread through postStudentExam. The listener is not
     * taken by the constructor and is supplied through setPostStudentExamListener.
     */
    public static class PostStudentExam extends AsyncTask<Void, Void, Long> {
        private Context context;
        private User user;
        private ClientServiceListener.OnPostStudentExamListener postStudentExamListener;
        private StudentExam studentExam;
        private AtomicReference<Object> messageServer;
        boolean showProgress = false;
        ProgressDialog progressDialog;

        public PostStudentExam(Context context, User user, StudentExam studentExam, boolean showProgress) {
            this.postStudentExamListener = postStudentExamListener;
            this.studentExam = studentExam;
            this.context = context;
            this.showProgress = showProgress;
            this.user = user;
        }

        public ClientServiceListener.OnPostStudentExamListener getPostStudentExamListener() {
            return postStudentExamListener;
        }

        /**
         * Call this before the task finishes. onPostExecute reads the field once the request
         * completes and skips the notification when it is still null.
         */
        public void setPostStudentExamListener(ClientServiceListener.OnPostStudentExamListener postStudentExamListener) {
            this.postStudentExamListener = postStudentExamListener;
        }

        @Override
        protected void onPreExecute() {
            if (showProgress) {
                progressDialog = ProgressDialog.show(context, null,
                        context.getResources().getString(R.string.message_connecting));
            }
        }

        @Override
        protected Long doInBackground(Void... params) {
            messageServer = new AtomicReference<>();
            return postStudentExam(context, studentExam, user, messageServer);
        }

        @Override
        protected void onPostExecute(Long result) {
            if (progressDialog != null) progressDialog.dismiss();
            // With no listener set, the result and message are dropped, although the request
            // itself has already been sent.
            if (postStudentExamListener != null) {
                postStudentExamListener.onPostStudentExam(result, (String) messageServer.get());
            }
        }
    }
   
    /**
     * Posts a calendar entry inline. On success it writes the returned ID back into the same
     * CurriculumCalendar object, then hands that object to the listener.
     */
    public static class PostCurriculumCalendar extends AsyncTask<Void, Void, Long> {
        private Context context;
        private User user;
        private ClientServiceListener.OnPostCurriculumCalendarListener listener;
        private CurriculumCalendar curriculumCalendar;
        /**
         * Holds the non-200 body. It is read in onPostExecute after doInBackground has returned.
         */
        private String messageServer;

        boolean showProgress = false;
        ProgressDialog progressDialog;

        public PostCurriculumCalendar(Context context, User user, ClientServiceListener.OnPostCurriculumCalendarListener listener, CurriculumCalendar curriculumCalendar, boolean showProgress) {
            this.listener = listener;
            this.curriculumCalendar = curriculumCalendar;
            this.context = context;
            this.showProgress = showProgress;
            this.user = user;
        }

        @Override
        protected void onPreExecute() {
            if (showProgress) {
                progressDialog = ProgressDialog.show(context, null,
                        context.getResources().getString(R.string.message_connecting));
            }
        }

        @Override
        protected Long doInBackground(Void... params) {
            if (!ConnectTools.isOnline(context)) return null;
            String url = "http://portal.example/ClientService/PostCurriculumCalendar";
            try {
                HttpPostData post = new HttpPostData(url, charset);
                addBaseHeaders(context, post,user);
                // The whole calendar object is serialized with Gson, so every null field is sent
                // as an explicit JSON null under its UpperCamelCase key.
                post.addFormField("curriculumCalendar", gson.toJson(curriculumCalendar));
                String res = post.post();
                if (post.getResponseCode() == 200) {
                    // The body has to parse as a single number, for example 73. Anything else
                    // throws, the exception is caught, and the task reports null.
                    return gson.fromJson(res, Long.class);
                } else {
                    messageServer = res;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Long result) {
            if (progressDialog!=null) progressDialog.dismiss();
            if (listener!=null){

                // A non-null ID counts as success, and setCalendarID changes the caller's own
                // object, so a reply of 73 becomes its calendar ID. On failure the listener
                // receives null instead of the unsaved entry, with the error body when there was
                // one.
                if (result!=null){
                    curriculumCalendar.setCalendarID(result);
                }else{
                    curriculumCalendar=null;
                }
                listener.onPostCurriculumCalendar(curriculumCalendar,messageServer);
            }
        }
    }
    /**
     * Posts a Curriculum inline and passes the server's Long reply and any error body straight to
     * the listener, without changing the curriculum object.
     */
    public static class PostCurriculum extends AsyncTask<Void, Void, Long> {
        private Context context;
        private User user;
        private ClientServiceListener.OnPostCurriculumListener listener;
        private Curriculum curriculum;
        /**
         * Stays null on success, offline and exceptions, and holds the body only for a non-200
         * reply.
         */
        private String messageServer;

        boolean showProgress = false;
        ProgressDialog progressDialog;

        public PostCurriculum(Context context,  User user, ClientServiceListener.OnPostCurriculumListener listener, Curriculum curriculum, boolean showProgress) {
            this.listener = listener;
            this.curriculum = curriculum;
            this.context = context;
            this.showProgress = showProgress;
            this.user = user;
        }

        @Override
        protected void onPreExecute() {
            if (showProgress) {
                progressDialog = ProgressDialog.show(context, null,
                        context.getResources().getString(R.string.message_connecting));
            }
        }

        @Override
        protected Long doInBackground(Void... params) {
            if (!ConnectTools.isOnline(context)) return null;
            String url = "http://portal.example/ClientService/PostCurriculum";
            try {
                HttpPostData post = new HttpPostData(url, charset);
                addBaseHeaders(context, post,user);

                // The curriculum is serialized whole with Gson, including explicit nulls and any
                // nested objects it holds.
                post.addFormField("curriculum", gson.toJson(curriculum));

                String res = post.post();


                if (post.getResponseCode() == 200) {


                    // A 200 body that is not a bare number throws inside fromJson, the exception
                    // is caught, and the listener gets null with no message.
                    return gson.fromJson(res, Long.class);
                } else {

                    messageServer = res;
                }

            } catch (Exception e) {

                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Long result) {
            if (progressDialog!=null) progressDialog.dismiss();
            if (listener!=null){
                listener.onPostCurriculum(result,messageServer);
            }
        }
    }
    /**
     * Posts a User on a background thread. The same user both authorizes the request through
     * addBaseHeaders and is sent as the user form field.
     */
    public static class PostUser extends AsyncTask<Void, Void, Long> {
        private Context context;
        private User user;
        private ClientServiceListener.OnPostUserListener listener;
        private String messageServer;

        boolean showProgress = false;
        ProgressDialog progressDialog;

        /**
         * The user reference serves two roles in doInBackground: its username and password build
         * the Authorization header, and its fields form the posted JSON.
         */
        public PostUser(Context context, User user, ClientServiceListener.OnPostUserListener listener,boolean showProgress) {
            this.listener = listener;
            this.user=user;
            this.context = context;
            this.showProgress = showProgress;
            this.user = user;
        }

        @Override
        protected void onPreExecute() {
            if (showProgress) {
                progressDialog = ProgressDialog.show(context, null,
                        context.getResources().getString(R.string.message_connecting));
            }
        }

        @Override
        protected Long doInBackground(Void... params) {
            if (!ConnectTools.isOnline(context)) return null;
            String url = "http://portal.example/ClientService/PostUser";
            try {
                HttpPostData post = new HttpPostData(url, charset);
                addBaseHeaders(context, post,user);

                // The user is serialized with Gson, so null fields appear as explicit nulls under
                // UpperCamelCase keys.
                post.addFormField("user", gson.toJson(user));

                String res = post.post();
                if (post.getResponseCode() == 200) {
                    return gson.fromJson(res, Long.class);
                } else {

                    messageServer = res;
                }

            } catch (Exception e) {

                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Long result) {
            if (progressDialog!=null) progressDialog.dismiss();
            if (listener!=null){
                listener.onPostUser(result,messageServer);
            }
        }
    }
    /**
     * Registers a student ID on a course on a background thread and returns the server's
     * ResponseResult. Unlike the Long-returning tasks, a non-200 reply keeps no error text and
     * simply yields null.
     */
    public static class Register extends AsyncTask<Void, Void, ResponseResult> {
        private Context context;
        private User user;
        private ClientServiceListener.OnRegisterListener listener;
        private long courseID;
        private String studentID;
        boolean showProgress = false;
        ProgressDialog progressDialog;

        /**
         * studentID is a String and courseID a long, and both are sent as plain form fields.
         */
        public Register(Context context, User user, ClientServiceListener.OnRegisterListener listener,String studentID,long courseID,boolean showProgress) {
            this.listener = listener;
            this.studentID = studentID;
            this.context = context;
            this.showProgress = showProgress;
            this.user = user;
            this.courseID = courseID;
        }

        @Override
        protected void onPreExecute() {
            if (showProgress) {
                progressDialog = ProgressDialog.show(context, null,
                        context.getResources().getString(R.string.message_connecting));
            }
        }

        @Override
        protected ResponseResult doInBackground(Void... params) {
            if (!ConnectTools.isOnline(context)) return null;
            String url = "http://portal.example/ClientService/Register";
            try {
                HttpPostData post = new HttpPostData(url, charset);
                addBaseHeaders(context, post,user);

                post.addFormField("studentID", studentID);
                // The course ID is sent as decimal text, so 12 becomes "12".
                post.addFormField("courseID", "" + courseID);
                String res = post.post();
                if (post.getResponseCode() == 200) {
                    // Only a 200 reply is parsed. Any other status falls through to the null
                    // return, which the listener receives as its only argument.
                    return gson.fromJson(res,ResponseResult.class);
                }

            } catch (Exception e) {

                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            if (progressDialog!=null) progressDialog.dismiss();
            if (listener!=null){
                // The listener cannot tell offline, an exception or a non-200 status apart,
                // because each of them arrives as null.
                listener.onRegister(result);
            }
        }
    }
    /**
     * Stores a value for one property ID and returns the server's ResponseResult. When the status
     * marks success, the result's data is turned into a ResourceValue.
     */
    public static class PostResourceValue extends AsyncTask<Void, Void, ResponseResult> {
        private Context context;
        private User user;
        private ClientServiceListener.OnPostResourceValueListener listener;
        private long propertyID;
        private String value;
        boolean showProgress = false;
        ProgressDialog progressDialog;

        /**
         * The value is sent as given. Gson is not involved, so a null value goes straight to
         * addFormField.
         */
        public PostResourceValue(Context context, User user, ClientServiceListener.OnPostResourceValueListener listener, long propertyID,String value, boolean showProgress) {
            this.listener = listener;
            this.propertyID=propertyID;
            this.value=value;
            this.context = context;
            this.showProgress = showProgress;
            this.user = user;
        }

        @Override
        protected void onPreExecute() {
            if (showProgress) {
                progressDialog = ProgressDialog.show(context, null,
                        context.getResources().getString(R.string.message_connecting));
            }
        }

        @Override
        protected ResponseResult doInBackground(Void... params) {
            if (!ConnectTools.isOnline(context)) return null;
            String url = "http://portal.example/ClientService/PostResourceValue";
            try {
                HttpPostData post = new HttpPostData(url, charset);
                addBaseHeaders(context, post,user);

                // propertyID travels as decimal text, for example 5 becomes "5".
                post.addFormField("propertyID", ""+ propertyID);
                post.addFormField("value", value);


                String res = post.post();
                if (post.getResponseCode() == 200) {
                    ResponseResult responseResult=gson.fromJson(res, ResponseResult.class);
                    // Status 1 is treated as success: the data Gson first produced is converted to
                    // text with "" + and parsed again as a ResourceValue, while other statuses
                    // keep the data as first parsed. An empty body makes fromJson return null,
                    // getStatus then throws into the catch block, and the task yields null.
                    if (responseResult.getStatus()==1){
                        responseResult.setData(gson.fromJson(""+responseResult.getData(),ResourceValue.class));
                    }
                    return responseResult;
                }

            } catch (Exception e) {

                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            if (progressDialog !=null) progressDialog.dismiss();
            if (listener !=null){
                listener.onPostResourceValue(result);
            }
        }
    }
    /**
     * Sends a payment request for an amount with the receiving account number and owner. A
     * successful ResponseResult has its data parsed again as a Comment.
     */
    public static class PostPaymentRequest extends AsyncTask<Void, Void, ResponseResult> {
        private Context context;
        private User user;
        private ClientServiceListener.OnPostPaymentRequestListener listener;
        private long amount;
        private String accountNumber;
        private String accountOwner;
        boolean showProgress = false;
        ProgressDialog progressDialog;

        public PostPaymentRequest(Context context, User user, ClientServiceListener.OnPostPaymentRequestListener listener, long amount,String accountNumber,String accountOwner, boolean showProgress) {
            this.listener = listener;
            this.amount=amount;
            this.accountNumber=accountNumber;
            this.accountOwner=accountOwner;
            this.context = context;
            this.showProgress = showProgress;
            this.user = user;
        }

        @Override
        protected void onPreExecute() {
            if (showProgress) {
                progressDialog = ProgressDialog.show(context, null,
                        context.getResources().getString(R.string.message_connecting));
            }
        }

        @Override
        protected ResponseResult doInBackground(Void... params) {
            if (!ConnectTools.isOnline(context)) return null;
            String url = "http://portal.example/ClientService/PostPaymentRequest";
            try {
                HttpPostData post = new HttpPostData(url, charset);
                addBaseHeaders(context, post,user);

                // The amount is a long sent as whole-number text, so 250000 goes out as "250000".
                // Account number and owner are sent unchanged.
                post.addFormField("amount", ""+ amount);
                post.addFormField("accountNumber", accountNumber);
                post.addFormField("accountOwner", accountOwner);
                String res = post.post();
                if (post.getResponseCode() == 200) {
                    ResponseResult responseResult=gson.fromJson(res, ResponseResult.class);
                    // When the status is 1, the data is turned into text and parsed again as a
                    // Comment. Other statuses leave the data as Gson first parsed it.
                    if (responseResult.getStatus()==1){
                        responseResult.setData(gson.fromJson(""+responseResult.getData(),Comment.class));
                    }
                    return responseResult;
                }

            } catch (Exception e) {

                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            if (progressDialog !=null) progressDialog.dismiss();
            if (listener !=null){
                listener.onPostPaymentRequest(result);
            }
        }
    }

    /**
     * Posts a Course serialized with Gson and returns the parsed ResponseResult. Unlike
     * PostComment, it does not re-type the result's data.
     */
    public static class PostCourse extends AsyncTask<Void, Void, ResponseResult> {
        private Context context;
        private User user;
        private ClientServiceListener.OnPostCourseListener listener;
        private Course course;
        boolean showProgress = false;
        ProgressDialog progressDialog;

        public PostCourse(Context context, User user, ClientServiceListener.OnPostCourseListener listener, Course course, boolean showProgress) {
            this.listener = listener;
            this.course = course;
            this.context = context;
            this.showProgress = showProgress;
            this.user = user;
        }

        @Override
        protected void onPreExecute() {
            if (showProgress) {
                progressDialog = ProgressDialog.show(context, null,
                        context.getResources().getString(R.string.message_connecting));
            }
        }

        @Override
        protected ResponseResult doInBackground(Void... params) {
            if (!ConnectTools.isOnline(context)) return null;
            String url = "http://portal.example/ClientService/PostCourse";
            try {
                HttpPostData post = new HttpPostData(url, charset);
                addBaseHeaders(context, post,user);
                // The course is sent as one Gson JSON string with explicit nulls. No relations are
                // cleared first.
                post.addFormField("course", gson.toJson(course));
                String res = post.post();
                if (post.getResponseCode() == 200) {
                    // A non-200 reply returns null, and this task keeps no error text.
                    return gson.fromJson(res, ResponseResult.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            if (progressDialog != null) progressDialog.dismiss();
            if (listener != null) {
                listener.onPostCourse(result);
            }
        }
    }
    /**
     * Posts a comment and a rating for one course, and returns the server's ResponseResult with
     * the data typed as a Comment on success.
     */
    public static class PostComment extends AsyncTask<Void, Void, ResponseResult> {
        private Context context;
        private User user;
        private ClientServiceListener.OnPostCommentListener listener;
        private long courseID;
        private String commentText;
        private float rate;
        boolean showProgress = false;
        ProgressDialog progressDialog;

        public PostComment(Context context, User user, ClientServiceListener.OnPostCommentListener listener, long courseID, float rate,String commentText, boolean showProgress) {
            this.listener = listener;
            this.courseID=courseID;
            this.rate=rate;
            this.commentText=commentText;
            this.context = context;
            this.showProgress = showProgress;
            this.user = user;
        }

        @Override
        protected void onPreExecute() {
            if (showProgress) {
                progressDialog = ProgressDialog.show(context, null,
                        context.getResources().getString(R.string.message_connecting));
            }
        }

        @Override
        protected ResponseResult doInBackground(Void... params) {
            if (!ConnectTools.isOnline(context)) return null;
            String url = "http://portal.example/ClientService/PostComment";
            try {
                HttpPostData post = new HttpPostData(url, charset);
                addBaseHeaders(context, post,user);

                post.addFormField("courseID", ""+ courseID);
                // The float rate is converted by concatenation, so 4 becomes "4.0" and 3.5 becomes
                // "3.5".
                post.addFormField("rate", ""+ rate);
                post.addFormField("comment", commentText);
                String res = post.post();
                if (post.getResponseCode() == 200) {
                    ResponseResult responseResult=gson.fromJson(res, ResponseResult.class);
                    if (responseResult.getStatus()==1){
                        // On status 1 the data is converted to a string and parsed again, so the
                        // listener finds a Comment in getData. For any other status the data is
                        // left as Gson first parsed it.
                        responseResult.setData(gson.fromJson(""+responseResult.getData(),Comment.class));
                    }
                    return responseResult;
                }

            } catch (Exception e) {

                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            if (progressDialog !=null) progressDialog.dismiss();
            if (listener !=null){
                listener.onPostComment(result);
            }
        }
    }
    /**
     * Sends one course ID with a list of student IDs for verification, and returns the server's
     * ResponseResult without re-typing its data.
     */
    public static class VerifyStudent extends AsyncTask<Void, Void, ResponseResult> {
        private Context context;
        private User user;
        private ClientServiceListener.OnVerifyStudentListener listener;
        private long courseID;
        ArrayList<String> studentIDs;
        boolean showProgress = false;
        ProgressDialog progressDialog;

        public VerifyStudent(Context context, User user, ClientServiceListener.OnVerifyStudentListener listener, long courseID, ArrayList<String> studentIDs,boolean showProgress) {
            this.listener = listener;
            this.courseID=courseID;
            this.context = context;
            this.showProgress = showProgress;
            this.studentIDs = studentIDs;
            this.user = user;
        }

        @Override
        protected void onPreExecute() {
            if (showProgress) {
                progressDialog = ProgressDialog.show(context, null,
                        context.getResources().getString(R.string.message_connecting));
            }
        }

        @Override
        protected ResponseResult doInBackground(Void... params) {
            if (!ConnectTools.isOnline(context)) return null;
            String url = "http://portal.example/ClientService/verifyStudent";
            try {
                HttpPostData post = new HttpPostData(url, charset);
                addBaseHeaders(context, post,user);

                post.addFormField("courseID", ""+ courseID);
                // The list goes out as Gson JSON, so two IDs become a pretty-printed array of two
                // strings, and a null list becomes the text null.
                post.addFormField("studentIDs", ""+ gson.toJson(studentIDs));

                String res = post.post();
                if (post.getResponseCode() == 200) {
                    // Only a 200 reply is parsed; any other status ends in the null return below.
                    return gson.fromJson(res, ResponseResult.class);
                }

            } catch (Exception e) {

                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            if (progressDialog !=null) progressDialog.dismiss();
            if (listener!=null){
                listener.onVerifyStudent(result);
            }
        }
    }


    /**
     * Fetches a page of exams. Like the other list queries here, it asks for a compressed reply,
     * decompresses before checking the status, and returns null when offline, on a non-200 reply
     * or on any exception; only the non-200 case fills messageServer.
     */
    public static ArrayList<Exam> getExam(Context context,String filter, String sort, String[] includes, int pageIndex, int pageSize, User user, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/GetExam";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            // A null filter or sort is replaced by an empty string, so both fields are always
            // present in the form.
            post.addFormField("filter",filter==null?"":filter);
            post.addFormField("sort", sort==null?"":sort);
            post.addFormField("pageIndex", "" + pageIndex);
            post.addFormField("pageSize", "" + pageSize);
            // mode=compress asks for a compressed reply, which the decompressString call below
            // reverses.
            post.addFormField("mode","compress");
            // Gson writes a null includes array as null and otherwise as a pretty-printed JSON
            // array of relation names.
            post.addFormField("includes", gson.toJson(includes));
            String res = post.post();
            // Decompression runs before the status check, so the error text stored in
            // messageServer is the decompressed body. If decompression throws, the catch below
            // returns null and leaves messageServer untouched.
            res=ZipTools.decompressString(res);
            if (post.getResponseCode()==200){
                ArrayList<Exam> result=gson.fromJson(res,new TypeToken<List<Exam>>(){}.getType());
                return result;
            }else{
                // The caller must pass a non-null AtomicReference, because this set call would
                // otherwise throw; that exception is caught and the method returns null.
                messageServer.set(res);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Posts an Exam without its linked content, curriculum, questions and student exams, and
     * returns the server's Long reply, such as the saved exam ID.
     */
    public static Long postExam(Context context, Exam exam, User user, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/PostExam";
        try {

            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            // The relations are cleared on the object returned by clone, and the cast requires
            // that object to be an Exam.
            Exam temp=(Exam) exam.clone();

            temp.content=null;
            temp.curriculum=null;
            temp.examQuestions=null;
            temp.studentExams=null;
            // Gson keeps the cleared relations as explicit nulls, for example "Content": null and
            // "ExamQuestions": null, unlike the Jackson posts, which omit them.
            post.addFormField("exam",gson.toJson(temp));
            String res =post.post();
            if (post.getResponseCode()==200){
                return gson.fromJson(res,Long.class);
            }else{
                messageServer.set(res);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
 
 
    /**
     * Fetches a page of Content with the same field set and failure handling as getExam. Unlike
     * the inline GetContent task, it requests compression and replaces a null filter or sort with
     * an empty string.
     */
    public static ArrayList<Content> getContent(Context context,String filter, String sort, String[] includes, int pageIndex, int pageSize, User user, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/GetContent";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            post.addFormField("filter",filter==null?"":filter);
            post.addFormField("sort", sort==null?"":sort);
            post.addFormField("pageIndex", "" + pageIndex);
            post.addFormField("pageSize", "" + pageSize);
            post.addFormField("mode","compress");
            post.addFormField("includes", gson.toJson(includes));
            String res = post.post();
            res=ZipTools.decompressString(res);
            if (post.getResponseCode()==200){
                ArrayList<Content> result=gson.fromJson(res,new TypeToken<List<Content>>(){}.getType());
                return result;
            }else{
                messageServer.set(res);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches a page of calendar entries for GetCurriculumCalendar and other callers, with the
     * same paging fields, compression and error handling as getExam.
     */
    public static ArrayList<CurriculumCalendar> getCurriculumCalendar(Context context,String filter, String sort, String[] includes, int pageIndex, int pageSize, User user, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/GetCurriculumCalendar";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            post.addFormField("filter",filter==null?"":filter);
            post.addFormField("sort", sort==null?"":sort);
            post.addFormField("pageIndex", "" + pageIndex);
            post.addFormField("pageSize", "" + pageSize);
            post.addFormField("mode","compress");
            post.addFormField("includes", gson.toJson(includes));
            String res = post.post();
            res=ZipTools.decompressString(res);
            if (post.getResponseCode()==200){
                ArrayList<CurriculumCalendar> result=gson.fromJson(res,new TypeToken<List<CurriculumCalendar>>(){}.getType());
                return result;
            }else{
                messageServer.set(res);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Curriculum query that sends only sort and paging, with no filter or includes field, and asks
     * for a compressed reply.
     */
    public static ArrayList<Curriculum> getCurriculum(Context context, String sort, int pageIndex, int pageSize, User user, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/GetCurriculum";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            post.addFormField("sort", sort==null?"":sort);
            post.addFormField("pageIndex", "" + pageIndex);
            post.addFormField("pageSize", "" + pageSize);
            post.addFormField("mode","compress");
            String res = post.post();
            res=ZipTools.decompressString(res);
            if (post.getResponseCode()==200){
                ArrayList<Curriculum> result=gson.fromJson(res,new TypeToken<List<Curriculum>>(){}.getType());
                return result;
            }else{
                messageServer.set(res);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Looks up courses by ID and, when a code is given, by course code as well. The reply is
     * parsed as a list even for a single ID.
     */
    public static ArrayList<Course> getCourse(Context context,long courseID,String courseCode, User user, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/GetCourse";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            post.addFormField("courseID",""+courseID);
            // A null, empty or whitespace-only code leaves the courseCode field out entirely, so
            // courseID alone drives the lookup.
            if (!StringTools.isNullOrWhiteSpace(courseCode)){
                post.addFormField("courseCode",courseCode);
            }
            post.addFormField("mode","compress");
            String res = post.post();
            res=ZipTools.decompressString(res);
            if (post.getResponseCode()==200){
                ArrayList<Course> result=gson.fromJson(res,new TypeToken<List<Course>>(){}.getType());
                return result;
            }else{
                messageServer.set(res);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Free-text course search. The search string is sent as given, and the compressed reply is
     * parsed into a course list.
     */
    public static ArrayList<Course> searchCourse(Context context, String search, User user, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/searchCourse";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            // A null search is passed straight to addFormField without replacement, unlike the
            // filter fields of the paged queries.
            post.addFormField("search",search);
            post.addFormField("mode","compress");
            String res = post.post();
            res=ZipTools.decompressString(res);
            if (post.getResponseCode()==200){
                ArrayList<Course> result=gson.fromJson(res,new TypeToken<List<Course>>(){}.getType());
                return result;
            }else{
                messageServer.set(res);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Same request as getCourse, but the reply is one CourseInfo object rather than a list.
     */
    public static CourseInfo getCourseInfo(Context context,long courseID,String courseCode, User user, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/GetCourseInfo";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            post.addFormField("courseID",""+courseID);
            if (!StringTools.isNullOrWhiteSpace(courseCode)){
                post.addFormField("courseCode",courseCode);
            }
            post.addFormField("mode","compress");
            String res = post.post();
            res=ZipTools.decompressString(res);
            if (post.getResponseCode()==200){
                // A 200 body that does not parse into a CourseInfo throws, the exception is
                // caught, and the method returns null with no message.
                CourseInfo result=gson.fromJson(res,CourseInfo.class);
                return result;
            }else{
                messageServer.set(res);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Fetches course levels with nothing but the headers and the compression mode, and parses the
     * reply into a CourseLevel list.
     */
    public static ArrayList<CourseLevel> getOnlineCourse(Context context, User user, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/getOnlineCourses";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            post.addFormField("mode","compress");
            String res = post.post();
            res=ZipTools.decompressString(res);
            if (post.getResponseCode()==200){
                ArrayList<CourseLevel> result=gson.fromJson(res,new TypeToken<List<CourseLevel>>(){}.getType());
                return result;
            }else{
                messageServer.set(res);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }   
    
    /**
     * Fetches the course levels below one parent, parsed into a CourseLevel list.
     */
    public static ArrayList<CourseLevel> getCourseLevel(Context context, User user, int parentID, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/getCourseLevel";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            post.addFormField("mode","compress");
            // parentID is sent as decimal text, so 0 becomes "0".
            post.addFormField("parentID",""+parentID);
            String res = post.post();
            res=ZipTools.decompressString(res);
            if (post.getResponseCode()==200){
                ArrayList<CourseLevel> result=gson.fromJson(res,new TypeToken<List<CourseLevel>>(){}.getType());
                return result;
            }else{
                messageServer.set(res);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches a page of Resource entries with the paging, filter, includes and compression fields
     * used by getExam.
     */
    public static ArrayList<Resource> getResource(Context context,String filter, String sort, String[] includes, int pageIndex, int pageSize, User user, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/GetResource";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            post.addFormField("filter",filter==null?"":filter);
            post.addFormField("sort", sort==null?"":sort);
            post.addFormField("pageIndex", "" + pageIndex);
            post.addFormField("pageSize", "" + pageSize);
            post.addFormField("mode","compress");
            post.addFormField("includes", gson.toJson(includes));
            String res = post.post();
            res=ZipTools.decompressString(res);
            if (post.getResponseCode()==200){
                ArrayList<Resource> result=gson.fromJson(res,new TypeToken<List<Resource>>(){}.getType());
                return result;
            }else{
                messageServer.set(res);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches a page of ResourceLink entries in the same way as getResource.
     */
    public static ArrayList<ResourceLink> getResourceLink(Context context,String filter, String sort, String[] includes, int pageIndex, int pageSize, User user, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/GetResourceLink";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            post.addFormField("filter",filter==null?"":filter);
            post.addFormField("sort", sort==null?"":sort);
            post.addFormField("pageIndex", "" + pageIndex);
            post.addFormField("pageSize", "" + pageSize);
            post.addFormField("mode","compress");
            post.addFormField("includes", gson.toJson(includes));
            String res = post.post();
            res=ZipTools.decompressString(res);
            if (post.getResponseCode()==200){
                ArrayList<ResourceLink> result=gson.fromJson(res,new TypeToken<List<ResourceLink>>(){}.getType());
                return result;
            }else{
                messageServer.set(res);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Paged, filtered user query; GetUser runs it on a background thread. Null filter and sort
     * become empty strings here.
     */
    public static ArrayList<User> getUser(Context context,String filter, String sort, String[] includes, int pageIndex, int pageSize, User user, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/GetUser";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            post.addFormField("filter",filter==null?"":filter);
            post.addFormField("sort", sort==null?"":sort);
            post.addFormField("pageIndex", "" + pageIndex);
            post.addFormField("pageSize", "" + pageSize);
            post.addFormField("mode","compress");
            post.addFormField("includes", gson.toJson(includes));
            String res = post.post();
            res=ZipTools.decompressString(res);
            if (post.getResponseCode()==200){
                ArrayList<User> result=gson.fromJson(res,new TypeToken<List<User>>(){}.getType());
                return result;
            }else{
                messageServer.set(res);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Fetches groups wrapped in a ResponseResult. It takes no messageServer, so a non-200 reply or
     * an exception just returns null.
     */
    public static ResponseResult getGroups(Context context,User user) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/GetGroups";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            post.addFormField("mode","compress");
            String res = post.post();
            res=ZipTools.decompressString(res);
            if (post.getResponseCode()==200){
                ResponseResult responseResult=gson.fromJson(res,ResponseResult.class);
                // Status 1 means the data holds the group list: it is converted to a string and
                // parsed again as List<ConnectGroup>, so callers can cast getData to that list.
                // Other statuses keep the data as first parsed.
                if (responseResult.getStatus()==1){
                    responseResult.setData(gson.fromJson(""+responseResult.getData(),new TypeToken<List<ConnectGroup>>(){}.getType()));
                }
                return responseResult;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }   
    
    /**
     * Fetches a page of ConnectGroup entries with the standard paging, filter, includes and
     * compression fields.
     */
    public static ArrayList<ConnectGroup> getConnectGroup(Context context,String filter, String sort, String[] includes, int pageIndex, int pageSize, User user, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/GetConnectGroup";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            post.addFormField("filter",filter==null?"":filter);
            post.addFormField("sort", sort==null?"":sort);
            post.addFormField("pageIndex", "" + pageIndex);
            post.addFormField("pageSize", "" + pageSize);
            post.addFormField("mode","compress");
            post.addFormField("includes", gson.toJson(includes));
            String res = post.post();
            res=ZipTools.decompressString(res);
            if (post.getResponseCode()==200){
                ArrayList<ConnectGroup> result=gson.fromJson(res,new TypeToken<List<ConnectGroup>>(){}.getType());
                return result;
            }else{
                messageServer.set(res);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Posts a ConnectGroup through the Jackson mapper after clearing its owner and member links,
     * turning a zero curriculum ID into null, and rewriting a set icon to a server thumbnail path.
     * The server's Long reply is returned.
     */
    public static Long postConnectGroup(Context context, ConnectGroup connectGroup, User user, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        // Cloning, clearing and the loop below run before the try block, so an exception here is
        // not caught and reaches the caller.
        ConnectGroup temp=(ConnectGroup)connectGroup.clone();
        temp.owner=null;
        // The clone's connectUserGroups must be non-null, because this loop runs outside the try.
        // Each entry loses its user and group references before serialization.
        for (ConnectUserGroup connectUserGroup:temp.connectUserGroups) {
            connectUserGroup.user=null;
            connectUserGroup.connectGroup=null;
        }
        // A curriculum ID of 0 is treated as none: it becomes null, and NON_NULL then leaves it
        // out of the JSON. Both a null and a non-zero ID pass through unchanged.
        if (temp.getCurriculumID()!=null&&temp.getCurriculumID().equals(0l)) {
            temp.setCurriculumID(null);
        }
        String url = "http://portal.example/ClientService/PostConnectGroup";
        try {

            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);

            // The icon is renamed after the group ID. With group ID 42 and an icon whose extension
            // FileTools reports as png, Util.createServerThumbPath receives "42.png".
            if (!StringTools.isNullOrWhiteSpace(temp.getIcon())){
                temp.setIcon(Util.createServerThumbPath(temp.getGroupID()+"."+ FileTools.getExtension(temp.getIcon())));
            }

            // Jackson serializes the clone, so the cleared owner and member links are omitted
            // rather than sent as nulls.
            post.addFormField("connectGroup",mapper.writeValueAsString(temp));
            String res =post.post();
            if (post.getResponseCode()==200){
                // The reply is still read with Gson, and it has to be a bare number.
                return gson.fromJson(res,Long.class);
            }else{
                messageServer.set(res);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Posts one ConnectUserGroup with its group and user references cleared on the clone,
     * serialized by Jackson so those fields are omitted. Returns the server's Long reply.
     */
    public static Long postConnectUserGroup(Context context, ConnectUserGroup connectUserGroup, User user, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        ConnectUserGroup temp=(ConnectUserGroup)connectUserGroup.clone();
        temp.connectGroup=null;
        temp.user=null;
        String url = "http://portal.example/ClientService/PostConnectUserGroup";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            post.addFormField("connectUserGroup",mapper.writeValueAsString(temp));
            String res =post.post();
            if (post.getResponseCode()==200){
                return gson.fromJson(res,Long.class);
            }else{
                messageServer.set(res);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }   

    /**
     * Posts one ConnectHistory with its serviceConnect and user cleared on the clone, serialized
     * by Jackson, and returns the server's Long reply.
     */
    public static Long postConnectHistory(Context context, ConnectHistory connectHistory, User user, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        ConnectHistory temp=(ConnectHistory)connectHistory.clone();
        temp.serviceConnect=null;
        temp.user=null;
        String url = "http://portal.example/ClientService/PostConnectHistory";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            post.addFormField("connectHistory",mapper.writeValueAsString(temp));
            String res =post.post();
            if (post.getResponseCode()==200){
                return gson.fromJson(res,Long.class);
            }else{
                messageServer.set(res);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
 
    /**
     * Sends the same stripped ConnectUserGroup JSON as postConnectUserGroup, only to the delete
     * endpoint. The reply is read as a Long, and the method returns null on failure.
     */
    public static Long DeleteConnectUserGroup(Context context, ConnectUserGroup connectUserGroup, User user, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        ConnectUserGroup temp=(ConnectUserGroup) connectUserGroup.clone();
        temp.connectGroup=null;
        temp.user=null;
        String url = "http://portal.example/ClientService/DeleteConnectUserGroup";
        try {

            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            post.addFormField("connectUserGroup",mapper.writeValueAsString(temp));
            String res =post.post();
            if (post.getResponseCode()==200){
                return gson.fromJson(res,Long.class);
            }else{
                messageServer.set(res);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }   
    
    /**
     * Posts a Content clone through Jackson after pointing its file and icon at server paths and
     * clearing its exam-related and service links and its tag. Returns the server's Long reply.
     */
    public static Long postContent(Context context, Content content, User user, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        Content temp=(Content)content.clone();
        String url = "http://portal.example/ClientService/PostContent";
        try {

            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);

            // Both paths are built from the content ID and the content file's extension, and the
            // icon does not use its own extension. With ID 7 and a file whose extension is mp4,
            // both Util calls receive "7.mp4". Without a content file, the file and icon are left
            // as they were.
            if (!StringTools.isNullOrWhiteSpace(temp.getContentFile())){
                temp.setContentFile(Util.createServerFilePath(temp.getContentID()+"."+ FileTools.getExtension(temp.getContentFile())));
                temp.setIcon(Util.createServerThumbPath(temp.getContentID()+"."+ FileTools.getExtension(temp.getContentFile())));
            }

            // The relations and the tag are set to null on the clone, so NON_NULL drops them from
            // the posted JSON.
            temp.exam=null;
            temp.examQuestions=null;
            temp.studentExams=null;
            temp.serviceConnects=null;
            temp.setTag(null);
            post.addFormField("content",mapper.writeValueAsString(temp));
            String res =post.post();
            if (post.getResponseCode()==200){
                return gson.fromJson(res,Long.class);
            }else{
                messageServer.set(res);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
 
    /**
     * Requests sign-up for a phone number and returns the server's Long reply.
     */
    public static Long signUp(Context context, User user, String phoneNumber, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/signUp";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            post.addFormField("phoneNumber", phoneNumber);
            String res = post.post();
            if (post.getResponseCode()==200){
                Long result= gson.fromJson(res,Long.class);
                return result;
            }else{
                // On a non-200 reply, messageServer gets an empty string rather than the body, so
                // callers see a non-null but empty message. Offline and exceptions leave it null.
                messageServer.set("");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Saves a resource's name, description and optionally its icon, and returns the server's Long
     * reply.
     */
    public static Long saveResourceName(Context context, User user, String resourceID, String resourceName, String des, String icon, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/saveResourceName";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            post.addFormField("resourceName",resourceName);
            post.addFormField("resourceID", resourceID);
            post.addFormField("des", des);
            // A null icon leaves the field out, while an empty string is still sent. The name, ID
            // and description are always added, even when null.
            if (icon!=null){
                post.addFormField("icon", icon);
            }

            String res = post.post();
            if (post.getResponseCode()==200){
                Long result= gson.fromJson(res,Long.class);
                return result;
            }else{
                messageServer.set("");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends a phone number with its activation code and returns the activated User. A failed
     * status leaves only an empty message.
     */
    public static User activation(Context context, User user, String phoneNumber, String activeCode, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/activation";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            post.addFormField("mode", "compress");
            post.addFormField("phoneNumber", phoneNumber);
            post.addFormField("activeCode", activeCode);
            String res = post.post();
            if (post.getResponseCode()==200){
                // Here decompression happens after the status check, so it applies only to a 200
                // body and a non-200 body is never decompressed.
                res=ZipTools.decompressString(res);
                return gson.fromJson(res,User.class);
            }else{
                messageServer.set("");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Fetches the showcase categories as a CourseLevel list, with the compression mode as the only
     * form field.
     */
    public static ArrayList<CourseLevel> getVitrinCategory(Context context, User user, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/GetVitrinCategory";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            post.addFormField("mode","compress");
            String res = post.post();
            res=ZipTools.decompressString(res);
            if (post.getResponseCode()==200){
                ArrayList<CourseLevel> result=gson.fromJson(res,new TypeToken<List<CourseLevel>>(){}.getType());
                return result;
            }else{
                messageServer.set(res);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches the showcase Content list with only the compression mode in the form.
     */
    public static ArrayList<Content> getVitrinContent(Context context, User user , AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/getVitrinContent";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            post.addFormField("mode","compress");
            String res = post.post();
            res=ZipTools.decompressString(res);
            if (post.getResponseCode()==200){
                ArrayList<Content> result=gson.fromJson(res,new TypeToken<List<Content>>(){}.getType());
                return result;
            }else{
                messageServer.set(res);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Fetches one Content for the given arID, with the same compression and error handling as the
     * list queries.
     */
    public static Content getAR(Context context, User user , String arID, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/getAR";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            post.addFormField("mode","compress");
            post.addFormField("arID",arID);
            String res = post.post();
            res=ZipTools.decompressString(res);
            if (post.getResponseCode()==200){
                Content result=gson.fromJson(res,Content.class);
                return result;
            }else{
                messageServer.set(res);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches the caller's own showcase Content list, identified only by the headers from
     * addBaseHeaders.
     */
    public static ArrayList<Content> getMyVitrinContent(Context context, User user , AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/getMyVitrinContent";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            post.addFormField("mode","compress");
            String res = post.post();
            res=ZipTools.decompressString(res);
            if (post.getResponseCode()==200){
                ArrayList<Content> result=gson.fromJson(res,new TypeToken<List<Content>>(){}.getType());
                return result;
            }else{
                messageServer.set(res);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Submits an order code. A Content comes back only when the reply is neither status string,
     * and the status text otherwise ends up in messageServer while the method returns null.
     */
    public static Content setVitrinOrderCode(Context context, User user, String code, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/setVitrinOrderCode";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            post.addFormField("mode","compress");
            post.addFormField("code",code);
            String res = post.post();
            if (post.getResponseCode()==200){
                // "0" and "1" are plain status replies; anything else is a compressed Content
                if (res.equals("0")){
                    messageServer.set("0");
                }else if (res.equals("1")){
                    messageServer.set("1");
                }else{
                    res=ZipTools.decompressString(res);
                    return gson.fromJson(res,Content.class);
                }
            }else{
                // A non-200 reply is reported as an empty string, which keeps it distinct from the
                // "0" and "1" statuses.
                messageServer.set("");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Fetches a ProfileInfo, for the given resource ID when one is supplied.
     */
    public static ProfileInfo getProfile(Context context, User user , String resourceID, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/getProfile";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            // A null or whitespace-only resourceID leaves the field out, so the request carries
            // only the headers.
            if(!StringTools.isNullOrWhiteSpace(resourceID)) {
                post.addFormField("resourceID",resourceID);
            }

            String res = post.post();
            res=ZipTools.decompressString(res);
            if (post.getResponseCode()==200){
                return gson.fromJson(res,ProfileInfo.class);
            }else{
                messageServer.set(res);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Fetches a page of StudentClass entries with the standard paging, filter, includes and
     * compression fields.
     */
    public static ArrayList<StudentClass> getStudentClass(Context context,String filter, String sort, String[] includes, int pageIndex, int pageSize, User user, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/GetStudentClass";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            post.addFormField("filter",filter==null?"":filter);
            post.addFormField("sort", sort==null?"":sort);
            post.addFormField("pageIndex", "" + pageIndex);
            post.addFormField("pageSize", "" + pageSize);
            post.addFormField("mode","compress");
            post.addFormField("includes", gson.toJson(includes));
            String res = post.post();
            res=ZipTools.decompressString(res);
            if (post.getResponseCode()==200){
                ArrayList<StudentClass> result=gson.fromJson(res,new TypeToken<List<StudentClass>>(){}.getType());
                return result;
            }else{
                messageServer.set(res);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Hits the same endpoint as getStudentClass, but sends only the filter with mode=count.
     */
    public static Integer getStudentClassCount(Context context,String filter, User user, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/GetStudentClass";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            post.addFormField("filter",filter==null?"":filter);
            // With mode=count the reply is not decompressed and is parsed directly.
            post.addFormField("mode","count");
            String res = post.post();
            if (post.getResponseCode()==200){
                // The body must be a bare integer, for example 12. Anything else throws and is
                // caught, and the method returns null.
                return gson.fromJson(res,Integer.class);
            }else{
                messageServer.set(res);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches a page of StudentAttendance records with the standard paging, filter, includes and
     * compression fields.
     */
    public static ArrayList<StudentAttendance> getStudentAttendance(Context context,String filter, String sort, String[] includes, int pageIndex, int pageSize, User user, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/GetStudentAttendance";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            post.addFormField("filter",filter==null?"":filter);
            post.addFormField("sort", sort==null?"":sort);
            post.addFormField("pageIndex", "" + pageIndex);
            post.addFormField("pageSize", "" + pageSize);
            post.addFormField("mode","compress");
            post.addFormField("includes", gson.toJson(includes));
            String res = post.post();
            res=ZipTools.decompressString(res);
            if (post.getResponseCode()==200){
                ArrayList<StudentAttendance> result=gson.fromJson(res,new TypeToken<List<StudentAttendance>>(){}.getType());
                return result;
            }else{
                messageServer.set(res);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches a page of StudentDiscipline records in the same way as the attendance query.
     */
    public static ArrayList<StudentDiscipline> getStudentDiscipline(Context context,String filter, String sort, String[] includes, int pageIndex, int pageSize, User user, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/GetStudentDiscipline";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            post.addFormField("filter",filter==null?"":filter);
            post.addFormField("sort", sort==null?"":sort);
            post.addFormField("pageIndex", "" + pageIndex);
            post.addFormField("pageSize", "" + pageSize);
            post.addFormField("mode","compress");
            post.addFormField("includes", gson.toJson(includes));
            String res = post.post();
            res=ZipTools.decompressString(res);
            if (post.getResponseCode()==200){
                ArrayList<StudentDiscipline> result=gson.fromJson(res,new TypeToken<List<StudentDiscipline>>(){}.getType());
                return result;
            }else{
                messageServer.set(res);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches a page of StudentExam records with the standard paging and filter fields.
     */
    public static ArrayList<StudentExam> getStudentExam(Context context,String filter, String sort, String[] includes, int pageIndex, int pageSize, User user, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/GetStudentExam";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            post.addFormField("filter",filter==null?"":filter);
            post.addFormField("sort", sort==null?"":sort);
            post.addFormField("pageIndex", "" + pageIndex);
            post.addFormField("pageSize", "" + pageSize);
            post.addFormField("mode","compress");
            post.addFormField("includes", gson.toJson(includes));
            String res = post.post();
            res=ZipTools.decompressString(res);
            if (post.getResponseCode()==200){
                ArrayList<StudentExam> result=gson.fromJson(res,new TypeToken<List<StudentExam>>(){}.getType());
                return result;
            }else{
                messageServer.set(res);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
 
    /**
     * Fetches a page of ConnectHistory records with the standard paging, filter, includes and
     * compression fields.
     */
    public static ArrayList<ConnectHistory> getConnectHistory(Context context,String filter, String sort, String[] includes, int pageIndex, int pageSize, User user, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/GetConnectHistory";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            post.addFormField("filter",filter==null?"":filter);
            post.addFormField("sort", sort==null?"":sort);
            post.addFormField("pageIndex", "" + pageIndex);
            post.addFormField("pageSize", "" + pageSize);
            post.addFormField("mode","compress");
            post.addFormField("includes", gson.toJson(includes));
            String res = post.post();
            res=ZipTools.decompressString(res);
            if (post.getResponseCode()==200){
                ArrayList<ConnectHistory> result=gson.fromJson(res,new TypeToken<List<ConnectHistory>>(){}.getType());
                return result;
            }else{
                messageServer.set(res);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches a page of ConnectUserGroup records with the standard paging fields.
     */
    public static ArrayList<ConnectUserGroup> getConnectUserGroup(Context context,String filter, String sort, String[] includes, int pageIndex, int pageSize, User user, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/GetConnectUserGroup";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            post.addFormField("filter",filter==null?"":filter);
            post.addFormField("sort", sort==null?"":sort);
            post.addFormField("pageIndex", "" + pageIndex);
            post.addFormField("pageSize", "" + pageSize);
            post.addFormField("mode","compress");
            post.addFormField("includes", gson.toJson(includes));
            String res = post.post();
            res=ZipTools.decompressString(res);
            if (post.getResponseCode()==200){
                ArrayList<ConnectUserGroup> result=gson.fromJson(res,new TypeToken<List<ConnectUserGroup>>(){}.getType());
                return result;
            }else{
                messageServer.set(res);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Fetches a page of ServiceConnect records with the standard paging, filter, includes and
     * compression fields.
     */
    public static ArrayList<ServiceConnect> getServiceConnect(Context context,String filter, String sort, String[] includes, int pageIndex, int pageSize, User user, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/GetServiceConnect";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            post.addFormField("filter",filter==null?"":filter);
            post.addFormField("sort", sort==null?"":sort);
            post.addFormField("pageIndex", "" + pageIndex);
            post.addFormField("pageSize", "" + pageSize);
            post.addFormField("mode","compress");
            post.addFormField("includes", gson.toJson(includes));
            String res = post.post();
            res=ZipTools.decompressString(res);
            if (post.getResponseCode()==200){
                ArrayList<ServiceConnect> result=gson.fromJson(res,new TypeToken<List<ServiceConnect>>(){}.getType());
                return result;
            }else{
                messageServer.set(res);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Posts a ServiceConnect clone through Jackson after clearing its related objects and turning
     * a zero calendar ID into null. Returns the server's Long reply.
     */
    public static Long postServiceConnect(Context context, ServiceConnect serviceConnect, User user, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        ServiceConnect temp=(ServiceConnect)serviceConnect.clone();
        String url = "http://portal.example/ClientService/PostServiceConnect";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            // A calendar ID of 0 means no calendar: it becomes null, and NON_NULL omits it. Both a
            // null and a non-zero ID are sent as they are.
            if (temp.getCalendarID()!=null&&temp.getCalendarID().equals(0L)){
                temp.setCalendarID(null);
            }
            // The sender, receiver, group, calendar and content objects are cleared so that only
            // the entity's own fields, such as its IDs, are serialized.
            temp.sender=null;
            temp.receiver=null;
            temp.connectGroup=null;
            temp.curriculumCalendar=null;
            temp.content=null;
            post.addFormField("serviceConnect",mapper.writeValueAsString(temp));
            String res =post.post();
            if (post.getResponseCode()==200){
                return gson.fromJson(res,Long.class);
            }else{
                messageServer.set(res);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Fetches a page of Finance records. Like getCurriculum, it sends only sort and paging, with
     * no filter or includes.
     */
    public static ArrayList<Finance> getFinance(Context context, String sort, int pageIndex, int pageSize, User user, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/GetFinance";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            post.addFormField("sort", sort==null?"":sort);
            post.addFormField("pageIndex", "" + pageIndex);
            post.addFormField("pageSize", "" + pageSize);
            post.addFormField("mode","compress");
            String res = post.post();
            res=ZipTools.decompressString(res);
            if (post.getResponseCode()==200){
                ArrayList<Finance> result=gson.fromJson(res,new TypeToken<List<Finance>>(){}.getType());
                return result;
            }else{
                messageServer.set(res);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }    
    
    /**
     * Fetches a page of Health records with the standard paging, filter, includes and compression
     * fields.
     */
    public static ArrayList<Health> getHealth(Context context,String filter, String sort, String[] includes, int pageIndex, int pageSize, User user, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/GetHealth";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            post.addFormField("filter",filter==null?"":filter);
            post.addFormField("sort", sort==null?"":sort);
            post.addFormField("pageIndex", "" + pageIndex);
            post.addFormField("pageSize", "" + pageSize);
            post.addFormField("mode","compress");
            post.addFormField("includes", gson.toJson(includes));
            String res = post.post();
            res=ZipTools.decompressString(res);
            if (post.getResponseCode()==200){
                ArrayList<Health> result=gson.fromJson(res,new TypeToken<List<Health>>(){}.getType());
                return result;
            }else{
                messageServer.set(res);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }    
    
    /**
     * Returns a list of users built from the caller's own User.
     */
    public static ArrayList<User> getContact(Context context, User user, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/GetContact";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            // The user is sent twice: its credentials in the Authorization header and its fields
            // as Gson JSON in this form field. The reply is decompressed before the status check.
            post.addFormField("user",gson.toJson(user));
            String res = post.post();
            res=ZipTools.decompressString(res);
            if (post.getResponseCode()==200){
                ArrayList<User> result= gson.fromJson(res,new TypeToken<List<User>>(){}.getType());
                return result;
            }else{
                messageServer.set(res);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Posts a StudentAttendance clone without its student, calendar and curriculum objects,
     * serialized with Gson, and returns the server's Long reply.
     */
    public static Long postStudentAttendance(Context context, StudentAttendance studentAttendance, User user, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/PostStudentAttendance";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            // The clone happens inside the try, so a failing clone or cast is caught and gives
            // null.
            StudentAttendance temp=(StudentAttendance) studentAttendance.clone();
            temp.student=null;
            temp.calendar=null;
            temp.curriculum=null;
            post.addFormField("studentAttendance",gson.toJson(temp));
            String res =post.post();
            if (post.getResponseCode()==200){
                return gson.fromJson(res,Long.class);
            }else{
                messageServer.set(res);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Posts a StudentDiscipline clone without its student, curriculum and calendar objects, and
     * returns the server's Long reply.
     */
    public static Long postStudentDiscipline(Context context, StudentDiscipline studentDiscipline, User user, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/PostStudentDiscipline";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            StudentDiscipline temp=(StudentDiscipline) studentDiscipline.clone();
            temp.student=null;
            temp.curriculum=null;
            temp.calendar=null;
            post.addFormField("studentDiscipline",gson.toJson(temp));
            String res =post.post();
            if (post.getResponseCode()==200){
                return gson.fromJson(res,Long.class);
            }else{
                messageServer.set(res);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Posts a StudentExam clone without its curriculum, exam, question and student objects, and
     * returns the server's Long reply. PostStudentExam calls it.
     */
    public static Long postStudentExam(Context context, StudentExam studentExam, User user, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/PostStudentExam";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            // Gson still writes the four cleared relations as explicit nulls under their
            // UpperCamelCase keys.
            StudentExam temp=(StudentExam) studentExam.clone();
            temp.curriculum=null;
            temp.exam=null;
            temp.question=null;
            temp.student=null;

            post.addFormField("studentExam",gson.toJson(temp));
            String res =post.post();
            if (post.getResponseCode()==200){
                return gson.fromJson(res,Long.class);
            }else{
                messageServer.set(res);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Posts an ExamQuestion and returns the server's Long reply.
     */
    public static Long postExamQuestion(Context context, ExamQuestion examQuestion, User user, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/PostExamQuestion";
        try {

            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);

            // Unlike the other entity posts, the question is serialized directly with Gson, with
            // no clone and no relations cleared.
            post.addFormField("examQuestion",gson.toJson(examQuestion));
            String res =post.post();
            if (post.getResponseCode()==200){
                return gson.fromJson(res,Long.class);
            }else{
                messageServer.set(res);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uploads system logs in size-limited batches and returns one Boolean per input log. The
     * Booleans of each batch reply are appended in order, and any shortfall is filled with false,
     * so the result is never null once the online check passes.
     */
    public static ArrayList<Boolean> postSystemLog(Context context,ArrayList<SystemLog> systemLogs, User user, AtomicReference<Object> messageServer){
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/postSystemLog";
        // threadList is reused as the current batch and cleared at the start of every pass of the
        // outer loop.
        ArrayList<SystemLog> threadList = new ArrayList<>();
        ArrayList<Boolean> results = new ArrayList<>();
        try {
            // i persists across passes of the outer loop, so each batch resumes at the first log
            // not yet placed in an earlier batch.
            int i=0;
            // logs are sent in batches whose JSON stays under 400 KB
            while (true) {
                boolean isBreak = false;
                threadList.clear();
                for (; i < systemLogs.size(); i++) {
                    // Each log is cloned and has its device ID cleared before its payloads are
                    // compressed, and only the clone goes into the batch.
                    SystemLog sl = (SystemLog) systemLogs.get(i).clone();
                    sl.setDeviceID(null);
                    if (!StringTools.isNullOrWhiteSpace(sl.getRequestData())) {
                        // Request data is cut to its first 5000 characters before compression; for
                        // example, a 7000-character request keeps characters 0 to 4999.
                        if (sl.getRequestData().length() > 5000) {
                            sl.setRequestData(sl.getRequestData().substring(0, 5000));
                        }
                        sl.setRequestData(ZipTools.compressString(sl.getRequestData()));
                    }
                    if (!StringTools.isNullOrWhiteSpace(sl.getResponseData())) {
                        // Response data is compressed without a length cap, which the size check
                        // below then has to absorb.
                        sl.setResponseData(ZipTools.compressString(sl.getResponseData()));
                    }

                    threadList.add(sl);
                    try {
                        // The whole batch is serialized again on each addition, and the limit is
                        // measured in characters, 400*1024 = 409600, not bytes. Going over it
                        // jumps into the catch block.
                        if (gson.toJson(threadList).length() > 400*1024) {
                            throw new Exception();
                        }
                    } catch (Exception ex) {
                        // Because break skips i++, i still points at the removed log, and the next
                        // pass clones it again from systemLogs. Example: three logs of about
                        // 300,000 characters each give three batches of one log apiece.
                        if (threadList.size()>1) {
                            // the log that overflowed starts the next batch
                            isBreak = true;
                            threadList.remove(threadList.size() - 1);
                            break;
                        }else{
                            // A lone log that is over the limit stays in the batch with its
                            // request data emptied, so the loop never stalls on it. Its compressed
                            // response data is kept, and the loop moves on to the next log.
                            sl.setRequestData("");
                        }
                    }
                }


                // Each batch gets a fresh HttpPostData with freshly built headers. An empty
                // systemLogs skips the inner loop, and one empty batch is still posted.
                HttpPostData post = new HttpPostData(url, charset);
                addBaseHeaders(context, post, user);
                // The batch JSON is compressed once more as a single string for the systemLogs
                // form field.
                String compressedLog= ZipTools.compressString(gson.toJson(threadList));
                post.addFormField("systemLogs", compressedLog);
                String res = post.post();
                res=ZipTools.decompressString(res);
                if (post.getResponseCode()==200){
                    // A 200 body that is not a JSON array of booleans throws. The catch then keeps
                    // the results gathered so far, and the padding below fills in the rest.
                    ArrayList<Boolean> result= gson.fromJson(res,new TypeToken<ArrayList<Boolean>>(){}.getType());
                    results.addAll(result);
                    // isBreak is false when the inner loop consumed every remaining log, which
                    // means this was the last batch.
                    if (!isBreak) {
                        break;
                    }
                }else {
                    // A non-200 reply stops the upload, and the logs that were not sent are
                    // reported as false by the padding below.
                    messageServer.set(res);
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Padding keeps the list the same length as systemLogs, marking logs that were never
        // confirmed. For example, 10 logs with 6 results gives 4 false entries.
        for (int j=results.size();j<systemLogs.size();j++){
            results.add(false);
        }
        return results;
    }

    /**
     * Changes the password after hashing both old and new values with Cryptography.encryptToMD5,
     * and returns the server's Long reply.
     */
    public static Long changePassword(Context context, String oldPassword, String newPassword, User user, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/ChangePassword";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            // Both passwords are hashed on the device, so the form carries the digests and not the
            // plain text.
            post.addFormField("oldPassword", Cryptography.encryptToMD5(oldPassword));
            post.addFormField("newPassword", Cryptography.encryptToMD5(newPassword));
            // user must be non-null here: addBaseHeaders skips a null user, but getUserID would
            // throw, and the catch then returns null.
            post.addFormField("userID", user.getUserID());
            String res = post.post();
            if (post.getResponseCode()==200){
                return gson.fromJson(res,Long.class);
            }else if (post.getResponseCode()==401){
                return 401L;
            }else{
                messageServer.set(res);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Asks the server for its version with only the base headers and returns the reply as a
     * String.
     */
    public static String getVersion(Context context, User user, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/GetVersion";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            addBaseHeaders(context, post,user);
            String res = post.post();
            if (post.getResponseCode()==200){
                // The body is read as a JSON string value, and a body that fails to parse is
                // caught and gives null.
                return gson.fromJson(res,String.class);
            }else {
                messageServer.set(res);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Logs in with a username and password and returns the User the server sends back, or null
     * after an error reply, with the body in messageServer.
     */
    public static User login(Context context, String username, String password, AtomicReference<Object> messageServer) {
        if (!ConnectTools.isOnline(context)) return null;
        String url = "http://portal.example/ClientService/Login";
        try {
            HttpPostData post = new HttpPostData(url, charset);
            // Login sets its own three headers instead of calling addBaseHeaders, so the request
            // carries no version, device or IMEI headers.
            post.addHeaderField("Authorization", getAuthorization(username, password));
            post.addHeaderField("App", context.getPackageName());
            post.addHeaderField("Date", getDate());
            String res = post.post();
            if (post.getResponseCode()==200){
                return gson.fromJson(res,User.class);
            }else{
                messageServer.set(res);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Adds the headers shared by almost every request: credentials, a timestamp, app and OS
     * versions, device brand and model, package name and, when permitted, the IMEI.
     */
    private static void addBaseHeaders(Context context, HttpPostData post, User user) {
        try {
            // Without a user, no Authorization header is added, and the request still goes out
            // with the remaining headers.
            if (user!=null){
                post.addHeaderField("Authorization", getAuthorization(user.getUsername(), user.getPassword()));
            }
            post.addHeaderField("Date", getDate());

            // The version values are converted to text by concatenation, so a version code of 12
            // is sent as "12".
            post.addHeaderField("VersionCode", "" + PhoneInfo.getPackageVersionCode(context));
            post.addHeaderField("VersionName", ""+ PhoneInfo.getPackageVersionName(context));
            post.addHeaderField("OsVersion", ""+ PhoneInfo.getOsVersion());
            post.addHeaderField("DeviceBrand", PhoneInfo.getDeviceBrand());
            post.addHeaderField("DeviceModel", PhoneInfo.getDeviceModel());
            post.addHeaderField("App", context.getPackageName());
            // The IMEI header is added only when READ_PHONE_STATE has been granted; otherwise the
            // header is left out.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                post.addHeaderField("IMEI", PhoneInfo.getIMEI(context));
            }


        }catch (Exception e){
            // An exception stops adding further headers, but the caller still sends the request
            // with whatever headers were set before it.
            e.printStackTrace();
        }
    }
    /**
     * Builds an HTTP Basic Authorization value from the username and password.
     */
    private static String getAuthorization(String username, String password){
        // A null username or password becomes the text "null" through concatenation, and a colon
        // inside the username would be ambiguous for the server.
        String concat = username + ":" + password;
        // NO_WRAP keeps the value on one line, and URL_SAFE uses - and _ in place of + and /. For
        // example, "a:b" encodes to YTpi, giving "Basic YTpi". getBytes uses the platform's
        // default charset.
        String authorization = "Basic " + Base64.encodeToString(concat.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
        return authorization;
    }
    /**
     * Current time used for the Date header, sent as milliseconds since the epoch rather than an
     * HTTP date string.
     */
    private static String getDate() {
        long date = Calendar.getInstance().getTimeInMillis();
        // The millisecond count is converted to decimal text, so a time 1000 ms after the epoch is
        // sent as "1000".
        return "" + date;
    }
}
