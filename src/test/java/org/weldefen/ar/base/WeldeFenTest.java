/*
 * Drives the WeldeFen singleton through its lifecycle. Markers are refused before native
 * initialisation and accepted after it when all three data files exist. Cleanup then stops the
 * running state.
 */
package org.weldefen.ar.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeldeFenTest {

    @Test
    public void initialisesAddsAMarkerAndReportsIt() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // addMarker looks for the page's .fset, .fset3 and .iset files, and empty files pass.
        for (String ext : new String[]{".fset", ".fset3", ".iset"}) new FileOutputStream(new File(dir, "page" + ext)).close();
        String marker = "nft;" + new File(dir, "page").getPath();
        WeldeFen ar = WeldeFen.getInstance();

        // The instance is shared, so cleanup first clears any state left by other tests.
        ar.cleanup();
        assertEquals(-1, ar.addMarker(marker));
        assertTrue(ar.initialiseNative(dir.getPath()));
        int uid = ar.addMarker(marker);
        assertTrue(uid >= 0);
        assertEquals(-1, ar.addMarker("nft;" + new File(dir, "other").getPath()));
        assertFalse(ar.queryMarkerVisible(uid));
        assertNull(ar.queryMarkerTransformation(uid));

        assertFalse(ar.isRunning());
        assertTrue(ar.initialiseAR(4, 2, null, 0, false));
        assertTrue(ar.isRunning());
        // A frame of width × height × 3/2 = 12 bytes matches the 4×2 size given to initialiseAR,
        // while a null frame is rejected.
        assertTrue(ar.convertAndDetect(new byte[4 * 2 * 3 / 2]));
        assertFalse(ar.convertAndDetect(null));
        assertNull(ar.updateDebugBitmap());

        ar.cleanup();
        assertFalse(ar.isRunning());
        assertEquals(-1, ar.getThreshold());
    }
}
