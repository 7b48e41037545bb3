/*
 * Checks the SQLite schema that DataAccessBase creates and its upgrade path. One test opens a new
 * database and compares the version, the table order and the seed row counts. The other builds a
 * database shaped like each older version from 1 to 14 by removing what OLDER says later steps
 * add. It puts one row of 77s in every table, lets DataAccessBase upgrade it on open, and checks
 * tables, surviving rows and values against DROPPED and WRITTEN. columns and count are the shared
 * SQL helpers.
 */
package ideal.DataAccess;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class DataAccessBaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * What each upgrade step implies the version before it lacked: "step table columns..." (the
     * step rebuilds the table from the other columns), or "step table" (the step creates it).
     * Steps 10, 12, 13 and 15 change rows only.
     */
    private static final String[] OLDER = {
            "11 ConnectGroup Order GroupType", "11 Course Status Code", "9 CourseLevel ParentID Icon",
            "8 StudentDiscipline OAModifyDate", "8 StudentClass OAModifyDate", "8 StudentExam OAModifyDate",
            "8 StudentAttendance OAModifyDate", "8 User OAModifyDate", "7 LastConnect",
            "6 StudentDiscipline OADisciplineDate", "5 Curriculum SchoolID", "5 Health",
            "4 ResourceLink ResourceTypeID"};

    /** Tables whose rows the step drops on purpose. */
    private static final String[] DROPPED = {"3 StudentAttendance", "3 StudentDiscipline", "5 Finance", "13 SystemLog"};

    /** "step table column value": what the step writes on every copied row. */
    private static final String[] WRITTEN = {
            "4 ResourceLink ResourceTypeID 0", "5 Curriculum SchoolID null", "6 StudentDiscipline OADisciplineDate 0",
            "8 StudentDiscipline OAModifyDate 0", "8 StudentClass OAModifyDate 0", "8 StudentExam OAModifyDate 0",
            "8 User OAModifyDate 0", "9 CourseLevel ParentID null", "9 CourseLevel Icon ", "10 CurriculumCalendar OAModifyDate 0",
            "11 ConnectGroup Order 0", "11 Course Status null", "11 Course Code null", "12 ConnectGroup GroupType 1",
            "12 ConnectGroup OAModifyDate 0", "15 Course Code "};

    @After
    public void noErrorShown() {
        // Idling runs queued main-thread work, so a toast posted by a failing query is counted
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("error toasts: " + ShadowToast.getTextOfLatestToast(), 0, ShadowToast.shownToastCount());
    }

    @Test
    public void newDatabaseGetsEveryTableAndItsSeedRows() {
        // Opening through DataAccessBase creates the database, so its version must already be the
        // latest, 15.
        SQLiteDatabase db = new DataAccessBase(context).getReadableDatabase();
        assertEquals(15, db.getVersion());
        // The expected list follows sqlite_master's rowid order, as read by columns.
        assertEquals(Arrays.asList("Exam", "Operation", "Message", "ContentType", "User", "ResourceType", "Resource",
                "ResourceProperty", "RoleOperation", "RoleMember", "ContentProperty", "CourseLevel", "Finance", "Content",
                "Course", "SystemLog", "ResourceValue", "StudentDiscipline", "ServiceLog", "ResourceLink", "ResourceCourse",
                "ServiceConnect", "ContentValue", "ContentLink", "ExamQuestion", "Curriculum", "CurriculumCalendar",
                "StudentExam", "StudentClass", "StudentAttendance", "ConnectGroup", "ConnectUserGroup", "Health",
                "LastConnect"), new ArrayList<>(columns(db).keySet()));
        // The five seed counts are joined into one string, so a mismatch shows all of them at
        // once.
        assertEquals("45 8 30 22 32", count(db, "ContentType") + " " + count(db, "ContentProperty") + " "
                + count(db, "ResourceType") + " " + count(db, "ResourceProperty") + " " + count(db, "CourseLevel"));
        try (Cursor c = db.rawQuery("SELECT Property, DataType, ContentTypeID FROM ContentProperty WHERE PropertyID=8", null)) {
            c.moveToFirst(); // size, a text property of content type 3
            // The three columns are read as strings and joined by spaces.
            assertEquals("\u0633\u0627\u06cc\u0632 1 3", c.getString(0) + " " + c.getString(1) + " " + c.getString(2));
        }
        db.close();
    }

    /**
     * A database of each version onUpgrade handles, built from today's schema less what the later
     * steps add, with one row in every table, ends with today's tables and columns; its rows stay
     * with their keys, except where a step drops a table's rows, and hold what the steps write.
     */
    @Test
    public void everyOlderVersionIsUpgradedKeepingItsRows() {
        // The file is opened directly and onCreate is called on it, without the version
        // bookkeeping that opening through DataAccessBase does, to capture today's full schema.
        File file = context.getDatabasePath("Classroom");
        file.getParentFile().mkdirs();
        SQLiteDatabase fresh = SQLiteDatabase.openOrCreateDatabase(file, null);
        new DataAccessBase(context).onCreate(fresh);
        Map<String, List<String>> current = new TreeMap<>(columns(fresh));
        fresh.close();
        // steps lists the upgrade steps each version takes: version 10 runs 11, 12 and 13; version
        // 12 runs 12 and 13; version 13 runs 13; version 14 runs only 15.
        for (int version = 1; version <= 14; version++) {
            List<Integer> steps = new ArrayList<>(); // the branch of onUpgrade for this version
            for (int step = version + 1; step <= 13; step++) steps.add(step);
            if (version == 12) steps.add(0, 12);
            if (version == 13) steps.add(13);
            if (version == 14) steps.add(15);

            // Each version starts from an empty file and today's full schema, then loses what
            // later steps would add.
            SQLiteDatabase.deleteDatabase(file);
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
            new DataAccessBase(context).onCreate(db);
            for (String older : OLDER) {
                String[] part = older.split(" ");
                // Only steps after this version apply, so version 3 loses
                // ResourceLink.ResourceTypeID (step 4) while version 4 keeps it.
                if (Integer.parseInt(part[0]) > version) {
                    List<String> kept = new ArrayList<>(columns(db).get(part[1]));
                    kept.removeAll(Arrays.asList(part).subList(2, part.length));
                    // The table is rebuilt rather than altered: it is dropped, then recreated from
                    // the kept column names without types or constraints. An entry naming no
                    // columns leaves it dropped.
                    db.execSQL("DROP TABLE [" + part[1] + "]");
                    if (part.length > 2) db.execSQL("CREATE TABLE [" + part[1] + "] ([" + String.join("],[", kept) + "])");
                }
            }
            Map<String, List<String>> old = columns(db);
            for (Map.Entry<String, List<String>> table : old.entrySet()) {
                List<String> cols = table.getValue();
                Object[] values = new Object[cols.size()];
                Arrays.fill(values, 77);
                // The placeholder list is one ? plus one ,? for each further column, so three
                // columns give (?,?,?).
                db.execSQL("INSERT INTO [" + table.getKey() + "] ([" + String.join("],[", cols) + "]) VALUES (?"
                        + new String(new char[cols.size() - 1]).replace("\0", ",?") + ")", values);
            }
            // Setting the version before closing makes the next open through DataAccessBase
            // upgrade from it.
            db.setVersion(version);
            db.close();

            db = new DataAccessBase(context).getReadableDatabase();
            assertEquals(15, db.getVersion());
            // Sorted maps are compared as text, so table order may change in an upgrade, but each
            // table's columns must match in order.
            assertEquals("version " + version, current.toString(), new TreeMap<>(columns(db)).toString());
            for (String table : old.keySet()) {
                boolean dropped = false;
                for (String drop : DROPPED) {
                    // A table's row counts as dropped only if a DROPPED entry names it and that
                    // entry's step is among this version's steps.
                    dropped |= drop.endsWith(" " + table) && steps.contains(Integer.parseInt(drop.split(" ")[0]));
                }
                // The row is looked up by the first column of today's schema, so 77 must still be
                // there; the upgrade has to carry that column's value across.
                assertEquals("version " + version + " " + table, dropped ? 0 : 1, count(db, "[" + table + "] WHERE ["
                        + current.get(table).get(0) + "]=77"));
            }
            for (String written : WRITTEN) {
                String[] part = written.split(" ", 4);
                // Only steps this version ran are checked, and only when the row survived; a SQL
                // NULL reads as the string null.
                if (steps.contains(Integer.parseInt(part[0]))) {
                    try (Cursor c = db.rawQuery("SELECT [" + part[2] + "] FROM [" + part[1] + "] WHERE ["
                            + current.get(part[1]).get(0) + "]=77", null)) {
                        if (c.moveToFirst()) assertEquals("version " + version + " " + written, part[3], String.valueOf(c.getString(0)));
                    }
                }
            }
            db.close();
        }
    }

    private static Map<String, List<String>> columns(SQLiteDatabase db) {
        Map<String, List<String>> tables = new LinkedHashMap<>();
        // Android's metadata table and SQLite's sequence table are left out, so only the app's
        // tables are listed.
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name NOT IN "
                + "('android_metadata','sqlite_sequence') ORDER BY rowid", null)) {
            while (c.moveToNext()) tables.put(c.getString(0), new ArrayList<>());
        }
        for (Map.Entry<String, List<String>> table : tables.entrySet()) {
            try (Cursor c = db.rawQuery("PRAGMA table_info([" + table.getKey() + "])", null)) {
                while (c.moveToNext()) table.getValue().add(c.getString(c.getColumnIndex("name")));
            }
        }
        return tables;
    }

    private static long count(SQLiteDatabase db, String from) {
        // from is spliced into the SQL, so callers can pass a table followed by a WHERE clause.
        try (Cursor c = db.rawQuery("SELECT count(*) FROM " + from, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }
}
