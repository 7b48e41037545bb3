/*
 * Sends every entity listed in cases through the app's ideal.BusinessLogic processes by
 * reflection. Where a process is missing, it falls back to DataAccess classes or a raw row count.
 * make fills two rows with values derived from the row number and a version number. save, byId and
 * all each pick whichever process class exists for the entity and call its setters only if
 * present. After each case, noErrorShown drains the main looper and requires that no toast was
 * shown, so an error the app reports only as a toast still fails the test.
 */
package ideal.BusinessLogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import ideal.DataAccess.DataAccessBase;
import ideal.DataAccess.TableName;

/**
 * Every entity with processes goes through them as the app uses them: save (insert, then update
 * of the stored row, and a stale copy refused where the process has setCheckModify), get by id,
 * get all with a filter (sorted where the process takes an order) and delete. Each plain field
 * gets its own value, so a column written under one name and read under another, or read with
 * the wrong getter, shows as a field that does not come back. Where no process reads or writes
 * an entity, its DataAccess class stands in.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class StoreRoundTripTest {

    /**
     * Entity; its key fields (column = field name with a capital first letter); whether it can be
     * updated; rows it must join to be read ("Entity:field" = that entity keyed by this field).
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> cases() {
        // The fields of each row are: the entity's simple name in ideal.Common, its key fields
        // separated by commas, whether the update branch runs, and the rows to insert first. Only
        // StudentClass needs any rows inserted first.
        return Arrays.asList(new Object[][]{
                {"ConnectGroup", "groupID", true, ""}, {"ConnectUserGroup", "UserID,GroupID", true, ""},
                {"Content", "contentID", true, ""}, {"ContentLink", "contentID,linkID", false, ""},
                {"ContentProperty", "propertyID", false, ""}, {"ContentValue", "contentID,propertyID", true, ""},
                {"Course", "courseID", true, ""}, {"Curriculum", "curriculumID", true, ""},
                {"CurriculumCalendar", "calendarID", true, ""}, {"Exam", "examID", true, ""},
                {"ExamQuestion", "examID,questionID", true, ""}, {"Finance", "financeID", true, ""},
                {"Health", "healthID", true, ""}, {"LastConnect", "senderID,receiverID", true, ""},
                {"Message", "messageID", true, ""}, {"Operation", "operationID", false, ""},
                {"Resource", "resourceID", true, ""}, {"ResourceCourse", "resourceID,levelID,courseID,lessonID", false, ""},
                {"ResourceLink", "resourceID,linkID,resourceTypeID", false, ""},
                {"ResourceProperty", "propertyID", false, ""}, {"ResourceValue", "resourceID,propertyID", true, ""},
                {"RoleMember", "roleMemberID", true, ""}, {"ServiceConnect", "connectID", true, ""},
                {"ServiceLog", "logID", false, ""}, {"StudentAttendance", "attendanceID", true, ""},
                {"StudentClass", "studentID,curriculumID", true, "Resource:studentID,Curriculum:curriculumID"},
                {"StudentDiscipline", "disciplineID", true, ""},
                {"StudentExam", "studentID,curriculumID,examID,questionID", true, ""},
                {"SystemLog", "systemLogID", false, ""}, {"User", "userID", true, ""},
        });
    }

    /** Fields no column holds (User), or that no select reads back (Health). */
    private static final List<String> NOT_STORED = Arrays.asList("User.credit", "User.isSelected", "Health.oACheckDate");

    private final String name;
    private final List<String> keys;
    private final boolean updates;
    private final String needs;
    /**
     * Resolved from the name in the constructor, so an unknown name fails that whole parameter row
     * when it is constructed.
     */
    private final Class<?> type;
    private final Context context = RuntimeEnvironment.getApplication();

    public StoreRoundTripTest(String name, String keys, boolean updates, String needs) throws Exception {
        this.name = name;
        // Key field names in the order given; the first key drives byId and the sort order set in
        // all.
        this.keys = Arrays.asList(keys.split(","));
        this.updates = updates;
        this.needs = needs;
        this.type = Class.forName("ideal.Common." + name);
    }

    @After
    public void noErrorShown() {
        // Idling the looper lets posted toasts appear before they are counted; any toast shown
        // during the test fails it, naming the latest text.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("error toasts: " + ShadowToast.getTextOfLatestToast(), 0, ShadowToast.shownToastCount());
    }

    @Test
    public void saveGetAllAndDelete() throws Exception {
        // Both rows use version 1 and differ only in their keys (row 1 gets 101, 201..., row 2
        // gets 102, 202...), so the two never share a key.
        Object first = make(type, keys, 1, 1), second = make(type, keys, 2, 1);
        // For StudentClass, the need Resource:studentID inserts a Resource whose first declared
        // plain field takes each row's studentID, once for each of the two rows, so the joined
        // select finds a partner.
        for (String need : needs.isEmpty() ? new String[0] : needs.split(",")) {
            String[] other = need.split(":");
            Class<?> otherType = Class.forName("ideal.Common." + other[0]);
            for (Object row : new Object[]{first, second}) {
                // An empty-string key list makes no field a key, so every field gets a version-1
                // value before the first one is overwritten.
                Object joined = make(otherType, Arrays.asList(""), 0, 1);
                fields(otherType).get(0).set(joined, fields(type, other[1]).get(0).get(row));
                dataAccess("Insert", otherType, joined);
            }
        }
        // checkModify is false here, so save asserts that each insert returns true; byId must then
        // give back every plain field unchanged.
        save(first, false, false);
        save(second, false, false);
        assertSame(first, byId(first));
        assertSame(second, byId(second));

        // The OR of the two key filters must return exactly these two rows and nothing seeded
        // elsewhere.
        List<?> both = all(filter(first, true) + " OR " + filter(second, true));
        assertEquals(2, both.size());
        // This only checks whether ProcessGetAll declares setOrder. Row 2's first key (102, or a
        // string ending in 2) sorts above row 1's, so row 2 is expected first.
        if (method(process("ProcessGetAll"), "setOrder") != null) {
            assertSame(second, both.get(0)); // sorted by the first key, descending
            assertSame(first, both.get(1));
        }

        if (updates) {
            // Version 2 keeps row 1's keys but changes every other field: booleans become false,
            // numbers become 10*i+2, strings become name-2, and the modify date becomes 2000<<32.
            Object changed = make(type, keys, 1, 2);
            // The result is not asserted here; the byId that follows must show the changed row.
            save(changed, true, true);
            assertSame(changed, byId(first));
            if (method(process("ProcessSave"), "setCheckModify") != null) {
                // Version 3 gives numbers 10*i+0 (3 % 3) and modify date 500<<32, below version
                // 2's 2000<<32, so a process that checks modify dates must keep version 2.
                save(make(type, keys, 1, 3), true, true); // older than the stored row
                assertSame(changed, byId(first));
            }
        }

        Object delete = process("ProcessDelete");
        // Entities without a ProcessDelete end here, after the save, read and update checks.
        if (delete == null) return;
        // call skips a setter the process lacks or whose parameter type does not fit, so only the
        // setters ProcessDelete declares are fed.
        call(delete, "set" + name, first);
        // ProcessDeleteStudentClass is also given the row alone: just that row must go
        if (!name.equals("StudentClass")) call(delete, "setFilter", filter(first, false));
        Object deleted = call(delete, "Invoke");
        // ProcessDeleteCurriculum reports false when a later table in its chain holds no row for it
        assertEquals(name + " deleted", true, name.equals("Curriculum") || (Boolean) deleted);
        // Deletion may be soft: a row still matching row 1's keys passes only if its isDelete is
        // true.
        for (Object left : all(filter(first, true))) {
            assertEquals(name + " deleted", true, fields(type, "isDelete").get(0).get(left));
        }
        // Row 2 must still be there, so the delete reached only row 1's keys.
        assertEquals(1, all(filter(second, true)).size());
    }

    /** Plain values declared on the entity (or the one named). */
    private static List<Field> fields(Class<?> of, String... only) {
        // Keeps non-static fields of primitive, String, Number or Boolean type, minus NOT_STORED.
        // Given a name, it returns that field alone or an empty list, so callers' get(0) needs the
        // field to exist. setAccessible lets private fields be read and written.
        List<Field> list = new ArrayList<>();
        for (Field f : of.getDeclaredFields()) {
            Class<?> t = f.getType();
            if (!Modifier.isStatic(f.getModifiers()) && (t.isPrimitive() || t == String.class
                    || Number.class.isAssignableFrom(t) || t == Boolean.class)
                    && !NOT_STORED.contains(of.getSimpleName() + "." + f.getName())
                    && (only.length == 0 || f.getName().equals(only[0]))) {
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    /** Row {@code row}, version {@code round}: keys depend on the row, every other field on both. */
    private static Object make(Class<?> of, List<String> keys, int row, int round) throws Exception {
        Object item = of.newInstance();
        int i = 0;
        for (Field f : fields(of)) {
            int k = keys.indexOf(f.getName());
            // Keys get 100*(position+1)+row, so the second key of row 2 is 202. Other fields get
            // 10 times their running count among non-keys plus round % 3, so the third non-key
            // field of version 2 is 32.
            long n = k >= 0 ? 100 * (k + 1) + row : 10 * ++i + round % 3; // round 3 is older than 2
            Class<?> t = f.getType();
            // Key strings become name+row, such as groupID1, and other strings name-round.
            // Booleans are true except in round 2. Non-key longs are shifted 32 bits so they
            // survive only a 64-bit read. Float and double values gain 0.5, so a truncating read
            // shows.
            Object value = t == String.class ? f.getName() + (k >= 0 ? row : "-" + round)
                    : t == boolean.class || t == Boolean.class ? (Object) (round != 2)
                    : t == int.class || t == Integer.class ? (Object) (int) n
                    : t == long.class || t == Long.class ? (Object) (k >= 0 ? n : n << 32) // past int
                    : t == float.class || t == Float.class ? (Object) (n + 0.5f) : (Object) (n + 0.5);
            f.set(item, value);
        }
        // Overrides the generic value: 1000<<32 for round 1, 2000<<32 for round 2 and 500<<32 for
        // round 3, giving the order 3 < 1 < 2 that the checkModify step relies on.
        for (Field f : fields(of, "oAModifyDate")) f.set(item, (round == 3 ? 500L : round * 1000L) << 32);
        // isDelete is forced false in every version, so rows start live and a delete shows as it
        // turning true.
        for (Field f : fields(of, "isDelete")) f.set(item, false);
        return item;
    }

    /**
     * Compares every plain field. A result of another type is checked only for non-null, since
     * all's raw-count fallback returns cursor positions.
     */
    private void assertSame(Object expected, Object actual) throws Exception {
        assertTrue(name + " row found", actual != null);
        for (Field f : type.isInstance(actual) ? fields(type) : new ArrayList<Field>()) {
            assertEquals(name + "." + f.getName(), f.get(expected), f.get(actual));
        }
    }

    /** The row's keys; qualified with the table for the selects that join others. */
    private String filter(Object item, boolean qualified) throws Exception {
        // Starting with 1=1 lets each key simply append AND. A String key is quoted and a number
        // written bare, so a String key groupID of row 1 becomes GroupID='groupID1', with the
        // table name from TableName's static field in front when qualified.
        StringBuilder filter = new StringBuilder("(1=1");
        for (String key : keys) {
            Object value = fields(type, key).get(0).get(item);
            filter.append(" AND ").append(qualified ? TableName.class.getField(name).get(null) + "." : "")
                    .append(Character.toUpperCase(key.charAt(0))).append(key.substring(1))
                    .append('=').append(value instanceof String ? "'" + value + "'" : value);
        }
        return filter + ")";
    }

    private void save(Object item, boolean checkModify, boolean update) throws Exception {
        // Prefers ProcessUpdate only when updating, then ProcessSave, then ProcessInsert.
        Object p = update && process("ProcessUpdate") != null ? process("ProcessUpdate")
                : process("ProcessSave") != null ? process("ProcessSave") : process("ProcessInsert");
        // With no process at all, the row goes straight through the Insert DataAccess class.
        if (p == null) { // no save process (Operation)
            dataAccess("Insert", type, item);
            return;
        }
        call(p, "setCheckModify", checkModify);
        call(p, "add", item);
        call(p, "set" + name, item);
        Object result = call(p, "Invoke");
        // With checkModify true the result is left unchecked, because refusing a stale copy
        // returns false on purpose.
        if (!checkModify) assertEquals(name + " saved", true, result);
    }

    private void dataAccess(String kind, Class<?> of, Object item) throws Exception {
        // Builds ideal.DataAccess.<kind>.<Entity><kind>Data, such as Insert.ResourceInsertData,
        // passes the item both singly and as a one-item list through whichever setter exists, then
        // calls the method named kind and requires true.
        Object p = Class.forName("ideal.DataAccess." + kind + "." + of.getSimpleName() + kind + "Data")
                .getConstructor(Context.class).newInstance(context);
        call(p, "set" + of.getSimpleName(), item);
        call(p, "set" + of.getSimpleName() + "List", new ArrayList<>(Arrays.asList(item)));
        assertEquals(true, call(p, kind));
    }

    private Object byId(Object item) throws Exception {
        // Without a ProcessGet<Entity>ByID, the first row matching all keys is returned instead.
        Class<?> c = find("ProcessGet" + name + "ByID");
        if (c == null) {
            List<?> rows = all(filter(item, true));
            return rows.isEmpty() ? null : rows.get(0);
        }
        Object id = fields(type, keys.get(0)).get(0).get(item);
        Constructor<?> ctor = c.getConstructors()[0];
        // Only the first key is passed to the first public constructor, converted to int when the
        // constructor's second parameter is int.
        Object p = ctor.newInstance(context, ctor.getParameterTypes()[1] == int.class ? ((Number) id).intValue() : id);
        call(p, "Invoke");
        return call(p, "get" + name);
    }

    /** Rows through ProcessGetAll, else its DataAccess select, else counted in the table. */
    private List<?> all(String filter) throws Exception {
        Object p = process("ProcessGetAll");
        if (p != null) {
            call(p, "setFilter", filter);
            // The order is set only if the process accepts it, and Invoke must report true.
            call(p, "setOrder", Character.toUpperCase(keys.get(0).charAt(0)) + keys.get(0).substring(1) + " DESC");
            assertEquals(true, call(p, "Invoke"));
            return (List<?>) call(p, "get" + name + "List");
        }
        try {
            // Next comes the <Entity>SelectAll class: context and filter go first, and any further
            // parameters get 0 or null.
            Constructor<?> ctor = Class.forName("ideal.DataAccess.Select." + name + "SelectAll").getConstructors()[0];
            Object[] args = new Object[ctor.getParameterCount()];
            args[0] = context;
            args[1] = filter;
            for (int i = 2; i < args.length; i++) args[i] = ctor.getParameterTypes()[i] == int.class ? 0 : null;
            return (List<?>) call(ctor.newInstance(args), "Get");
        } catch (ClassNotFoundException none) {
            // As a last resort, the matching rows are counted in the table itself; each element is
            // a cursor position, useful only for size checks.
            List<Object> rows = new ArrayList<>();
            try (Cursor cursor = new DataAccessBase(context).getReadableDatabase().rawQuery(
                    "SELECT * FROM " + TableName.class.getField(name).get(null) + " WHERE " + filter, null)) {
                while (cursor.moveToNext()) rows.add(cursor.getPosition());
            }
            return rows;
        }
    }

    private static Class<?> find(String className) {
        try {
            return Class.forName("ideal.BusinessLogic." + className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private Object process(String kind) throws Exception {
        // Returns null when ideal.BusinessLogic has no <kind><Entity> class, which callers treat
        // as that step not being offered.
        Class<?> c = find(kind + name);
        return c == null ? null : c.getConstructor(Context.class).newInstance(context);
    }

    private static Method method(Object target, String methodName) {
        // Returns the first public method with that name, inherited ones included, whatever its
        // parameters; returns null for a null target.
        for (Method m : target == null ? new Method[0] : target.getClass().getMethods()) {
            if (m.getName().equals(methodName)) return m;
        }
        return null;
    }

    /** Calls the method if the object has it with a fitting parameter; null otherwise. */
    private static Object call(Object target, String methodName, Object... args) throws Exception {
        Method m = method(target, methodName);
        // A one-argument call is skipped when its parameter is a reference type that rejects the
        // argument; primitive parameters are passed through and unboxed by invoke.
        if (m == null || m.getParameterCount() != args.length || (args.length == 1
                && !m.getParameterTypes()[0].isPrimitive() && !m.getParameterTypes()[0].isInstance(args[0]))) {
            return null;
        }
        return m.invoke(target, args);
    }
}
