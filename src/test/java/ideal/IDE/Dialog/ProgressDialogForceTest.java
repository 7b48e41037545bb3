package ideal.IDE.Dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProgressDialogForceTest {

    /** Idles the main looper until the dialog's showing state is as wanted, for at most 5 s. */
    private static void waitFor(ProgressDialog dialog, boolean showing, String message) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && (dialog.isShowing() != showing
                || message != null && !message.equals(String.valueOf(shadowOf(dialog).getMessage())))) {
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The dialog stays up, counting seconds before the message, until dismiss() closes it. */
    @Test
    public void showsWithTimerUntilDismissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressDialogForce force = ProgressDialogForce.show(activity, "Title", "Working", true);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Title", shadowOf(dialog).getTitle().toString());
        waitFor(dialog, true, "0:00:01 - Working");
        assertEquals("0:00:01 - Working", String.valueOf(shadowOf(dialog).getMessage()));
        force.dismiss();
        waitFor(dialog, false, null);
        assertFalse(dialog.isShowing());
    }
}
