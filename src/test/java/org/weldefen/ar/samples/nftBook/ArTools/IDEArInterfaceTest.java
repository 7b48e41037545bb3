/*
 * Checks two routes to the AR screen. In the first, testapp builds a controller from a data set on
 * external storage. In the second, targets and items are built by hand before calling RunAR. Both
 * routes must start nftBookActivity and set it up from the handed-over intent, with the controller
 * passed through the static TargetController.
 */
package org.weldefen.ar.samples.nftBook.ArTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.weldefen.ar.samples.nftBook.nftBookActivity;
import org.weldefen.ar.samples.nftBook.testapp;

@RunWith(RobolectricTestRunner.class)
public class IDEArInterfaceTest {

    /**
     * Creates the directory and three empty files and returns them in .fset, .fset3, .iset order,
     * the order the ArTargets constructor takes.
     */
    private static File[] dataSet(File dir, String name) throws IOException {
        dir.mkdirs();
        File[] files = {new File(dir, name + ".fset"), new File(dir, name + ".fset3"), new File(dir, name + ".iset")};
        for (File f : files) new FileOutputStream(f).close();
        return files;
    }

    /**
     * Builds nftBookActivity from the intent that was actually started, so its setup runs against
     * the controller just set.
     */
    private static void assertOpensArScreen(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(nftBookActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(nftBookActivity.class, next).setup();
    }

    @Test
    public void testappOpensTheArScreenOnlyWithItsDataSet() throws IOException {
        // TargetController is static and outlives a test, so it is reset to prove testapp sets it.
        nftBookActivity.TargetController = null;
        Activity failed = Robolectric.buildActivity(testapp.class).setup().get();
        assertNull(shadowOf(failed).getNextStartedActivity());
        assertNull(nftBookActivity.TargetController);

        // With the starrynight data set under ArAssets, testapp yields exactly one target with id
        // 19.
        dataSet(new File(Environment.getExternalStorageDirectory(), "ArAssets"), "starrynight");
        Activity app = Robolectric.buildActivity(testapp.class).setup().get();
        IDEArInterface ar = nftBookActivity.TargetController;
        assertEquals(1, ar.targets.size());
        assertEquals(19, ar.targets.get(0).id);
        assertTrue(ar.targets.get(0).markerID >= 0);
        assertOpensArScreen(app);
    }

    @Test
    public void targetsBuiltLikeArActivityReachTheArScreen() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = activity.getFilesDir();
        IDEArInterface ar = new IDEArInterface(activity);
        File[] page = dataSet(dir, "page");
        // Constructing a target registers it on ar, and each item below adds itself to that
        // target's items.
        ArTargets target = new ArTargets(ar, 1, 32f, page[0], page[1], page[2], false);
        File png = new File(dir, "picture.png");
        ImageIO.write(new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        new ArTag(target, "Title", 10, 20, 100, 30, 15, 12, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), Color.parseColor("#102030"), 0, 0, 5, 5);
        new ArImage(target, png, 10, 60, 40, 20, 0);
        new ArVideo(target, new File(dir, "movie.mp4"), 50, 60, 10, null, true);
        new ArObject(target, new File(dir, "model.obj"), new File[0], 5, 5);
        // A target whose .fset file is missing may throw, and either way it must not join
        // ar.targets.
        try {
            new ArTargets(ar, 2, 32f, new File(dir, "none.fset"), page[1], page[2], false);
        } catch (IOException expected) {
        }
        assertEquals(1, ar.targets.size());
        assertEquals(4, target.items.size());
        assertTrue(target.markerID >= 0);

        ar.RunAR();
        assertSame(ar, nftBookActivity.TargetController);
        assertOpensArScreen(activity);
    }
}
