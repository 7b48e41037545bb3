/*
 * Creates and migrates the app's local SQLite database "Classroom" through Android's
 * SQLiteOpenHelper. Each table's CREATE TABLE text is kept in a private constant. onCreate runs
 * all of them and then seeds lookup rows for content types, content properties, resource types,
 * resource properties and course levels. The helper compares the version stored in the file with
 * DATABASE_VERSION: it calls onCreate for a new file and onUpgrade for an older one. onUpgrade
 * picks a chain of private UpgradeV_ steps from the stored version and runs it in one transaction;
 * most steps reshape a table by renaming it, creating the new shape, copying rows and dropping the
 * old copy.
 */
package ideal.DataAccess;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import ideal.IDE.Utility.MessageBox;

/**
 * دسترسی به بانک اطلاعاتی sqlite
 */
public class DataAccessBase extends SQLiteOpenHelper {
    /**
     * Context given to the constructor. In this class it is read only by the two error handlers,
     * which pass it to MessageBox.show. It is package-private, so other classes in
     * ideal.DataAccess can reach it as well.
     */
    Context context;
    /**
     * Schema version written into the database file. When an opened file holds a lower number, the
     * helper calls onUpgrade with the old number and this one. Every old version needs a branch in
     * onUpgrade that calls setTransactionSuccessful; without one, the nested transaction ends
     * unmarked and the helper's own version write is rolled back with it.
     */
    private static final int DATABASE_VERSION = 15;
    /**
     * Database file name. Every instance of this helper opens the same file, so all of them share
     * one schema and one stored version number.
     */
    private static final String DATABASE_NAME = "Classroom";

    /**
     * Only records the name, version and context. SQLiteOpenHelper opens the file lazily, so
     * onCreate or onUpgrade run on the first getWritableDatabase or getReadableDatabase call, not
     * during construction.
     */
    public DataAccessBase(Context context) {
        // Passing null as the cursor factory makes the helper use SQLite's default cursor class
        // for every query.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Called each time the database is opened, after any create or upgrade has finished. It adds
     * nothing to the base behaviour, so this class leaves connection settings such as foreign-key
     * enforcement at the helper's defaults.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    /**
     * DDL for the account table. UserID is text, so SQLite never fills it in and every insert must
     * supply it. Sizes such as varchar(16) or bigint(19) are not enforced: SQLite maps each
     * declared type to an affinity and stores longer values unchanged. The name is bracket-quoted
     * here, while other tables' FOREIGN KEY clauses write User unquoted, and SQLite accepts both
     * forms.
     */
    private static final String TABLE_USER =
            "  CREATE TABLE [User]" +
                    " (UserID                   varchar(16) NOT NULL," +
                    "  Username                 varchar(100) NOT NULL," +
                    "  Password                 varchar(100) NOT NULL," +
                    "  Enable                   integer(1)," +
                    "  ExpireDate               varchar(20)," +
                    "  Des                      varchar(255)," +
                    "  LastHeartbeat            varchar(20)," +
                    "  ResourceID               varchar(16)," +
                    "  ResourceTypeID           bigint(19)," +
                    "  IsOnline                 integer(1)," +
                    "  ConnectionID             varchar(100)," +
                    "  UnreadMessageCount       integer(10)," +
                    "  LastMessageDate          bigint(19)," +
                    "  LastConnectID            varchar(16)," +
                    "  OAModifyDate             bigint(19)," +
                    " CONSTRAINT PK_User PRIMARY KEY (UserID)," +
                    " FOREIGN KEY(LastConnectID) REFERENCES ServiceConnect(ConnectID) ON UPDATE Cascade ON DELETE Cascade," +
                    " FOREIGN KEY(ResourceID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade," +
                    " FOREIGN KEY(ResourceTypeID) REFERENCES ResourceType(ResourceTypeID) ON UPDATE Cascade ON DELETE Cascade);";

    /**
     * Tree of content kinds: ParentID holds another row's ContentTypeID, and onCreate gives
     * top-level rows ParentID 0, which no seeded row uses as its ID. ContentTypeID is declared
     * exactly INTEGER and is the only primary-key column, so SQLite makes it an alias for the
     * rowid, and an insert that omits it gets a number assigned.
     */
    private static final String TABLE_CONTENTTYPE =
            "  CREATE TABLE ContentType " +
                    " (ContentTypeID  INTEGER NOT NULL," +
                    " ContentTypeName varchar(255)," +
                    " ParentID bigint(19)," +
                    " Icon varchar(255)," +
                    " Des varchar(255)," +
                    " CONSTRAINT PK_ContentType PRIMARY KEY (ContentTypeID));";

    /**
     * Same tree layout as ContentType, keyed by an INTEGER rowid alias. User, Resource,
     * ResourceProperty, CourseLevel, RoleMember and RoleOperation all point at ResourceTypeID, so
     * the seeded IDs act as fixed codes throughout the schema.
     */
    private static final String TABLE_RESOURCETYPE =
            "  CREATE TABLE ResourceType " +
                    " (ResourceTypeID  INTEGER NOT NULL," +
                    " ResourceTypeName varchar(255)," +
                    " ParentID bigint(19)," +
                    " Icon varchar(255)," +
                    " Des varchar(255)," +
                    " CONSTRAINT PK_ResourceType PRIMARY KEY (ResourceTypeID));";

    /**
     * Row for any resource. Many tables point their StudentID, TeacherID, OwnerID, SchoolID,
     * BankID or PartnerID columns here, and TypeID links each resource to a ResourceType.
     * ResourceID is text and must be supplied by the caller. IsActive and IsDelete are declared
     * integer(1), but SQLite has no boolean type, so they hold whatever integers are written.
     */
    private static final String TABLE_RESOURCE =
            "  CREATE TABLE Resource" +
                    " (ResourceID   varchar(16) NOT NULL," +
                    "  ShareCode     varchar(255)," +
                    "  ResourceName  varchar(255)," +
                    "  NickName      varchar(255)," +
                    "  Icon          varchar(255)," +
                    "  Tags          varchar(255)," +
                    "  TypeID        bigint(19)," +
                    "  RegisterDate  varchar(20)," +
                    "  Gender        integer(10)," +
                    "  BirthDate     varchar(20)," +
                    "  Des           varchar(255)," +
                    "  ResourceCode  varchar(255)," +
                    "  CalendarText  varchar(255)," +
                    "  IsActive      integer(1)," +
                    "  OAModifyDate     bigint(19)," +
                    "  IsDelete         integer(1)," +
                    "  ConnectNumber    varchar(255)," +
                    " CONSTRAINT PK_Resource PRIMARY KEY (ResourceID)," +
                    " FOREIGN KEY(TypeID) REFERENCES ResourceType(ResourceTypeID) ON UPDATE Cascade ON DELETE Cascade);";

    /**
     * Defines the extra fields a resource type can carry; the values themselves go into
     * ResourceValue, keyed by resource and PropertyID. DataType is a small integer code, and the
     * seed rows use 0, 1 and 2.
     */
    private static final String TABLE_RESOURCEPROPERTY =
            "  CREATE TABLE ResourceProperty " +
                    " (PropertyID  INTEGER NOT NULL," +
                    " ResourceTypeID bigint(19)," +
                    " Property varchar(255)," +
                    " DataType integer(10)," +
                    " Des varchar(255)," +
                    " CONSTRAINT PK_ResourceProperty PRIMARY KEY (PropertyID)," +
                    " FOREIGN KEY(ResourceTypeID) REFERENCES ResourceType(ResourceTypeID) ON UPDATE Cascade ON DELETE Cascade);";

    /**
     * Levels that courses hang under. SchoolTypeID points at a ResourceType row; onCreate fills it
     * for levels 1 to 27 and leaves it NULL for 28 to 32. UpgradeV_9 rebuilds older tables into
     * this same shape, with ParentID and Icon.
     */
    private static final String TABLE_COURSELEVEL =
            "  CREATE TABLE CourseLevel" +
                    "(LevelID      INTEGER NOT NULL," +
                    " LevelName     varchar(255)," +
                    " SchoolTypeID  bigint(19)," +
                    " ParentID      integer(10)," +
                    " Icon          varchar(255)," +
                    " CONSTRAINT PK_CourseLevel PRIMARY KEY (LevelID)," +
                    " FOREIGN KEY(SchoolTypeID) REFERENCES ResourceType(ResourceTypeID) ON UPDATE Cascade ON DELETE Cascade);";

    /**
     * Link from one Resource row to another, keyed by the ordered pair, so A to B and B to A are
     * separate rows and each can exist once. ResourceTypeID is NOT NULL with no default, so every
     * insert must name it; UpgradeV_4 writes 0 there for copied rows.
     */
    private static final String TABLE_RESOURCELINK =
            "  CREATE TABLE ResourceLink" +
                    " (ResourceID   varchar(16) NOT NULL," +
                    "  LinkID       varchar(16) NOT NULL," +
                    "  ResourceTypeID           bigint(19)  NOT NULL," +
                    "  Des          varchar(255)," +
                    " CONSTRAINT PK_ResourceLink PRIMARY KEY (ResourceID,LinkID)," +
                    " FOREIGN KEY(ResourceID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade," +
                    " FOREIGN KEY(LinkID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade);";

    /**
     * Four-part key: a resource can appear once for each combination of level, course and lesson.
     * LessonID refers to Content(ContentID) and CourseID to Course.
     */
    private static final String TABLE_RESOURCECOURSE =
            "  CREATE TABLE ResourceCourse" +
                    " (ResourceID   varchar(16) NOT NULL," +
                    "  LevelID      integer(10) NOT NULL," +
                    "  CourseID     bigint(19) NOT NULL," +
                    "  LessonID     varchar(16) NOT NULL," +
                    "  CONSTRAINT PK_ResourceCourse PRIMARY KEY (ResourceID,LevelID,CourseID,LessonID)," +
                    " FOREIGN KEY(ResourceID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade," +
                    " FOREIGN KEY(LevelID) REFERENCES CourseLevel(LevelID) ON UPDATE Cascade ON DELETE Cascade," +
                    " FOREIGN KEY(CourseID) REFERENCES Course(CourseID) ON UPDATE Cascade ON DELETE Cascade," +
                    " FOREIGN KEY(LessonID) REFERENCES Content(ContentID) ON UPDATE Cascade ON DELETE Cascade);";

    /**
     * One value per resource and property pair. Value is varchar whatever the property's DataType
     * says. Because of the pair key, a second plain insert for the same pair fails with a
     * constraint error.
     */
    private static final String TABLE_RESOURCEVALUE =
            "  CREATE TABLE ResourceValue " +
                    " (ResourceID varchar(16) NOT NULL," +
                    " PropertyID bigint(19) NOT NULL," +
                    " Value varchar(255)," +
                    " CONSTRAINT PK_ResourceValue PRIMARY KEY (ResourceID,PropertyID)," +
                    " FOREIGN KEY(ResourceID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade," +
                    " FOREIGN KEY(PropertyID) REFERENCES ResourceProperty(PropertyID) ON UPDATE Cascade ON DELETE Cascade);";

    /**
     * Field definitions for content types, mirroring ResourceProperty; values are stored in
     * ContentValue. ContentTypeID ties each definition to one node of the ContentType tree.
     */
    private static final String TABLE_CONTENTPROPERTY =
            "  CREATE TABLE ContentProperty " +
                    "(PropertyID       INTEGER NOT NULL," +
                    "  Property         varchar(255)," +
                    "  DataType         integer(10)," +
                    "  ContentTypeID    bigint(19)," +
                    "  Des              varchar(255)," +
                    " CONSTRAINT PK_ContentProperty PRIMARY KEY (PropertyID)," +
                    " FOREIGN KEY(ContentTypeID) REFERENCES ContentType(ContentTypeID) ON UPDATE Cascade ON DELETE Cascade);";

    /**
     * Rows link a UserID to an OperationID with an IsGrant flag and a free-text Condition column.
     * RoleMemberID is bigint(19), not INTEGER, so it is not a rowid alias and every insert must
     * give it explicitly.
     */
    private static final String TABLE_ROLEMEMBER =
            "  CREATE TABLE RoleMember " +
                    "(RoleMemberID     bigint(19) NOT NULL," +
                    "  UserID           varchar(16) NOT NULL," +
                    "  OperationID      integer(10)," +
                    "  IsGrant          integer(1)," +
                    "  [Condition]      varchar(255)," +
                    " CONSTRAINT PK_RoleMember PRIMARY KEY (RoleMemberID)," +
                    " FOREIGN KEY(RoleMemberID) REFERENCES ResourceType(ResourceTypeID) ON UPDATE Cascade ON DELETE Cascade," +
                    " FOREIGN KEY(UserID) REFERENCES [User](UserID) ON UPDATE Cascade ON DELETE Cascade," +
                    " FOREIGN KEY(OperationID) REFERENCES Operation(OperationID) ON UPDATE Cascade ON DELETE Cascade);";

    /**
     * Pairs a RoleID, held as a ResourceType ID, with a PermissionID that refers to Operation; the
     * composite key allows each pairing only once.
     */
    private static final String TABLE_ROLEOPERATION =
            "  CREATE TABLE RoleOperation " +
                    " (RoleID bigint(19) NOT NULL," +
                    " PermissionID integer(10) NOT NULL," +
                    " CONSTRAINT PK_RoleOperation PRIMARY KEY (RoleID,PermissionID)," +
                    " FOREIGN KEY(RoleID) REFERENCES ResourceType(ResourceTypeID) ON UPDATE Cascade ON DELETE Cascade," +
                    " FOREIGN KEY(PermissionID) REFERENCES Operation(OperationID) ON UPDATE Cascade ON DELETE Cascade);";

    /**
     * Log rows that may refer to an Operation and an owning Resource. LogType is NOT NULL with no
     * default, so every insert must set it, while LogID is an INTEGER rowid alias and may be left
     * out. Date is bracket-quoted here and in ServiceConnect.
     */
    private static final String TABLE_SERVICELOG =
            "  CREATE TABLE ServiceLog " +
                    "(LogID        INTEGER NOT NULL," +
                    "  [Date]       varchar(20)," +
                    "  Des          varchar(1000)," +
                    "  Geo          varchar(255)," +
                    "  LogType      integer(10) NOT NULL," +
                    "  InsertDate   varchar(50)," +
                    "  OperationID  integer(10)," +
                    "  OwnerID          varchar(16)," +
                    " CONSTRAINT PK_ServiceLog PRIMARY KEY (LogID)," +
                    " FOREIGN KEY(OperationID) REFERENCES Operation(OperationID) ON UPDATE Cascade ON DELETE Cascade," +
                    " FOREIGN KEY(OwnerID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade);";

    /**
     * Operation catalogue that RoleMember, RoleOperation and ServiceLog refer to. onCreate seeds
     * no rows into it.
     */
    private static final String TABLE_OPERATION =
            "  CREATE TABLE Operation" +
                    " (OperationID      INTEGER NOT NULL," +
                    "  OperationName    varchar(255)," +
                    "  Des              varchar(255)," +
                    " CONSTRAINT PK_Operation PRIMARY KEY (OperationID));";

    /**
     * Table for content of every kind: TypeID points into the ContentType tree, and Curriculum,
     * ResourceCourse, ExamQuestion, StudentExam and ServiceConnect refer to ContentID. Exam uses a
     * ContentID as its own key, so an exam is a Content row plus an Exam row with the same ID.
     * Viewed, Commented, Liked and Downloaded have no default and stay NULL until written.
     */
    private static final String TABLE_CONTENT =
            "  CREATE TABLE Content " +
                    "(ContentID    varchar(16) NOT NULL," +
                    "  ShareCode    varchar(255)," +
                    "  Title        varchar(255)," +
                    "  TypeID       bigint(19)," +
                    "  Icon         varchar(255)," +
                    "  Tags         varchar(255)," +
                    "  Des          varchar(255)," +
                    "  OwnerID      varchar(16) ," +
                    "  CreatorID    varchar(16) ," +
                    "  CreateDate   varchar(20)," +
                    "  ModifyDate   varchar(20)," +
                    "  ContentFile  varchar(255)," +
                    "  EditorID     varchar(16)," +
                    "  Viewed       bigint(19)," +
                    "  Commented    bigint(19)," +
                    "  Liked        bigint(19)," +
                    "  Geo          varchar(255)," +
                    "  Downloaded   bigint(19)," +
                    "  OAModifyDate     bigint(19)," +
                    "  IsDelete         integer(1)," +
                    " CONSTRAINT PK_Content PRIMARY KEY (ContentID)," +
                    " FOREIGN KEY(TypeID) REFERENCES ContentType(ContentTypeID) ON UPDATE Cascade ON DELETE Cascade);";

    /**
     * Values for ContentProperty definitions, one per content and property pair, laid out the same
     * way as ResourceValue.
     */
    private static final String TABLE_CONTENTVALUE =
            "  CREATE TABLE ContentValue " +
                    "(ContentID    varchar(16) NOT NULL," +
                    "  PropertyID   bigint(19) NOT NULL," +
                    "  Value        varchar(255)," +
                    " CONSTRAINT PK_ContentValue PRIMARY KEY (ContentID,PropertyID)," +
                    " FOREIGN KEY(ContentID) REFERENCES Content(ContentID) ON UPDATE Cascade ON DELETE Cascade," +
                    " FOREIGN KEY(PropertyID) REFERENCES ContentProperty(PropertyID) ON UPDATE Cascade ON DELETE Cascade);";

    /**
     * Directed link between two Content rows; the key allows one row for each ordered pair.
     */
    private static final String TABLE_CONTENTLINK =
            "  CREATE TABLE ContentLink " +
                    "(ContentID    varchar(16) NOT NULL," +
                    "  LinkID       varchar(16) NOT NULL," +
                    "  Des          varchar(255)," +
                    " CONSTRAINT PK_ContentLink PRIMARY KEY (ContentID,LinkID)," +
                    " FOREIGN KEY(ContentID) REFERENCES Content(ContentID) ON UPDATE Cascade ON DELETE Cascade," +
                    " FOREIGN KEY(LinkID) REFERENCES Content(ContentID) ON UPDATE Cascade ON DELETE Cascade);";

    /**
     * Course catalogue keyed by an INTEGER rowid alias. Dates appear twice: StartDate and EndDate
     * as varchar(20) text, and OAStartDate and OAEndDate as bigint; Curriculum, Exam, Finance and
     * the student tables use the same paired layout. Code is the column that UpgradeV_15 adds to
     * older databases by rebuilding the table.
     */
    private static final String TABLE_COURSE =
            "  CREATE TABLE Course" +
                    " (CourseID         INTEGER NOT NULL," +
                    "  CourseName       varchar(255)," +
                    "  LevelID          integer(10)," +
                    "  FixPrice         INTEGER," +
                    "  StartDate        varchar(20)," +
                    "  EndDate          varchar(20)," +
                    "  OAStartDate      bigint(19)," +
                    "  OAEndDate        bigint(19)," +
                    "  Duration         float(10)," +
                    "  DurationType     integer(10)," +
                    "  Prerequisite     varchar(255)," +
                    "  ParentID         bigint(19)," +
                    "  Des              varchar(255)," +
                    "  OwnerID          varchar(16)," +
                    "  Capacity         integer(10)," +
                    "  RegisterCount     integer(10)," +
                    "  FreeDays             integer(10)," +
                    "  Icon             varchar(255)," +
                    "  OAModifyDate     bigint(19)," +
                    "  IsDelete         integer(1)," +
                    "  Status           integer(10)," +
                    "  Code             varchar(50)," +
                    " CONSTRAINT PK_Course PRIMARY KEY (CourseID)," +
                    " FOREIGN KEY(LevelID) REFERENCES CourseLevel(LevelID) ON UPDATE Cascade ON DELETE Cascade," +
                    " FOREIGN KEY(OwnerID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade);";

    /**
     * Links a class, teacher, course, lesson and school with dates, capacity, prices, exam date
     * and colour. Syllabus and WorkLoad are varchar with no length, which still gives them text
     * affinity. CurriculumCalendar, StudentClass, StudentExam, StudentAttendance,
     * StudentDiscipline and ConnectGroup all refer to CurriculumID.
     */
    private static final String TABLE_CURRICULUM =
            "  CREATE TABLE Curriculum" +
                    " (CurriculumID     INTEGER NOT NULL," +
                    "  ClassID          varchar(16)," +
                    "  TeacherID        varchar(16)," +
                    "  CourseID         bigint(19)," +
                    "  LessonID         varchar(16)," +
                    "  SchoolID         varchar(16)," +
                    "  StartDate        varchar(20)," +
                    "  EndDate          varchar(20)," +
                    "  OAStartDate      bigint(19)," +
                    "  OAEndDate        bigint(19)," +
                    "  OAExamDate       bigint(19)," +
                    "  ClassCapacity    integer(10)," +
                    "  PracticalPrice   INTEGER," +
                    "  TheoreticalPrice INTEGER," +
                    "  ExamDate         varchar(20)," +
                    "  Color            varchar(20)," +
                    "  Des              varchar(255)," +
                    "  Syllabus         varchar," +
                    "  WorkLoad         varchar," +
                    "  OAModifyDate     bigint(19)," +
                    "  IsDelete         integer(1)," +
                    " CONSTRAINT PK_Curriculum PRIMARY KEY (CurriculumID)," +
                    " FOREIGN KEY(TeacherID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade," +
                    " FOREIGN KEY(SchoolID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade," +
                    " FOREIGN KEY(CourseID) REFERENCES Course(CourseID) ON UPDATE Cascade ON DELETE Cascade," +
                    " FOREIGN KEY(LessonID) REFERENCES Content(ContentID) ON UPDATE Cascade ON DELETE Cascade);";

    /**
     * Calendar entries of a curriculum, each with a Weekday and a text and a bigint from/to pair.
     * CalendarID is an INTEGER rowid alias that ServiceConnect, StudentAttendance and
     * StudentDiscipline refer to. UpgradeV_10 resets OAModifyDate to 0 on every row of this table.
     */
    private static final String TABLE_CURRICULUMCALENDAR =
            "  CREATE TABLE CurriculumCalendar " +
                    "(CalendarID   INTEGER NOT NULL," +
                    "  CurriculumID bigint(19)," +
                    "  Weekday      integer(10)," +
                    "  FromDate     varchar(20)," +
                    "  ToDate       varchar(20)," +
                    "  OAFromDate   bigint(19)," +
                    "  OAToDate     bigint(19)," +
                    "  SyllabusIDs  varchar(255)," +
                    "  Des          varchar(255)," +
                    "  OwnerID      varchar(16) ," +
                    "  EventType    integer(1)," +
                    "  IsStart      integer(1)," +
                    "  OAModifyDate     bigint(19)," +
                    "  IsDelete         integer(1)," +
                    " CONSTRAINT PK_CurriculumCalendar PRIMARY KEY (CalendarID)," +
                    " FOREIGN KEY(OwnerID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade," +
                    " FOREIGN KEY(CurriculumID) REFERENCES Curriculum(CurriculumID) ON UPDATE Cascade ON DELETE Cascade);";

    /**
     * The only table whose key uses AUTOINCREMENT, so SQLite never reuses a deleted SystemLogID
     * and keeps the highest one issued in sqlite_sequence. RequestData and ResponseData default to
     * an empty string when an insert leaves them out, and every other column defaults to NULL.
     */
    private static final String TABLE_SYSTEMLOG =
            "  CREATE TABLE SystemLog" +
                    " (SystemLogID INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "  DateTime     varchar(20)," +
                    "  OwnerID      varchar(16)," +
                    "  DeviceID     varchar(16)," +
                    "  AppVersion   varchar(50)," +
                    "  Request      varchar(50)," +
                    "  RequestData  text DEFAULT ''," +
                    "  Response     varchar(50)," +
                    "  ResponseData text DEFAULT ''," +
                    "  LogType      integer(10)," +
                    "  Des          varchar(255));";

    /**
     * Event row between users: SenderID and ReceiverID refer to User, GroupID to ConnectGroup,
     * MessageID to Message, ContentID to Content and CalendarID to CurriculumCalendar. ConnectID
     * is text and supplied by the caller. User and ConnectGroup point back here through
     * LastConnectID, so the references run both ways; SQLite accepts such cycles because it does
     * not check FOREIGN KEY clauses at CREATE TABLE time.
     */
    private static final String TABLE_SERVICECONNECT =
            "  CREATE TABLE ServiceConnect" +
                    " (ConnectID    varchar(16) NOT NULL," +
                    "  SenderID     varchar(16)," +
                    "  ReceiverID   varchar(16)," +
                    "  MessageID    varchar(16)," +
                    "  ContentID    varchar(16)," +
                    "  GroupID      varchar(16)," +
                    "  [Date]       varchar(20)," +
                    "  OADate       bigint(19)," +
                    "  TypeID       integer(10)," +
                    "  ParentID     varchar(16)," +
                    "  Geo          varchar(255)," +
                    "  Status       integer(10)," +
                    "  CalendarID   bigint(19)," +
                    "  OAModifyDate     bigint(19)," +
                    "  IsDelete         integer(1)," +
                    "  IsBookmark         integer(1)," +
                    " CONSTRAINT PK_ServiceConnect PRIMARY KEY (ConnectID)," +
                    " FOREIGN KEY(SenderID) REFERENCES User(UserID) ON UPDATE Cascade ON DELETE Cascade," +
                    " FOREIGN KEY(CalendarID) REFERENCES CurriculumCalendar(CalendarID) ON UPDATE Cascade ON DELETE Cascade," +
                    " FOREIGN KEY(GroupID) REFERENCES ConnectGroup(GroupID) ON UPDATE Cascade ON DELETE Cascade," +
                    " FOREIGN KEY(ReceiverID) REFERENCES User(UserID) ON UPDATE Cascade ON DELETE Cascade," +
                    " FOREIGN KEY(MessageID) REFERENCES Message(MessageID) ON UPDATE Cascade ON DELETE Cascade," +
                    " FOREIGN KEY(ContentID) REFERENCES Content(ContentID) ON UPDATE Cascade ON DELETE Cascade);";

    /**
     * Subject and Text are both NOT NULL with no default, so an insert that omits either one
     * fails.
     */
    private static final String TABLE_MESSAGE =
            "  CREATE TABLE Message " +
                    "(MessageID    varchar(16) NOT NULL," +
                    "  Subject      varchar(255) NOT NULL," +
                    "  Text         varchar(255) NOT NULL," +
                    " CONSTRAINT PK_Message PRIMARY KEY (MessageID));";

    /**
     * Exam settings keyed by ExamID, which is also a ContentID. Unlike most clauses here, this
     * FOREIGN KEY has no ON UPDATE or ON DELETE action. So, while enforcement is on, a Content row
     * that still has an Exam row cannot be deleted or re-keyed.
     */
    private static final String TABLE_EXAM =
            "  CREATE TABLE Exam" +
                    " (ExamID           varchar(16) NOT NULL," +
                    "  CurriculumID     bigint(19)," +
                    "  MinMark          float(10)," +
                    "  MarkType         integer(10)," +
                    "  MaxMark          float(10)," +
                    "  ExamType         integer(10)," +
                    "  ExamDate         varchar(20)," +
                    "  OAExamDate       bigint(19)," +
                    "  ExamFinishDate   varchar(20)," +
                    "  OAExamFinishDate     bigint(19)," +
                    "  Des              varchar(255)," +
                    "  OAModifyDate     bigint(19)," +
                    "  IsDelete         integer(1)," +
                    "  IsStart         integer(1)," +
                    " FOREIGN KEY(ExamID) REFERENCES Content(ContentID)," +
                    " CONSTRAINT PK_Exam PRIMARY KEY (ExamID));";

    /**
     * Questions of an exam, one row per exam and question pair, with Barom as a float column.
     * Options and OptionsContent are varchar with no length. The key constraint is named
     * PK_ExamContent; constraint names do not change behaviour.
     */
    private static final String TABLE_EXAMQUESTION =
            "  CREATE TABLE ExamQuestion " +
                    "(ExamID           varchar(16) NOT NULL," +
                    "  QuestionID       varchar(16) NOT NULL," +
                    "  Barom            float(10)," +
                    "  QuestionKey      varchar(255)," +
                    "  Options          varchar," +
                    "  OptionsContent   varchar," +
                    " CONSTRAINT PK_ExamContent PRIMARY KEY (ExamID,QuestionID)," +
                    " FOREIGN KEY(ExamID) REFERENCES Exam(ExamID) ON UPDATE Cascade ON DELETE Cascade," +
                    " FOREIGN KEY(QuestionID) REFERENCES Content(ContentID) ON UPDATE Cascade ON DELETE Cascade);";

    /**
     * One answer and grade per student, curriculum, exam and question. UpgradeV_2 and UpgradeV_8
     * both rebuild older tables into exactly this shape.
     */
    private static final String TABLE_STUDENTEXAM =
            "  CREATE TABLE StudentExam" +
                    " (StudentID        varchar(16) NOT NULL," +
                    "  CurriculumID     bigint(19) NOT NULL," +
                    "  ExamID           varchar(16) NOT NULL," +
                    "  QuestionID       varchar(16)  NOT NULL," +
                    "  Answer           varchar(255)," +
                    "  Grade            float(10)," +
                    "  Des              varchar(255)," +
                    "  OAModifyDate     bigint(19)," +
                    " CONSTRAINT PK_ExamAnswer PRIMARY KEY (StudentID,CurriculumID,ExamID,QuestionID)," +
                    " FOREIGN KEY(StudentID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade," +
                    " FOREIGN KEY(CurriculumID) REFERENCES Curriculum(CurriculumID) ON UPDATE Cascade ON DELETE Cascade," +
                    " FOREIGN KEY(ExamID) REFERENCES Exam(ExamID) ON UPDATE Cascade ON DELETE Cascade," +
                    " FOREIGN KEY(QuestionID) REFERENCES Content(ContentID) ON UPDATE Cascade ON DELETE Cascade);";

    /**
     * Enrolment of a student in a curriculum, one row per pair, holding activity counters, a
     * register date and a grade.
     */
    private static final String TABLE_STUDENTCLASS =
            "  CREATE TABLE StudentClass" +
                    " (StudentID        varchar(16) NOT NULL," +
                    "  CurriculumID     bigint(19) NOT NULL," +
                    "  PositiveActivity integer(10)," +
                    "  NegativeActivity integer(10)," +
                    "  RegisterDate     varchar(20)," +
                    "  Grade            float(10)," +
                    "  OAModifyDate     bigint(19)," +
                    " CONSTRAINT PK_Registeration_1 PRIMARY KEY (StudentID,CurriculumID)," +
                    " FOREIGN KEY(StudentID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade," +
                    " FOREIGN KEY(CurriculumID) REFERENCES Curriculum(CurriculumID) ON UPDATE Cascade ON DELETE Cascade);";

    /**
     * Group row with unread count and last-message fields. Order is an SQL keyword, so the column
     * must be bracket-quoted in every statement that uses it, as UpgradeV_11 and UpgradeV_12 do.
     * Both of those steps rebuild older tables into this same shape.
     */
    private static final String TABLE_CONNECTGROUP =
            "  CREATE TABLE ConnectGroup" +
                    " (GroupID              varchar(16) NOT NULL," +
                    "  GroupName            varchar(255)," +
                    "  Icon                 varchar(255)," +
                    "  CreateDate           varchar(19)," +
                    "  OACreateDate         bigint(19)," +
                    "  OwnerID              varchar(16)," +
                    "  Des                  varchar(255) ," +
                    "  Status               integer(10)," +
                    "  CurriculumID         bigint(19)," +
                    "  OAModifyDate         bigint(19)," +
                    "  IsDelete             integer(1)," +
                    "  UnreadMessageCount       integer(10)," +
                    "  LastMessageDate          bigint(19)," +
                    "  LastConnectID            varchar(16)," +
                    "  [Order]                integer(10)," +
                    "  GroupType                integer(10)," +
                    " CONSTRAINT PK_ConnectGroup PRIMARY KEY (GroupID)," +
                    " FOREIGN KEY(LastConnectID) REFERENCES ServiceConnect(ConnectID) ON UPDATE Cascade ON DELETE Cascade," +
                    " FOREIGN KEY(CurriculumID) REFERENCES Curriculum(CurriculumID) ON UPDATE Cascade ON DELETE Cascade," +
                    " FOREIGN KEY(OwnerID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade);";

    /**
     * Membership of users in groups, one row per user and group pair, with an IsAdmin flag and a
     * text and bigint join-date pair.
     */
    private static final String TABLE_CONNECTUSERGROUP =
            "  CREATE TABLE ConnectUserGroup" +
                    " (UserID       varchar(16) NOT NULL," +
                    "  GroupID      varchar(16) NOT NULL," +
                    "  JoinDate     varchar(20)," +
                    "  OAJoinDate   bigint(19)," +
                    "  IsAdmin      integer(1)," +
                    "  OAModifyDate     bigint(19)," +
                    " CONSTRAINT PK_ConnectUserGroup PRIMARY KEY (UserID,GroupID)," +
                    " FOREIGN KEY(UserID) REFERENCES User(UserID) ON UPDATE Cascade ON DELETE Cascade," +
                    " FOREIGN KEY(GroupID) REFERENCES ConnectGroup(GroupID) ON UPDATE Cascade ON DELETE Cascade);";

    /**
     * Money movements with Credit and Debit as INTEGER columns. Four columns point at Resource:
     * AccountOwnerID, PartnerID, BankID and CashierID. GroupID here is INTEGER with no FOREIGN
     * KEY, unlike the text GroupID of ServiceConnect. UpgradeV_5 drops and recreates this table in
     * this shape.
     */
    private static final String TABLE_FINANCE =
            "  CREATE TABLE Finance" +
                    " (FinanceID            varchar(16) NOT NULL," +
                    "  PaymentCode          varchar(255)," +
                    "  AccountOwnerID       varchar(16)," +
                    "  PartnerID            varchar(16)," +
                    "  BankID               varchar(16)," +
                    "  FinanceDate          varchar(20)," +
                    "  OAFinanceDate        bigint(19) ," +
                    "  Credit               INTEGER," +
                    "  Debit                INTEGER," +
                    "  Des                  varchar(255)," +
                    "  PaymentType          integer(10)," +
                    "  MaturityDate         varchar(20)," +
                    "  OAMaturityDate       bigint(19) ," +
                    "  ShareCode            varchar(255)," +
                    "  GroupID              INTEGER," +
                    "  FinanceType          varchar(255)," +
                    "  CashierID            varchar(16)," +
                    "  OAInsertDate         bigint(19) ," +
                    "  IsDelete             integer(1)," +
                    " CONSTRAINT PK_Finance PRIMARY KEY (FinanceID)," +
                    " FOREIGN KEY(BankID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade," +
                    " FOREIGN KEY(AccountOwnerID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade," +
                    " FOREIGN KEY(CashierID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade," +
                    " FOREIGN KEY(PartnerID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade);";

    /**
     * AttendanceID is bigint(19), not INTEGER, so it is not a rowid alias. Every insert must
     * provide it, and a missing value breaks NOT NULL instead of being assigned automatically.
     */
    private static final String TABLE_STUDENTATTENDANCE =
            "  CREATE TABLE StudentAttendance" +
                    " (AttendanceID     bigint(19) NOT NULL," +
                    "  StudentID        varchar(16) NOT NULL," +
                    "  CurriculumID     bigint(19) ," +
                    "  CalendarID       bigint(19) ," +
                    "  AttendanceDate   varchar(20)," +
                    "  OAAttendanceDate     bigint(19)," +
                    "  AttendanceType   integer(10)," +
                    "  Des              varchar(255)," +
                    "  OAModifyDate     bigint(19)," +
                    " CONSTRAINT PK_StudentAttendance PRIMARY KEY (AttendanceID)," +
                    " FOREIGN KEY(StudentID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade," +
                    " FOREIGN KEY(CurriculumID) REFERENCES Curriculum(CurriculumID) ON UPDATE Cascade ON DELETE Cascade," +
                    " FOREIGN KEY(CalendarID) REFERENCES CurriculumCalendar(CalendarID) ON UPDATE Cascade ON DELETE Cascade);";

    /**
     * Discipline rows per student and curriculum with an IsPositive flag; DisciplineID is an
     * INTEGER rowid alias. UpgradeV_3, UpgradeV_6 and UpgradeV_8 each rebuild older tables into
     * this same shape.
     */
    private static final String TABLE_STUDENTDISCIPLINE =
            "  CREATE TABLE StudentDiscipline" +
                    " (DisciplineID     INTEGER NOT NULL," +
                    "  CurriculumID     bigint(19) ," +
                    "  CalendarID       bigint(19) ," +
                    "  DisciplineDate   varchar(20)," +
                    "  OADisciplineDate       bigint(19) ," +
                    "  Des              varchar(255)," +
                    "  DisciplineType   integer(10)," +
                    "  StudentID        varchar(16)," +
                    "  IsPositive       integer(1)," +
                    "  OAModifyDate     bigint(19)," +
                    " CONSTRAINT PK_StudentDiscipline PRIMARY KEY (DisciplineID)," +
                    " FOREIGN KEY(CurriculumID) REFERENCES Curriculum(CurriculumID) ON UPDATE Cascade ON DELETE Cascade," +
                    " FOREIGN KEY(CalendarID) REFERENCES CurriculumCalendar(CalendarID) ON UPDATE Cascade ON DELETE Cascade," +
                    " FOREIGN KEY(StudentID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade);";

    /**
     * Check-up record per resource. Tabs separate column names from their types, and SQLite treats
     * them as whitespace, so the layout does not affect the schema. Most readings are
     * varchar(255), while length, Weight and BMI are float(10). UpgradeV_5 creates this table for
     * older databases.
     */
    private static final String TABLE_HEALTH =
            "  CREATE TABLE Health" +
                    " (HealthID\t        varchar(16) NOT NULL," +
                    "  ResourceID\t    varchar(16)," +
                    "  HealthCase\t    varchar(255)," +
                    "  CheckDate\t    varchar(20)," +
                    "  BloodPressure\tvarchar(255)," +
                    "  BloodSugar\t    varchar(255)," +
                    "  BloodFat\t        varchar(255)," +
                    "  BodyTemperature\tvarchar(255)," +
                    "  Eyesight\t        varchar(255)," +
                    "  Hearing\t        varchar(255)," +
                    "  HeartBeat\t    varchar(255)," +
                    "  length\t        float(10)," +
                    "  Weight\t        float(10)," +
                    "  BMI\t            float(10)," +
                    "  Des\t            varchar(1000)," +
                    "  TypeID\t        integer(10)," +
                    "  OACheckDate\t    bigint(19)," +
                    " CONSTRAINT PK_Health PRIMARY KEY (HealthID)," +
                    " FOREIGN KEY(ResourceID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade);";

    /**
     * One row per SenderID and ReceiverID pair, with an IsGroup flag, an OADate and a
     * ServiceConnectID. SenderID has a FOREIGN KEY to User, but ReceiverID has no FOREIGN KEY
     * clause.
     */
    private static final String TABLE_LASTCONNECT =
            "  CREATE TABLE LastConnect" +
                    " (SenderID          varchar(16) NOT NULL," +
                    "  ReceiverID        varchar(16) NOT NULL," +
                    "  IsGroup            integer(1)," +
                    "  OADate             bigint(19)," +
                    "  ServiceConnectID   varchar(16)," +
                    " CONSTRAINT PK_LastConnect PRIMARY KEY (SenderID,ReceiverID)," +
                    " FOREIGN KEY(SenderID) REFERENCES User(UserID) ON UPDATE Cascade ON DELETE Cascade," +
                    " FOREIGN KEY(ServiceConnectID) REFERENCES ServiceConnect(ServiceConnectID) ON UPDATE Cascade ON DELETE Cascade);";

    /**
     * Called by the helper when the file has no stored version. It runs inside the helper's
     * transaction, creates every table and then inserts the lookup rows.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // One try covers every statement, so the first SQLException skips all statements after it.
        // The catch below does not rethrow, so onCreate returns normally to the helper after
        // reporting the error.
        try {
            // Creation order does not follow dependencies: Exam names Content before Content
            // exists, and User and ServiceConnect name each other. SQLite stores FOREIGN KEY
            // clauses without resolving them at CREATE TABLE time, so the list works in any order
            // and a new table can go anywhere in it.
            db.execSQL(TABLE_EXAM);
            db.execSQL(TABLE_OPERATION);
            db.execSQL(TABLE_MESSAGE);
            db.execSQL(TABLE_CONTENTTYPE);
            db.execSQL(TABLE_USER);
            db.execSQL(TABLE_RESOURCETYPE);
            db.execSQL(TABLE_RESOURCE);
            db.execSQL(TABLE_RESOURCEPROPERTY);
            db.execSQL(TABLE_ROLEOPERATION);
            db.execSQL(TABLE_ROLEMEMBER);
            db.execSQL(TABLE_CONTENTPROPERTY);
            db.execSQL(TABLE_COURSELEVEL);
            db.execSQL(TABLE_FINANCE);
            db.execSQL(TABLE_CONTENT);
            db.execSQL(TABLE_COURSE);
            db.execSQL(TABLE_SYSTEMLOG);
            db.execSQL(TABLE_RESOURCEVALUE);
            db.execSQL(TABLE_STUDENTDISCIPLINE);
            db.execSQL(TABLE_SERVICELOG);
            db.execSQL(TABLE_RESOURCELINK);
            db.execSQL(TABLE_RESOURCECOURSE);
            db.execSQL(TABLE_SERVICECONNECT);
            db.execSQL(TABLE_CONTENTVALUE);
            db.execSQL(TABLE_CONTENTLINK);
            db.execSQL(TABLE_EXAMQUESTION);
            db.execSQL(TABLE_CURRICULUM);
            db.execSQL(TABLE_CURRICULUMCALENDAR);
            db.execSQL(TABLE_STUDENTEXAM);
            db.execSQL(TABLE_STUDENTCLASS);
            db.execSQL(TABLE_STUDENTATTENDANCE);
            db.execSQL(TABLE_CONNECTGROUP);
            db.execSQL(TABLE_CONNECTUSERGROUP);
            db.execSQL(TABLE_HEALTH);
            // New databases get LastConnect here; older ones get it from UpgradeV_7 with the same
            // DDL.
            db.execSQL(TABLE_LASTCONNECT);

            ////////////////////////////////////////////////////////
            // ContentType
            ////////////////////////////////////////////////////////
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (1,'درس',0);");
            // Continues the ContentType seed from the row above. Each row names its parent through
            // ParentID, which builds a tree whose roots have ParentID 0.
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (2,'اسناد',0);");
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (3,'رسانه',0);");
            // Row 4 has ParentID 3, so it sits under row 3 along with 25, 26, 30, 40 and 52. Row
            // 53 names 24, which names 2, which names 0, so the tree is three levels deep there.
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (4,'ویدیو',3);");
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (5,'سند متنی',2);");
            // IDs jump from 5 to 14. Explicit IDs keep that gap, and a later insert that omits
            // ContentTypeID gets 55, one more than the largest seeded ID, 54.
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (14,'منبع داده',0);");
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (15,'دیتابیس',14);");
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (16,'جدول',14);");
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (17,'داده علامتدار',14);");
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (18,'مکعب داده',14);");
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (19,'نمودار',0);");
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (20,'میله ای',19);");
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (21,'ستونی',19);");
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (22,'دایره ای',19);");
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (23,'گیج',19);");
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (24,'مطلب',2);");
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (25,'عکس',3);");
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (26,'فایل صوتی',3);");
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (27,'فایل',0);");
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (28,'اپلیکیشن',27);");
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (29,'سایر فایل ها',27);");
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (30,'اسلاید',3);");
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (31,'دیتا سورس',14);");
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (33,'گانت چارت',19);");
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (34,'مقاله',5);");
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (35,'کتاب',5);");
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (36,'درس عملی',1);");
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (37,'درس تئوری',1);");
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (38,'نامه',5);");
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (39,'قرارداد',5);");
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (40,'سه بعدی',3);");
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (41,'پیشنویس',5);");
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (42,'یادداشت',5);");
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (43,'صورتجلسه',5);");
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (44,'درس تئوری عملی',1);");
            // Row 45 is the parent of rows 46 to 49. ContentProperty row 6 below is attached to
            // this type through ContentTypeID 45.
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (45,'سوال',0);");
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (46,'تست',45);");
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (47,'صحیح غلط',45);");
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (48,'تشریحی',45);");
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (49,'جای خالی',45);");
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (50,'مبحث',1);");
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (51,'جزوه',5);");
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (52,'واقعیت افزوده',3);");
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (53,'خبر',24);");
            // Row 54, the last seeded type, has ParentID 0 and no seeded children.
            db.execSQL("insert into ContentType (ContentTypeID,ContentTypeName,ParentID) values (54,'آزمون',0);");

            ////////////////////////////////////////////////////////
            // ContentProperty
            ////////////////////////////////////////////////////////
            db.execSQL("insert into ContentProperty (PropertyID,Property,DataType,ContentTypeID) values (1,'تعداد واحد عملی',2,1);");
            // Continues the ContentProperty seed after row 1. Every ContentTypeID used (1, 2, 3
            // and 45) was inserted into ContentType above, so the references already resolve. The
            // DataType codes used here are 1, 2 and 3.
            db.execSQL("insert into ContentProperty (PropertyID,Property,DataType,ContentTypeID) values (2,'تعداد واحد تئوری',2,1);");
            db.execSQL("insert into ContentProperty (PropertyID,Property,DataType,ContentTypeID) values (3,'پیش نیاز',1,1);");
            db.execSQL("insert into ContentProperty (PropertyID,Property,DataType,ContentTypeID) values (4,'تعداد صفحات',2,2);");
            db.execSQL("insert into ContentProperty (PropertyID,Property,DataType,ContentTypeID) values (5,'مدت زمان',3,3);");
            db.execSQL("insert into ContentProperty (PropertyID,Property,DataType,ContentTypeID) values (6,'کلید سوال',1,45);");
            db.execSQL("insert into ContentProperty (PropertyID,Property,DataType,ContentTypeID) values (7,'سر فصل',1,1);");
            // The literal is split over two source lines only; the concatenated text is a single
            // statement like the others.
            db.execSQL("insert into ContentProperty (PropertyID,Property,DataType,ContentTypeID) values (8," +
                    "'سایز',1,3);");

            ////////////////////////////////////////////////////////
            // ResourceType
            ////////////////////////////////////////////////////////
            db.execSQL("insert into ResourceType (ResourceTypeID, ResourceTypeName, ParentID) values (1,'اشخاص',0);");
            // Continues the ResourceType tree from row 1: rows 2 and 3 sit under 1, and rows 10,
            // 11, 12, 18 and 20 sit under 2.
            db.execSQL("insert into ResourceType (ResourceTypeID, ResourceTypeName, ParentID) values (2,'حقیقی',1);");
            db.execSQL("insert into ResourceType (ResourceTypeID, ResourceTypeName, ParentID) values (3,'حقوقی',1);");
            db.execSQL("insert into ResourceType (ResourceTypeID, ResourceTypeName, ParentID) values (4,'ماشین آلات',0);");
            db.execSQL("insert into ResourceType (ResourceTypeID, ResourceTypeName, ParentID) values (5,'تجهیزات',4);");
            db.execSQL("insert into ResourceType (ResourceTypeID, ResourceTypeName, ParentID) values (6,'ماشین آلات',4);");
            db.execSQL("insert into ResourceType (ResourceTypeID, ResourceTypeName, ParentID) values (7,'ابزارآلات',4);");
            db.execSQL("insert into ResourceType (ResourceTypeID, ResourceTypeName, ParentID) values (8,'روبات',4);");
            db.execSQL("insert into ResourceType (ResourceTypeID, ResourceTypeName, ParentID) values (9,'مصالح و مواد',0);");
            db.execSQL("insert into ResourceType (ResourceTypeID, ResourceTypeName, ParentID) values (10,'استاد',2);");
            db.execSQL("insert into ResourceType (ResourceTypeID, ResourceTypeName, ParentID) values (11,'پرسنل',2);");
            db.execSQL("insert into ResourceType (ResourceTypeID, ResourceTypeName, ParentID) values (12,'دانش آموز',2);");
            db.execSQL("insert into ResourceType (ResourceTypeID, ResourceTypeName, ParentID) values (13,'مصالح',9);");
            db.execSQL("insert into ResourceType (ResourceTypeID, ResourceTypeName, ParentID) values (14,'مواد',9);");
            // Row 15 is the parent of rows 21 to 29. The SchoolTypeID values used by CourseLevel
            // below (21, 22, 24, 26, 27 and 28) all come from this group.
            db.execSQL("insert into ResourceType (ResourceTypeID, ResourceTypeName, ParentID) values (15,'آموزشگاه',3);");
            db.execSQL("insert into ResourceType (ResourceTypeID, ResourceTypeName, ParentID) values (16,'وایت برد هوشمند',5);");
            db.execSQL("insert into ResourceType (ResourceTypeID, ResourceTypeName, ParentID) values (17,'تبلت دانش آموزی',5);");
            db.execSQL("insert into ResourceType (ResourceTypeID, ResourceTypeName, ParentID) values (18,'والدین',2);");
            db.execSQL("insert into ResourceType (ResourceTypeID, ResourceTypeName, ParentID) values (19,'ناشر',3);");
            db.execSQL("insert into ResourceType (ResourceTypeID, ResourceTypeName, ParentID) values (20,'مدیر آموزشگاه',2);");
            db.execSQL("insert into ResourceType (ResourceTypeID, ResourceTypeName, ParentID) values (21,'زبانکده',15);");
            db.execSQL("insert into ResourceType (ResourceTypeID, ResourceTypeName, ParentID) values (22,'ابتدایی',15);");
            db.execSQL("insert into ResourceType (ResourceTypeID, ResourceTypeName, ParentID) values (23,'فنی حرفه ای',15);");
            db.execSQL("insert into ResourceType (ResourceTypeID, ResourceTypeName, ParentID) values (24,'مهدکودک',15);");
            db.execSQL("insert into ResourceType (ResourceTypeID, ResourceTypeName, ParentID) values (25,'هنرستان',15);");
            db.execSQL("insert into ResourceType (ResourceTypeID, ResourceTypeName, ParentID) values (26,'پیش دبستانی',15);");
            db.execSQL("insert into ResourceType (ResourceTypeID, ResourceTypeName, ParentID) values (27,'متوسطه',15);");
            db.execSQL("insert into ResourceType (ResourceTypeID, ResourceTypeName, ParentID) values (28,'دانشگاه',15);");
            db.execSQL("insert into ResourceType (ResourceTypeID, ResourceTypeName, ParentID) values (29,'کلاس',15);");
            // Row 30 is the last seeded ResourceType. Its ParentID 3 puts it beside rows 15 and
            // 19.
            db.execSQL("insert into ResourceType (ResourceTypeID, ResourceTypeName, ParentID) values (30,'بانک',3);");
            ////////////////////////////////////////////////////////
            // ResourceProperty
            ////////////////////////////////////////////////////////
            db.execSQL("insert into ResourceProperty (PropertyID, ResourceTypeID, Property, DataType) values (1,1,'ایمیل',1);");
            // Continues the ResourceProperty seed after row 1. Rows 1 to 11 and 21 attach to
            // ResourceType 1, rows 12 to 14 and 22 to type 2, rows 15 and 16 to type 3, rows 17
            // and 20 to type 29, and rows 18 and 19 to type 15. Every one of those types was
            // seeded above.
            db.execSQL("insert into ResourceProperty (PropertyID, ResourceTypeID, Property, DataType) values (2,1,'وب',1);");
            db.execSQL("insert into ResourceProperty (PropertyID, ResourceTypeID, Property, DataType) values (3,1,'تلفن',1);");
            db.execSQL("insert into ResourceProperty (PropertyID, ResourceTypeID, Property, DataType) values (4,1,'فکس',1);");
            db.execSQL("insert into ResourceProperty (PropertyID, ResourceTypeID, Property, DataType) values (5,1,'کشور',1);");
            db.execSQL("insert into ResourceProperty (PropertyID, ResourceTypeID, Property, DataType) values (6,1,'استان',1);");
            db.execSQL("insert into ResourceProperty (PropertyID, ResourceTypeID, Property, DataType) values (7,1,'شهر',1);");
            db.execSQL("insert into ResourceProperty (PropertyID, ResourceTypeID, Property, DataType) values (8,1,'آدرس',1);");
            db.execSQL("insert into ResourceProperty (PropertyID, ResourceTypeID, Property, DataType) values (9,1,'موقعیت مکانی',1);");
            db.execSQL("insert into ResourceProperty (PropertyID, ResourceTypeID, Property, DataType) values (10,1,'کدپستی',1);");
            db.execSQL("insert into ResourceProperty (PropertyID, ResourceTypeID, Property, DataType) values (11,1,'موبایل',1);");
            db.execSQL("insert into ResourceProperty (PropertyID, ResourceTypeID, Property, DataType) values (12,2,'رنگ چشم',1);");
            db.execSQL("insert into ResourceProperty (PropertyID, ResourceTypeID, Property, DataType) values (13,2,'رنگ مو',1);");
            db.execSQL("insert into ResourceProperty (PropertyID, ResourceTypeID, Property, DataType) values (14,2,'قد',1);");
            db.execSQL("insert into ResourceProperty (PropertyID, ResourceTypeID, Property, DataType) values (15,3,'شناسه ملی',1);");
            db.execSQL("insert into ResourceProperty (PropertyID, ResourceTypeID, Property, DataType) values (16,3,'شعبه',1);");
            db.execSQL("insert into ResourceProperty (PropertyID, ResourceTypeID, Property, DataType) values (17,29,'ظرفیت کلاس',2);");
            // Row 18 is the only seed row with DataType 0; row 17 uses 2 and the rest use 1.
            db.execSQL("insert into ResourceProperty (PropertyID, ResourceTypeID, Property, DataType) values (18,15,'نحوه تسویه حساب',0);");
            db.execSQL("insert into ResourceProperty (PropertyID, ResourceTypeID, Property, DataType) values (19,15,'شماره پیامکی',1);");
            db.execSQL("insert into ResourceProperty (PropertyID, ResourceTypeID, Property, DataType) values (20,29,'موقعیت کلاس',1);");
            db.execSQL("insert into ResourceProperty (PropertyID, ResourceTypeID, Property, DataType) values (21,1,'شماره حساب',1);");
            db.execSQL("insert into ResourceProperty (PropertyID, ResourceTypeID, Property, DataType) values (22,2,'شغل',1);");
            ////////////////////////////////////////////////////////
            // CourseLevel
            ////////////////////////////////////////////////////////
            db.execSQL("insert into CourseLevel (LevelID, LevelName, SchoolTypeID) values (1,'مهدکودک',24);");
            // Continues the CourseLevel seed after row 1. Each SchoolTypeID names a ResourceType
            // seeded above, so levels 3 to 8 share type 22 and levels 9 to 15 share type 27.
            db.execSQL("insert into CourseLevel (LevelID, LevelName, SchoolTypeID) values (2,'پیش دبستانی',26);");
            db.execSQL("insert into CourseLevel (LevelID, LevelName, SchoolTypeID) values (3,'اول ابتدایی',22);");
            db.execSQL("insert into CourseLevel (LevelID, LevelName, SchoolTypeID) values (4,'دوم ابتدایی',22);");
            db.execSQL("insert into CourseLevel (LevelID, LevelName, SchoolTypeID) values (5,'سوم ابتدایی',22);");
            db.execSQL("insert into CourseLevel (LevelID, LevelName, SchoolTypeID) values (6,'چهارم ابتدایی',22);");
            db.execSQL("insert into CourseLevel (LevelID, LevelName, SchoolTypeID) values (7,'پنجم ابتدایی',22);");
            db.execSQL("insert into CourseLevel (LevelID, LevelName, SchoolTypeID) values (8,'ششم ابتدایی',22);");
            db.execSQL("insert into CourseLevel (LevelID, LevelName, SchoolTypeID) values (9,'اول متوسطه',27);");
            db.execSQL("insert into CourseLevel (LevelID, LevelName, SchoolTypeID) values (10,'دوم متوسطه',27);");
            db.execSQL("insert into CourseLevel (LevelID, LevelName, SchoolTypeID) values (11,'سوم متوسطه',27);");
            db.execSQL("insert into CourseLevel (LevelID, LevelName, SchoolTypeID) values (12,'چهارم متوسطه',27);");
            db.execSQL("insert into CourseLevel (LevelID, LevelName, SchoolTypeID) values (13,'پنجم متوسطه',27);");
            db.execSQL("insert into CourseLevel (LevelID, LevelName, SchoolTypeID) values (14,'ششم متوسطه',27);");
            db.execSQL("insert into CourseLevel (LevelID, LevelName, SchoolTypeID) values (15,'پیش دانشگاهی',27);");
            db.execSQL("insert into CourseLevel (LevelID, LevelName, SchoolTypeID) values (16,'کاردانی',28);");
            db.execSQL("insert into CourseLevel (LevelID, LevelName, SchoolTypeID) values (17,'کارشناسی',28);");
            db.execSQL("insert into CourseLevel (LevelID, LevelName, SchoolTypeID) values (18,'کارشناسی ارشد',28);");
            db.execSQL("insert into CourseLevel (LevelID, LevelName, SchoolTypeID) values (19,'دکتری',28);");
            db.execSQL("insert into CourseLevel (LevelID, LevelName, SchoolTypeID) values (20,'پسادکتری',28);");
            // Rows 21 to 27 use English names and share SchoolTypeID 21. LevelName is plain text,
            // so one column holds names in both scripts.
            db.execSQL("insert into CourseLevel (LevelID, LevelName, SchoolTypeID) values (21,'Beginner',21);");
            db.execSQL("insert into CourseLevel (LevelID, LevelName, SchoolTypeID) values (22,'Elementary',21);");
            db.execSQL("insert into CourseLevel (LevelID, LevelName, SchoolTypeID) values (23,'PreIntermediate',21);");
            db.execSQL("insert into CourseLevel (LevelID, LevelName, SchoolTypeID) values (24,'Intermediate',21);");
            db.execSQL("insert into CourseLevel (LevelID, LevelName, SchoolTypeID) values (25,'UpperIntermediate',21);");
            db.execSQL("insert into CourseLevel (LevelID, LevelName, SchoolTypeID) values (26,'Advanced',21);");
            db.execSQL("insert into CourseLevel (LevelID, LevelName, SchoolTypeID) values (27,'Mastery',21);");

            // Rows 28 to 32 give only LevelID and LevelName, so SchoolTypeID, ParentID and Icon
            // are NULL for them.
            db.execSQL("insert into CourseLevel (LevelID, LevelName) values (28,'عمومی');");
            db.execSQL("insert into CourseLevel (LevelID, LevelName) values (29,'دوره مقدماتی');");
            db.execSQL("insert into CourseLevel (LevelID, LevelName) values (30,'دوره متوسطه');");
            db.execSQL("insert into CourseLevel (LevelID, LevelName) values (31,'دوره پیشرفته');");
            db.execSQL("insert into CourseLevel (LevelID, LevelName) values (32,'آزاد');");

        } catch (SQLException sqlEx) {
            // Shows the exception's toString, which is its class name followed by its message,
            // through MessageBox.show. It then prints the stack trace and logs the message at info
            // level under the tag "test". Nothing is rethrown.
            MessageBox.show(context, "" + sqlEx);
            sqlEx.printStackTrace();
            Log.i("test", "database error:" + sqlEx.getMessage());
        }
    }

    /**
     * Called by the helper when the stored version is lower than DATABASE_VERSION, with that
     * stored number as oldVersion. The matching branch calls UpgradeV_ steps in ascending order,
     * each one relying on the table shapes the step before it left, and then marks the transaction
     * successful. If any step throws SQLException, setTransactionSuccessful is skipped and
     * endTransaction rolls back the whole chain together.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The helper already runs onUpgrade inside its own transaction, so this starts a nested
        // one. If a nested transaction ends without being marked successful, the enclosing one
        // rolls back as well, which also discards the helper's write of the new version. The next
        // open then calls onUpgrade again with the same oldVersion.
        db.beginTransaction();
        try {
            // Version 1 runs every step from UpgradeV_2 to UpgradeV_13. The order matters because
            // later steps copy columns that earlier ones create; for example, UpgradeV_12 reads
            // [Order] from the ConnectGroup that UpgradeV_11 built.
            if (oldVersion == 1) {
                UpgradeV_2(db);
                UpgradeV_3(db);
                UpgradeV_4(db);
                UpgradeV_5(db);
                UpgradeV_6(db);
                UpgradeV_7(db);
                UpgradeV_8(db);
                UpgradeV_9(db);
                UpgradeV_10(db);
                UpgradeV_11(db);
                UpgradeV_12(db);
                UpgradeV_13(db);
                // Reached only if every step above returned without throwing.
                db.setTransactionSuccessful();
            } else if (oldVersion == 2) {
                // Branches for versions 2 to 11 each start one step later than the branch before
                // and then run the same tail through UpgradeV_13.
                UpgradeV_3(db);
                UpgradeV_4(db);
                UpgradeV_5(db);
                UpgradeV_6(db);
                UpgradeV_7(db);
                UpgradeV_8(db);
                UpgradeV_9(db);
                UpgradeV_10(db);
                UpgradeV_11(db);
                UpgradeV_12(db);
                UpgradeV_13(db);
                db.setTransactionSuccessful();
            } else if (oldVersion == 3) {
                // Example: a database at version 3 runs UpgradeV_4 through UpgradeV_13, ten steps,
                // all inside one transaction.
                UpgradeV_4(db);
                UpgradeV_5(db);
                UpgradeV_6(db);
                UpgradeV_7(db);
                UpgradeV_8(db);
                UpgradeV_9(db);
                UpgradeV_10(db);
                UpgradeV_11(db);
                UpgradeV_12(db);
                UpgradeV_13(db);
                db.setTransactionSuccessful();
            } else if (oldVersion == 4) {
                UpgradeV_5(db);
                UpgradeV_6(db);
                UpgradeV_7(db);
                UpgradeV_8(db);
                UpgradeV_9(db);
                UpgradeV_10(db);
                UpgradeV_11(db);
                UpgradeV_12(db);
                UpgradeV_13(db);
                db.setTransactionSuccessful();
            } else if (oldVersion == 5) {
                UpgradeV_6(db);
                UpgradeV_7(db);
                UpgradeV_8(db);
                UpgradeV_9(db);
                UpgradeV_10(db);
                UpgradeV_11(db);
                UpgradeV_12(db);
                UpgradeV_13(db);
                db.setTransactionSuccessful();
            } else if (oldVersion == 6) {
                UpgradeV_7(db);
                UpgradeV_8(db);
                UpgradeV_9(db);
                UpgradeV_10(db);
                UpgradeV_11(db);
                UpgradeV_12(db);
                UpgradeV_13(db);
                db.setTransactionSuccessful();
            } else if (oldVersion == 7) {
                UpgradeV_8(db);
                UpgradeV_9(db);
                UpgradeV_10(db);
                UpgradeV_11(db);
                UpgradeV_12(db);
                UpgradeV_13(db);
                db.setTransactionSuccessful();
            } else if (oldVersion == 8) {
                UpgradeV_9(db);
                UpgradeV_10(db);
                UpgradeV_11(db);
                UpgradeV_12(db);
                UpgradeV_13(db);
                db.setTransactionSuccessful();
            } else if (oldVersion == 9) {
                UpgradeV_10(db);
                UpgradeV_11(db);
                UpgradeV_12(db);
                UpgradeV_13(db);
                db.setTransactionSuccessful();
            } else if (oldVersion == 10) {
                UpgradeV_11(db);
                UpgradeV_12(db);
                UpgradeV_13(db);
                db.setTransactionSuccessful();
            } else if (oldVersion == 11) {
                UpgradeV_12(db);
                UpgradeV_13(db);
                db.setTransactionSuccessful();
            } else if (oldVersion == 12) {
                // The version-12 chain starts with UpgradeV_12, which copies the listed
                // ConnectGroup columns, [Order] among them, out of the existing table. If any of
                // them is missing it throws SQLException and the whole chain rolls back.
                UpgradeV_12(db);
                UpgradeV_13(db);
                db.setTransactionSuccessful();
            } else if (oldVersion == 13) {
                // UpgradeV_13 drops SystemLog, so a database at version 13 loses its log rows
                // here.
                UpgradeV_13(db);
                db.setTransactionSuccessful();
            } else if (oldVersion == 14) {
                // A stored version of 14 runs UpgradeV_15 alone, which rebuilds Course to add
                // Code.
                UpgradeV_15(db);
                db.setTransactionSuccessful();
            }
        } catch (SQLException sqlEx) {
            // Catches only SQLException. The error is printed, shown through MessageBox.show and
            // logged, and control falls through to endTransaction without a success mark, so every
            // step of the chain is rolled back.
            sqlEx.printStackTrace();

            MessageBox.show(context, "" + sqlEx);
            Log.i("test", "database upgrade error:" + sqlEx.getMessage());
        }
        // Ends the nested transaction. It commits into the helper's transaction when a branch
        // marked it successful, and rolls back otherwise, including when oldVersion matches no
        // branch.
        db.endTransaction();
    }

    /**
     * Rebuilds StudentExam in the rename, create, copy, drop pattern, which lets the new table
     * have a full column list and constraints of its own. Only seven columns are copied;
     * OAModifyDate is left out of the INSERT, so every copied row gets NULL there.
     */
    private void UpgradeV_2(SQLiteDatabase db) {
        // The rename must come first so that the new table can take the name; tmp_StudentExam
        // holds the old rows until the copy below.
        db.execSQL("ALTER TABLE StudentExam RENAME TO tmp_StudentExam; ");
        db.execSQL("  CREATE TABLE StudentExam" +
                " (StudentID        varchar(16) NOT NULL," +
                "  CurriculumID     bigint(19) NOT NULL," +
                "  ExamID           varchar(16) NOT NULL," +
                "  QuestionID       varchar(16)  NOT NULL," +
                "  Answer           varchar(255)," +
                "  Grade            float(10)," +
                "  Des              varchar(255)," +
                "  OAModifyDate     bigint(19)," +
                " CONSTRAINT PK_ExamAnswer PRIMARY KEY (StudentID,CurriculumID,ExamID,QuestionID)," +
                " FOREIGN KEY(StudentID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade," +
                " FOREIGN KEY(CurriculumID) REFERENCES Curriculum(CurriculumID) ON UPDATE Cascade ON DELETE Cascade," +
                " FOREIGN KEY(ExamID) REFERENCES Exam(ExamID) ON UPDATE Cascade ON DELETE Cascade," +
                " FOREIGN KEY(QuestionID) REFERENCES Content(ContentID) ON UPDATE Cascade ON DELETE Cascade);");
        // Columns on the two sides are matched by position, not by name. If tmp_StudentExam lacks
        // any of the seven, the statement throws and onUpgrade rolls the chain back.
        db.execSQL(" INSERT INTO StudentExam(StudentID,CurriculumID,ExamID,QuestionID,Answer,Grade,Des)" +
                " SELECT StudentID,CurriculumID,ExamID,QuestionID,Answer,Grade,Des" +
                " FROM tmp_StudentExam;");
        // Dropped only after the copy succeeded. If an earlier statement threw, the rollback
        // restores the table under its old name instead.
        db.execSQL(" DROP TABLE tmp_StudentExam;");
    }

    /**
     * Drops StudentAttendance and StudentDiscipline and creates both again empty in the new shape,
     * so every existing attendance and discipline row is discarded, not copied.
     */
    private void UpgradeV_3(SQLiteDatabase db) {
        // DROP TABLE without IF EXISTS throws if the table is absent, which rolls back the whole
        // upgrade chain.
        db.execSQL(" DROP TABLE StudentAttendance;");
        db.execSQL("  CREATE TABLE StudentAttendance" +
                " (AttendanceID     bigint(19) NOT NULL," +
                "  StudentID        varchar(16) NOT NULL," +
                "  CurriculumID     bigint(19) ," +
                "  CalendarID       bigint(19) ," +
                "  AttendanceDate   varchar(20)," +
                "  OAAttendanceDate     bigint(19)," +
                "  AttendanceType   integer(10)," +
                "  Des              varchar(255)," +
                "  OAModifyDate     bigint(19)," +
                " CONSTRAINT PK_StudentAttendance PRIMARY KEY (AttendanceID)," +
                " FOREIGN KEY(StudentID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade," +
                " FOREIGN KEY(CurriculumID) REFERENCES Curriculum(CurriculumID) ON UPDATE Cascade ON DELETE Cascade," +
                " FOREIGN KEY(CalendarID) REFERENCES CurriculumCalendar(CalendarID) ON UPDATE Cascade ON DELETE Cascade);");

        // Same drop-and-create for StudentDiscipline. UpgradeV_6 and UpgradeV_8 rebuild it again
        // later, and they do copy rows.
        db.execSQL(" DROP TABLE StudentDiscipline;");
        db.execSQL("  CREATE TABLE StudentDiscipline" +
                " (DisciplineID     INTEGER NOT NULL," +
                "  CurriculumID     bigint(19) ," +
                "  CalendarID       bigint(19) ," +
                "  DisciplineDate   varchar(20)," +
                "  OADisciplineDate       bigint(19) ," +
                "  Des              varchar(255)," +
                "  DisciplineType   integer(10)," +
                "  StudentID        varchar(16)," +
                "  IsPositive       integer(1)," +
                "  OAModifyDate     bigint(19)," +
                " CONSTRAINT PK_StudentDiscipline PRIMARY KEY (DisciplineID)," +
                " FOREIGN KEY(CurriculumID) REFERENCES Curriculum(CurriculumID) ON UPDATE Cascade ON DELETE Cascade," +
                " FOREIGN KEY(CalendarID) REFERENCES CurriculumCalendar(CalendarID) ON UPDATE Cascade ON DELETE Cascade," +
                " FOREIGN KEY(StudentID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade);");
    }

    /**
     * Rebuilds ResourceLink to add the NOT NULL ResourceTypeID column, using the rename, create,
     * copy, drop pattern.
     */
    private void UpgradeV_4(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE ResourceLink RENAME TO tmp_ResourceLink; ");
        db.execSQL("  CREATE TABLE ResourceLink" +
                " (ResourceID   varchar(16) NOT NULL," +
                "  LinkID       varchar(16) NOT NULL," +
                "  ResourceTypeID           bigint(19)  NOT NULL," +
                "  Des          varchar(255)," +
                " CONSTRAINT PK_ResourceLink PRIMARY KEY (ResourceID,LinkID)," +
                " FOREIGN KEY(ResourceID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade," +
                " FOREIGN KEY(LinkID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade);");
        // ResourceTypeID is NOT NULL with no default, so the copy must supply a value, and it
        // writes 0 for every row. No seeded ResourceType has ID 0, since the seed starts at 1.
        // Example: an old row (R1, R2, 'x') becomes (R1, R2, 0, 'x').
        db.execSQL(" INSERT INTO ResourceLink(ResourceID,LinkID, ResourceTypeID, Des)" +
                " SELECT ResourceID,LinkID, 0, Des" +
                " FROM tmp_ResourceLink;");
        db.execSQL(" DROP TABLE tmp_ResourceLink;");
    }

    /**
     * Makes three changes: Finance is dropped and recreated empty, Curriculum is rebuilt with
     * copied rows, and Health is created.
     */
    private void UpgradeV_5(SQLiteDatabase db) {
        // All existing Finance rows are discarded; nothing is copied from the old table.
        db.execSQL(" DROP TABLE Finance;");
        db.execSQL("  CREATE TABLE Finance" +
                " (FinanceID            varchar(16) NOT NULL," +
                "  PaymentCode          varchar(255)," +
                "  AccountOwnerID       varchar(16)," +
                "  PartnerID            varchar(16)," +
                "  BankID               varchar(16)," +
                "  FinanceDate          varchar(20)," +
                "  OAFinanceDate        bigint(19) ," +
                "  Credit               INTEGER," +
                "  Debit                INTEGER," +
                "  Des                  varchar(255)," +
                "  PaymentType          integer(10)," +
                "  MaturityDate         varchar(20)," +
                "  OAMaturityDate       bigint(19) ," +
                "  ShareCode            varchar(255)," +
                "  GroupID              INTEGER," +
                "  FinanceType          varchar(255)," +
                "  CashierID            varchar(16)," +
                "  OAInsertDate         bigint(19) ," +
                "  IsDelete             integer(1)," +
                " CONSTRAINT PK_Finance PRIMARY KEY (FinanceID)," +
                " FOREIGN KEY(BankID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade," +
                " FOREIGN KEY(AccountOwnerID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade," +
                " FOREIGN KEY(CashierID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade," +
                " FOREIGN KEY(PartnerID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade);");

        // Same pattern as the other rebuilds. The CREATE TABLE must follow the rename because
        // Curriculum and tmp_Curriculum both exist while the copy runs.
        db.execSQL("ALTER TABLE Curriculum RENAME TO tmp_Curriculum; ");
        db.execSQL("  CREATE TABLE Curriculum" +
                " (CurriculumID     INTEGER NOT NULL," +
                "  ClassID          varchar(16)," +
                "  TeacherID        varchar(16)," +
                "  CourseID         bigint(19)," +
                "  LessonID         varchar(16)," +
                "  SchoolID         varchar(16)," +
                "  StartDate        varchar(20)," +
                "  EndDate          varchar(20)," +
                "  OAStartDate      bigint(19)," +
                "  OAEndDate        bigint(19)," +
                "  OAExamDate       bigint(19)," +
                "  ClassCapacity    integer(10)," +
                "  PracticalPrice   INTEGER," +
                "  TheoreticalPrice INTEGER," +
                "  ExamDate         varchar(20)," +
                "  Color            varchar(20)," +
                "  Des              varchar(255)," +
                "  Syllabus         varchar," +
                "  WorkLoad         varchar," +
                "  OAModifyDate     bigint(19)," +
                "  IsDelete         integer(1)," +
                " CONSTRAINT PK_Curriculum PRIMARY KEY (CurriculumID)," +
                " FOREIGN KEY(TeacherID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade," +
                " FOREIGN KEY(SchoolID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade," +
                " FOREIGN KEY(CourseID) REFERENCES Course(CourseID) ON UPDATE Cascade ON DELETE Cascade," +
                " FOREIGN KEY(LessonID) REFERENCES Content(ContentID) ON UPDATE Cascade ON DELETE Cascade);");
        // SchoolID is not taken from the old table: the SELECT writes NULL in its place on every
        // copied row. The two column lists must stay the same length and in the same order, since
        // values are matched by position, not by name. CurriculumID is copied, so the rows keep the
        // keys that other tables refer to.
        db.execSQL(" INSERT INTO Curriculum(CurriculumID,ClassID\n" +
                ",TeacherID       " +
                ",CourseID        " +
                ",LessonID        " +
                ",SchoolID        " +
                ",StartDate       " +
                ",EndDate         " +
                ",OAStartDate     " +
                ",OAEndDate       " +
                ",OAExamDate      " +
                ",ClassCapacity   " +
                ",PracticalPrice  " +
                ",TheoreticalPrice" +
                ",ExamDate        " +
                ",Color           " +
                ",Des             " +
                ",Syllabus        " +
                ",WorkLoad        " +
                ",OAModifyDate    " +
                ",IsDelete        ) " +
                "SELECT  CurriculumID,ClassID " +
                ",TeacherID       " +
                ",CourseID        " +
                ",LessonID        " +
                ",NULL            " +
                ",StartDate       " +
                ",EndDate         " +
                ",OAStartDate     " +
                ",OAEndDate       " +
                ",OAExamDate      " +
                ",ClassCapacity   " +
                ",PracticalPrice  " +
                ",TheoreticalPrice" +
                ",ExamDate        " +
                ",Color           " +
                ",Des             " +
                ",Syllabus        " +
                ",WorkLoad        " +
                ",OAModifyDate    " +
                ",IsDelete" +
                " FROM tmp_Curriculum;");
        // Removes the renamed copy once its rows are in the new Curriculum table.
        db.execSQL(" DROP TABLE tmp_Curriculum;");

        // Plain CREATE TABLE with no IF NOT EXISTS, so it throws if Health already exists; the
        // step relies on a database that has never had this table.
        db.execSQL("  CREATE TABLE Health" +
                " (HealthID\t        varchar(16) NOT NULL," +
                "  ResourceID\t    varchar(16)," +
                "  HealthCase\t    varchar(255)," +
                "  CheckDate\t    varchar(20)," +
                "  BloodPressure\tvarchar(255)," +
                "  BloodSugar\t    varchar(255)," +
                "  BloodFat\t        varchar(255)," +
                "  BodyTemperature\tvarchar(255)," +
                "  Eyesight\t        varchar(255)," +
                "  Hearing\t        varchar(255)," +
                "  HeartBeat\t    varchar(255)," +
                "  length\t        float(10)," +
                "  Weight\t        float(10)," +
                "  BMI\t            float(10)," +
                "  Des\t            varchar(1000)," +
                "  TypeID\t        integer(10)," +
                "  OACheckDate\t    bigint(19)," +
                " CONSTRAINT PK_Health PRIMARY KEY (HealthID)," +
                " FOREIGN KEY(ResourceID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade);");
    }

    /**
     * Rebuilds StudentDiscipline. The copy writes 0 into OADisciplineDate and leaves OAModifyDate
     * out of the column list, so OAModifyDate becomes NULL on every copied row.
     */
    private void UpgradeV_6(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE StudentDiscipline RENAME TO tmp_StudentDiscipline; ");
        db.execSQL("  CREATE TABLE StudentDiscipline" +
                " (DisciplineID     INTEGER NOT NULL," +
                "  CurriculumID     bigint(19) ," +
                "  CalendarID       bigint(19) ," +
                "  DisciplineDate   varchar(20)," +
                "  OADisciplineDate       bigint(19) ," +
                "  Des              varchar(255)," +
                "  DisciplineType   integer(10)," +
                "  StudentID        varchar(16)," +
                "  IsPositive       integer(1)," +
                "  OAModifyDate     bigint(19)," +
                " CONSTRAINT PK_StudentDiscipline PRIMARY KEY (DisciplineID)," +
                " FOREIGN KEY(CurriculumID) REFERENCES Curriculum(CurriculumID) ON UPDATE Cascade ON DELETE Cascade," +
                " FOREIGN KEY(CalendarID) REFERENCES CurriculumCalendar(CalendarID) ON UPDATE Cascade ON DELETE Cascade," +
                " FOREIGN KEY(StudentID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade);");
        // The SELECT reads eight columns from the old table and places the literal 0 in the
        // OADisciplineDate position, the fifth of nine.
        db.execSQL(" INSERT INTO StudentDiscipline(DisciplineID,CurriculumID,CalendarID,DisciplineDate,OADisciplineDate,Des,DisciplineType,StudentID,IsPositive)" +
                " SELECT DisciplineID,CurriculumID,CalendarID,DisciplineDate,0,Des,DisciplineType,StudentID,IsPositive" +
                " FROM tmp_StudentDiscipline;");
        db.execSQL(" DROP TABLE tmp_StudentDiscipline;");
    }

    /**
     * Adds LastConnect with the same DDL as TABLE_LASTCONNECT; there are no old rows to carry
     * over.
     */
    private void UpgradeV_7(SQLiteDatabase db) {
        db.execSQL("  CREATE TABLE LastConnect" +
                " (SenderID          varchar(16) NOT NULL," +
                "  ReceiverID        varchar(16) NOT NULL," +
                "  IsGroup            integer(1)," +
                "  OADate             bigint(19)," +
                "  ServiceConnectID   varchar(16)," +
                " CONSTRAINT PK_LastConnect PRIMARY KEY (SenderID,ReceiverID)," +
                " FOREIGN KEY(SenderID) REFERENCES User(UserID) ON UPDATE Cascade ON DELETE Cascade," +
                " FOREIGN KEY(ServiceConnectID) REFERENCES ServiceConnect(ServiceConnectID) ON UPDATE Cascade ON DELETE Cascade);");
    }

    /**
     * Rebuilds five tables: StudentDiscipline, StudentClass, StudentExam, StudentAttendance and
     * User. Each copy carries every column except OAModifyDate, which is written as 0, so any
     * existing OAModifyDate values are replaced by 0 instead of being kept.
     */
    private void UpgradeV_8(SQLiteDatabase db) {
        // Reuses the name tmp_StudentDiscipline, which UpgradeV_6 dropped at its end; a leftover
        // table with that name would make this rename fail.
        db.execSQL("ALTER TABLE StudentDiscipline RENAME TO tmp_StudentDiscipline; ");
        db.execSQL("  CREATE TABLE StudentDiscipline" +
                " (DisciplineID     INTEGER NOT NULL," +
                "  CurriculumID     bigint(19) ," +
                "  CalendarID       bigint(19) ," +
                "  DisciplineDate   varchar(20)," +
                "  OADisciplineDate       bigint(19) ," +
                "  Des              varchar(255)," +
                "  DisciplineType   integer(10)," +
                "  StudentID        varchar(16)," +
                "  IsPositive       integer(1)," +
                "  OAModifyDate     bigint(19)," +
                " CONSTRAINT PK_StudentDiscipline PRIMARY KEY (DisciplineID)," +
                " FOREIGN KEY(CurriculumID) REFERENCES Curriculum(CurriculumID) ON UPDATE Cascade ON DELETE Cascade," +
                " FOREIGN KEY(CalendarID) REFERENCES CurriculumCalendar(CalendarID) ON UPDATE Cascade ON DELETE Cascade," +
                " FOREIGN KEY(StudentID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade);");
        // Example: a row copied by UpgradeV_6 with OAModifyDate NULL comes out with 0, and every
        // other column keeps its value.
        db.execSQL(" INSERT INTO StudentDiscipline(DisciplineID,CurriculumID,CalendarID,DisciplineDate,OADisciplineDate,Des,DisciplineType,StudentID,IsPositive,OAModifyDate)" +
                " SELECT DisciplineID,CurriculumID,CalendarID,DisciplineDate,OADisciplineDate,Des,DisciplineType,StudentID,IsPositive,0" +
                " FROM tmp_StudentDiscipline;");
        db.execSQL(" DROP TABLE tmp_StudentDiscipline;");

        // StudentClass gets the same treatment, and its key (StudentID, CurriculumID) is kept in
        // the new table.
        db.execSQL("ALTER TABLE StudentClass RENAME TO tmp_StudentClass; ");
        db.execSQL("  CREATE TABLE StudentClass" +
                " (StudentID        varchar(16) NOT NULL," +
                "  CurriculumID     bigint(19) NOT NULL," +
                "  PositiveActivity integer(10)," +
                "  NegativeActivity integer(10)," +
                "  RegisterDate     varchar(20)," +
                "  Grade            float(10)," +
                "  OAModifyDate     bigint(19)," +
                " CONSTRAINT PK_Registeration_1 PRIMARY KEY (StudentID,CurriculumID)," +
                " FOREIGN KEY(StudentID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade," +
                " FOREIGN KEY(CurriculumID) REFERENCES Curriculum(CurriculumID) ON UPDATE Cascade ON DELETE Cascade);");
        // Seven columns in and seven out, with 0 in the OAModifyDate position.
        db.execSQL(" INSERT INTO StudentClass(StudentID,CurriculumID,PositiveActivity,NegativeActivity,RegisterDate,Grade,OAModifyDate)" +
                " SELECT StudentID,CurriculumID,PositiveActivity,NegativeActivity,RegisterDate,Grade,0" +
                " FROM tmp_StudentClass;");
        db.execSQL(" DROP TABLE tmp_StudentClass;");

        // Second rebuild of StudentExam after UpgradeV_2. This one writes 0 into OAModifyDate,
        // where UpgradeV_2 left NULL.
        db.execSQL("ALTER TABLE StudentExam RENAME TO tmp_StudentExam; ");
        db.execSQL("  CREATE TABLE StudentExam" +
                " (StudentID        varchar(16) NOT NULL," +
                "  CurriculumID     bigint(19) NOT NULL," +
                "  ExamID           varchar(16) NOT NULL," +
                "  QuestionID       varchar(16)  NOT NULL," +
                "  Answer           varchar(255)," +
                "  Grade            float(10)," +
                "  Des              varchar(255)," +
                "  OAModifyDate     bigint(19)," +
                " CONSTRAINT PK_ExamAnswer PRIMARY KEY (StudentID,CurriculumID,ExamID,QuestionID)," +
                " FOREIGN KEY(StudentID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade," +
                " FOREIGN KEY(CurriculumID) REFERENCES Curriculum(CurriculumID) ON UPDATE Cascade ON DELETE Cascade," +
                " FOREIGN KEY(ExamID) REFERENCES Exam(ExamID) ON UPDATE Cascade ON DELETE Cascade," +
                " FOREIGN KEY(QuestionID) REFERENCES Content(ContentID) ON UPDATE Cascade ON DELETE Cascade);");
        // Eight columns on each side, matched by position; 0 lands in OAModifyDate.
        db.execSQL(" INSERT INTO StudentExam(StudentID,CurriculumID,ExamID,QuestionID,Answer,Grade,Des,OAModifyDate)" +
                " SELECT StudentID,CurriculumID,ExamID,QuestionID,Answer,Grade,Des,0" +
                " FROM tmp_StudentExam;");
        db.execSQL(" DROP TABLE tmp_StudentExam;");

        // In chains starting at version 1 or 2, UpgradeV_3 recreated StudentAttendance empty, so
        // this copy carries only rows written after that.
        db.execSQL("ALTER TABLE StudentAttendance RENAME TO tmp_StudentAttendance; ");
        db.execSQL("  CREATE TABLE StudentAttendance" +
                " (AttendanceID     bigint(19) NOT NULL," +
                "  StudentID        varchar(16) NOT NULL," +
                "  CurriculumID     bigint(19) ," +
                "  CalendarID       bigint(19) ," +
                "  AttendanceDate   varchar(20)," +
                "  OAAttendanceDate     bigint(19)," +
                "  AttendanceType   integer(10)," +
                "  Des              varchar(255)," +
                "  OAModifyDate     bigint(19)," +
                " CONSTRAINT PK_StudentAttendance PRIMARY KEY (AttendanceID)," +
                " FOREIGN KEY(StudentID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade," +
                " FOREIGN KEY(CurriculumID) REFERENCES Curriculum(CurriculumID) ON UPDATE Cascade ON DELETE Cascade," +
                " FOREIGN KEY(CalendarID) REFERENCES CurriculumCalendar(CalendarID) ON UPDATE Cascade ON DELETE Cascade);");
        // Nine columns on each side; every value is copied except OAModifyDate, which becomes 0.
        db.execSQL(" INSERT INTO StudentAttendance(AttendanceID,StudentID,CurriculumID,CalendarID,AttendanceDate,OAAttendanceDate,AttendanceType,Des,OAModifyDate)" +
                " SELECT AttendanceID,StudentID,CurriculumID,CalendarID,AttendanceDate,OAAttendanceDate,AttendanceType,Des,0" +
                " FROM tmp_StudentAttendance;");
        db.execSQL(" DROP TABLE tmp_StudentAttendance;");

        // [User] stays bracket-quoted in the rename, the CREATE and the INSERT, as it is in
        // TABLE_USER.
        db.execSQL("ALTER TABLE [User] RENAME TO tmp_User; ");
        db.execSQL("  CREATE TABLE [User]" +
                " (UserID                   varchar(16) NOT NULL," +
                "  Username                 varchar(100) NOT NULL," +
                "  Password                 varchar(100) NOT NULL," +
                "  Enable                   integer(1)," +
                "  ExpireDate               varchar(20)," +
                "  Des                      varchar(255)," +
                "  LastHeartbeat            varchar(20)," +
                "  ResourceID               varchar(16)," +
                "  ResourceTypeID           bigint(19)," +
                "  IsOnline                 integer(1)," +
                "  ConnectionID             varchar(100)," +
                "  UnreadMessageCount       integer(10)," +
                "  LastMessageDate          bigint(19)," +
                "  LastConnectID            varchar(16)," +
                "  OAModifyDate             bigint(19)," +
                " CONSTRAINT PK_User PRIMARY KEY (UserID)," +
                " FOREIGN KEY(LastConnectID) REFERENCES ServiceConnect(ConnectID) ON UPDATE Cascade ON DELETE Cascade," +
                " FOREIGN KEY(ResourceID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade," +
                " FOREIGN KEY(ResourceTypeID) REFERENCES ResourceType(ResourceTypeID) ON UPDATE Cascade ON DELETE Cascade);");
        // Copies fourteen columns and writes 0 as the fifteenth, OAModifyDate. The old table must
        // already have all fourteen copied columns, LastConnectID included, or the SELECT fails.
        db.execSQL(" INSERT INTO [User](UserID,Username,Password,Enable,ExpireDate,Des,LastHeartbeat,ResourceID,ResourceTypeID,IsOnline,ConnectionID,UnreadMessageCount,LastMessageDate,LastConnectID,OAModifyDate)" +
                " SELECT UserID,Username,Password,Enable,ExpireDate,Des,LastHeartbeat,ResourceID,ResourceTypeID,IsOnline,ConnectionID,UnreadMessageCount,LastMessageDate,LastConnectID,0" +
                " FROM tmp_User;");
        db.execSQL(" DROP TABLE tmp_User;");
    }

    /**
     * Rebuilds CourseLevel to add the ParentID and Icon columns.
     */
    private void UpgradeV_9(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE CourseLevel RENAME TO tmp_CourseLevel; ");
        db.execSQL("  CREATE TABLE CourseLevel" +
                "(LevelID      INTEGER NOT NULL," +
                " LevelName     varchar(255)," +
                " SchoolTypeID  bigint(19)," +
                " ParentID      integer(10)," +
                " Icon          varchar(255)," +
                " CONSTRAINT PK_CourseLevel PRIMARY KEY (LevelID)," +
                " FOREIGN KEY(SchoolTypeID) REFERENCES ResourceType(ResourceTypeID) ON UPDATE Cascade ON DELETE Cascade);");
        // Copied rows get ParentID NULL and Icon set to an empty string. SchoolTypeID values are
        // kept, so each level stays attached to its school type.
        db.execSQL(" INSERT INTO CourseLevel(LevelID,LevelName,SchoolTypeID,ParentID,Icon)" +
                " SELECT LevelID,LevelName,SchoolTypeID,NULL,''" +
                " FROM tmp_CourseLevel;");
        db.execSQL(" DROP TABLE tmp_CourseLevel;");
    }

    /**
     * Data-only step: sets OAModifyDate to 0 on every CurriculumCalendar row. With no WHERE
     * clause, rows that already held a value are overwritten too; for example, rows holding 5 and
     * NULL both end up at 0.
     */
    private void UpgradeV_10(SQLiteDatabase db) {
        db.execSQL("update CurriculumCalendar set OAModifyDate=0;");
    }

    /**
     * Rebuilds ConnectGroup to gain [Order] and GroupType, then rebuilds Course to gain Status and
     * Code.
     */
    private void UpgradeV_11(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE ConnectGroup RENAME TO tmp_ConnectGroup; ");
        db.execSQL("  CREATE TABLE ConnectGroup" +
                " (GroupID              varchar(16) NOT NULL," +
                "  GroupName            varchar(255)," +
                "  Icon                 varchar(255)," +
                "  CreateDate           varchar(19)," +
                "  OACreateDate         bigint(19)," +
                "  OwnerID              varchar(16)," +
                "  Des                  varchar(255) ," +
                "  Status               integer(10)," +
                "  CurriculumID         bigint(19)," +
                "  OAModifyDate         bigint(19)," +
                "  IsDelete             integer(1)," +
                "  UnreadMessageCount       integer(10)," +
                "  LastMessageDate          bigint(19)," +
                "  LastConnectID            varchar(16)," +
                "  [Order]                integer(10)," +
                "  GroupType                integer(10)," +
                " CONSTRAINT PK_ConnectGroup PRIMARY KEY (GroupID)," +
                " FOREIGN KEY(LastConnectID) REFERENCES ServiceConnect(ConnectID) ON UPDATE Cascade ON DELETE Cascade," +
                " FOREIGN KEY(CurriculumID) REFERENCES Curriculum(CurriculumID) ON UPDATE Cascade ON DELETE Cascade," +
                " FOREIGN KEY(OwnerID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade);");
        // GroupType is absent from the column list, so it becomes NULL, and [Order] is set to 0
        // for every copied group.
        db.execSQL(" INSERT INTO ConnectGroup(GroupID,GroupName,Icon,CreateDate,OACreateDate,OwnerID,Des,Status,CurriculumID,OAModifyDate,IsDelete,UnreadMessageCount,LastMessageDate,LastConnectID,[Order])" +
                " SELECT GroupID,GroupName,Icon,CreateDate,OACreateDate,OwnerID,Des,Status,CurriculumID,OAModifyDate,IsDelete,UnreadMessageCount,LastMessageDate,LastConnectID,0" +
                " FROM tmp_ConnectGroup;");
        db.execSQL(" DROP TABLE tmp_ConnectGroup;");

        // Course rows keep their CourseID values, so Curriculum and ResourceCourse rows that point
        // at them still match after the rebuild.
        db.execSQL("ALTER TABLE Course RENAME TO tmp_Course; ");
        db.execSQL("  CREATE TABLE Course" +
                " (CourseID         INTEGER NOT NULL," +
                "  CourseName       varchar(255)," +
                "  LevelID          integer(10)," +
                "  FixPrice         INTEGER," +
                "  StartDate        varchar(20)," +
                "  EndDate          varchar(20)," +
                "  OAStartDate      bigint(19)," +
                "  OAEndDate        bigint(19)," +
                "  Duration         float(10)," +
                "  DurationType     integer(10)," +
                "  Prerequisite     varchar(255)," +
                "  ParentID         bigint(19)," +
                "  Des              varchar(255)," +
                "  OwnerID          varchar(16)," +
                "  Capacity         integer(10)," +
                "  RegisterCount     integer(10)," +
                "  FreeDays             integer(10)," +
                "  Icon             varchar(255)," +
                "  OAModifyDate     bigint(19)," +
                "  IsDelete         integer(1)," +
                "  Status           integer(10)," +
                "  Code             varchar(50)," +
                " CONSTRAINT PK_Course PRIMARY KEY (CourseID)," +
                " FOREIGN KEY(LevelID) REFERENCES CourseLevel(LevelID) ON UPDATE Cascade ON DELETE Cascade," +
                " FOREIGN KEY(OwnerID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade);");
        // Status is set to NULL explicitly, and Code is left out so it is NULL too. UpgradeV_15
        // later reads Status back from this table when it rebuilds Course again.
        db.execSQL(" INSERT INTO Course(CourseID,CourseName,LevelID,FixPrice,StartDate,EndDate,OAStartDate,OAEndDate,Duration,DurationType,Prerequisite,ParentID,Des,OwnerID,Capacity,RegisterCount,FreeDays,Icon,OAModifyDate,IsDelete,Status)" +
                " SELECT CourseID,CourseName,LevelID,FixPrice,StartDate,EndDate,OAStartDate,OAEndDate,Duration,DurationType,Prerequisite,ParentID,Des,OwnerID,Capacity,RegisterCount,FreeDays,Icon,OAModifyDate,IsDelete,NULL" +
                " FROM tmp_Course;");
        db.execSQL(" DROP TABLE tmp_Course;");
    }

    /**
     * Rebuilds ConnectGroup once more. This time [Order] is copied from the previous table,
     * OAModifyDate is reset to 0 and GroupType is set to 1 on every row.
     */
    private void UpgradeV_12(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE ConnectGroup RENAME TO tmp_ConnectGroup; ");
        db.execSQL("  CREATE TABLE ConnectGroup" +
                " (GroupID              varchar(16) NOT NULL," +
                "  GroupName            varchar(255)," +
                "  Icon                 varchar(255)," +
                "  CreateDate           varchar(19)," +
                "  OACreateDate         bigint(19)," +
                "  OwnerID              varchar(16)," +
                "  Des                  varchar(255) ," +
                "  Status               integer(10)," +
                "  CurriculumID         bigint(19)," +
                "  OAModifyDate         bigint(19)," +
                "  IsDelete             integer(1)," +
                "  UnreadMessageCount       integer(10)," +
                "  LastMessageDate          bigint(19)," +
                "  LastConnectID            varchar(16)," +
                "  [Order]                integer(10)," +
                "  GroupType                integer(10)," +
                " CONSTRAINT PK_ConnectGroup PRIMARY KEY (GroupID)," +
                " FOREIGN KEY(LastConnectID) REFERENCES ServiceConnect(ConnectID) ON UPDATE Cascade ON DELETE Cascade," +
                " FOREIGN KEY(CurriculumID) REFERENCES Curriculum(CurriculumID) ON UPDATE Cascade ON DELETE Cascade," +
                " FOREIGN KEY(OwnerID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade);");
        // Example: a group that UpgradeV_11 copied with [Order] 0, OAModifyDate 7 and GroupType
        // NULL comes out with [Order] 0, OAModifyDate 0 and GroupType 1.
        db.execSQL(" INSERT INTO ConnectGroup(GroupID,GroupName,Icon,CreateDate,OACreateDate,OwnerID,Des,Status,CurriculumID,OAModifyDate,IsDelete,UnreadMessageCount,LastMessageDate,LastConnectID,[Order],GroupType)" +
                " SELECT GroupID,GroupName,Icon,CreateDate,OACreateDate,OwnerID,Des,Status,CurriculumID,0,IsDelete,UnreadMessageCount,LastMessageDate,LastConnectID,[Order],1" +
                " FROM tmp_ConnectGroup;");
        db.execSQL(" DROP TABLE tmp_ConnectGroup;");
    }

    /**
     * Drops SystemLog and creates it again empty, so every log row is lost. Dropping a table that
     * uses AUTOINCREMENT also removes its sqlite_sequence entry, so SystemLogID numbering starts
     * again at 1.
     */
    private void UpgradeV_13(SQLiteDatabase db) {
        db.execSQL(" DROP TABLE SystemLog;");
        db.execSQL("  CREATE TABLE SystemLog" +
                " (SystemLogID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "  DateTime     varchar(20)," +
                "  OwnerID      varchar(16)," +
                "  DeviceID     varchar(16)," +
                "  AppVersion   varchar(50)," +
                "  Request      varchar(50)," +
                "  RequestData  text DEFAULT ''," +
                "  Response     varchar(50)," +
                "  ResponseData text DEFAULT ''," +
                "  LogType      integer(10)," +
                "  Des          varchar(255));");
    }

    /**
     * Rebuilds Course to add Code. It copies the twenty-one existing columns and writes an empty
     * string into Code, the twenty-second.
     */
    private void UpgradeV_15(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE Course RENAME TO tmp_Course; ");
        db.execSQL("  CREATE TABLE Course" +
                " (CourseID         INTEGER NOT NULL," +
                "  CourseName       varchar(255)," +
                "  LevelID          integer(10)," +
                "  FixPrice         INTEGER," +
                "  StartDate        varchar(20)," +
                "  EndDate          varchar(20)," +
                "  OAStartDate      bigint(19)," +
                "  OAEndDate        bigint(19)," +
                "  Duration         float(10)," +
                "  DurationType     integer(10)," +
                "  Prerequisite     varchar(255)," +
                "  ParentID         bigint(19)," +
                "  Des              varchar(255)," +
                "  OwnerID          varchar(16)," +
                "  Capacity         integer(10)," +
                "  RegisterCount     integer(10)," +
                "  FreeDays             integer(10)," +
                "  Icon             varchar(255)," +
                "  OAModifyDate     bigint(19)," +
                "  IsDelete         integer(1)," +
                "  Status           integer(10)," +
                "  Code             varchar(50)," +
                " CONSTRAINT PK_Course PRIMARY KEY (CourseID)," +
                " FOREIGN KEY(LevelID) REFERENCES CourseLevel(LevelID) ON UPDATE Cascade ON DELETE Cascade," +
                " FOREIGN KEY(OwnerID) REFERENCES Resource(ResourceID) ON UPDATE Cascade ON DELETE Cascade);");
        // Code receives '' instead of NULL, so no copied course ends up with a NULL Code. Courses
        // inserted later get NULL unless the insert sets Code.
        db.execSQL(" INSERT INTO Course(CourseID,CourseName,LevelID,FixPrice,StartDate,EndDate,OAStartDate,OAEndDate,Duration,DurationType,Prerequisite,ParentID,Des,OwnerID,Capacity,RegisterCount,FreeDays,Icon,OAModifyDate,IsDelete,Status,Code)" +
                " SELECT CourseID,CourseName,LevelID,FixPrice,StartDate,EndDate,OAStartDate,OAEndDate,Duration,DurationType,Prerequisite,ParentID,Des,OwnerID,Capacity,RegisterCount,FreeDays,Icon,OAModifyDate,IsDelete,Status,''" +
                " FROM tmp_Course;");
        // Last statement of the step; the transaction in onUpgrade commits it together with the
        // rest of the chain.
        db.execSQL(" DROP TABLE tmp_Course;");
    }
}
