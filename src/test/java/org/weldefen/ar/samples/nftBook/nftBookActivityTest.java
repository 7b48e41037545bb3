/*
 * Takes nftBookActivity through create, resume, pause, resume and destroy. At each step it checks
 * the static engine and view fields the activity publishes, and how many views its layout holds.
 */
package org.weldefen.ar.samples.nftBook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class nftBookActivityTest {

    @Test
    public void goesThroughItsLifecycleOnTheEngine() {
        // create loads the engine from the package's lib/armeabi and calls into it.
        ActivityController<nftBookActivity> controller = Robolectric.buildActivity(nftBookActivity.class).create().start().resume();
        assertNotNull(nftBookActivity.LW);
        ViewGroup layout = (ViewGroup) nftBookActivity.glView.getParent();
        // camera surface, GL view and overlay
        assertEquals(3, layout.getChildCount());
        assertNotNull(nftBookActivity.Activerenderer);

        // Pausing removes all three views and resuming puts them back.
        controller.pause();
        assertEquals(0, layout.getChildCount());
        controller.resume();
        assertEquals(3, layout.getChildCount());
        // Destroying clears the static fields, so nothing keeps pointing at the finished activity.
        controller.pause().stop().destroy();
        assertNull(nftBookActivity.LW);
        assertNull(nftBookActivity.glView);
        assertNull(nftBookActivity.act);
    }
}
