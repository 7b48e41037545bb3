package ideal.IDE.Dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.belrenor.vitrin.AppTest.waitFor;

import android.app.Activity;
import android.app.ProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProgressDialogForceTest {

    /** The dialog stays up, counting seconds before the message, until dismiss() closes it. */
    @Test
    public void showsWithTimerUntilDismissed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressDialogForce force = ProgressDialogForce.show(activity, "Title", "Working", true);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Title", shadowOf(dialog).getTitle().toString());
        waitFor(() -> "0:00:01 - Working".equals(String.valueOf(shadowOf(dialog).getMessage())));
        assertEquals("0:00:01 - Working", String.valueOf(shadowOf(dialog).getMessage()));
        force.dismiss();
        waitFor(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
    }
}
