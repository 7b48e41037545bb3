/*
 * Checks ProgressDialogForce.show in a Robolectric activity. The shown ProgressDialog keeps its
 * title, prefixes its message with an elapsed-time counter such as "0:00:01", and closes after
 * dismiss(). A TextWatcher on the dialog's private message view records the thread of each text
 * change. This shows that every update made while the counter advances runs on the main looper's
 * thread.
 */
package ideal.IDE.Dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.belrenor.vitrin.AppTest.waitFor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ProgressDialogForceTest {

    /** The dialog stays up, counting seconds before the message on the UI thread, until dismiss() closes it. */
    @Test
    public void showsWithTimerUntilDismissed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressDialogForce force = ProgressDialogForce.show(activity, "Title", "Working", true);
        // show() is expected to have created this ProgressDialog as the newest dialog, and the
        // cast fails otherwise.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Title", shadowOf(dialog).getTitle().toString());
        // A thread-safe list, since the watcher records threads while the test is polling the
        // message.
        List<Thread> writers = new CopyOnWriteArrayList<>();
        ((TextView) ReflectionHelpers.getField(dialog, "mMessageView")).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                writers.add(Thread.currentThread());
            }
        });
        // The message starts at zero seconds, so this waits for one second to pass before it reads
        // "0:00:01 - Working".
        waitFor(() -> "0:00:01 - Working".equals(String.valueOf(shadowOf(dialog).getMessage())));
        assertEquals("0:00:01 - Working", String.valueOf(shadowOf(dialog).getMessage()));
        // Comparing sets means several updates from the main thread pass, but a single write from
        // any other thread fails, and so does no write at all.
        assertEquals(Collections.singleton(Looper.getMainLooper().getThread()), new HashSet<>(writers));
        force.dismiss();
        waitFor(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
    }
}
