/*
 * Checks login against users saved to the app's database. Before each test, store saves a resource
 * and a user for three resource types. login then runs ProcessLogin with a name and password and
 * returns the user it found, or null. The stored passwords differ in form: one is already an MD5
 * hash, the other is plain text with a quote. The refusal test also sends names with LIKE
 * wildcards that resemble the stored ones.
 */
package ideal.BusinessLogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ideal.Common.Resource;
import ideal.Common.ResourceTypeItems;
import ideal.Common.User;
import ideal.IDE.Utility.Cryptography;

@RunWith(RobolectricTestRunner.class)
public class ProcessLoginTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Saves the resource first and gives the user its ID, so the user row points at a stored
     * resource. Each name yields distinct IDs (r-name, u-name), so the three calls in storeUsers
     * never collide. The setup fails if either Invoke reports false.
     */
    private void store(String name, String password, ResourceTypeItems type) {
        Resource resource = new Resource();
        resource.setResourceID("r-" + name);
        resource.setResourceName("name " + name);
        ProcessSaveResource saveResource = new ProcessSaveResource(context);
        saveResource.add(resource);
        assertTrue(saveResource.Invoke());

        User user = new User();
        user.setUserID("u-" + name);
        user.setUsername(name);
        user.setPassword(password);
        user.setResourceID(resource.getResourceID());
        user.setResourceTypeID(type.getValue());
        ProcessSaveUser saveUser = new ProcessSaveUser(context);
        saveUser.add(user);
        assertTrue(saveUser.Invoke());
    }

    /**
     * Ignores Invoke's result and returns getUser, so a refused login shows here as null;
     * othersAreRefused checks Invoke's false return directly for the customer.
     */
    private User login(String username, String password) {
        ProcessLogin login = new ProcessLogin(context, username, password);
        login.Invoke();
        return login.getUser();
    }

    @Before
    public void storeUsers() {
        // The stored value is the MD5 of s3cret while login is given s3cret itself, so a match
        // needs ProcessLogin to compare against the hash of what it receives.
        store("student", Cryptography.encryptToMD5("s3cret"), ResourceTypeItems.Student);
        // A plain password with a single quote: login with it can match only if the quote reaches
        // the query without breaking it.
        store("teacher", "plain'pass", ResourceTypeItems.Teacher);
        // VitrinCustomer is the type othersAreRefused expects to be turned away even with the
        // right password.
        store("customer", "pass", ResourceTypeItems.VitrinCustomer);
    }

    /** A stored user is found by name and password, MD5 or plain as stored, with its resource. */
    @Test
    public void storedUserLogsInWithItsResource() {
        User student = login("student", "s3cret");
        assertEquals("u-student", student.getUserID());
        assertEquals("name student", student.resource.getResourceName());
        assertEquals("u-teacher", login("teacher", "plain'pass").getUserID());
    }

    /** Another resource type, a wrong password, an unknown user or a LIKE wildcard get no user. */
    @Test
    public void othersAreRefused() {
        ProcessLogin customer = new ProcessLogin(context, "customer", "pass");
        assertEquals(false, customer.Invoke());
        assertNull(customer.getUser());
        assertNull(login("student", "wrong"));
        assertNull(login("nobody", "pass"));
        // Under a LIKE comparison, stud% and teache_ would match student and teacher, so these
        // nulls require the name to be compared exactly.
        assertNull(login("stud%", "s3cret"));
        assertNull(login("teache_", "plain'pass"));
    }
}
