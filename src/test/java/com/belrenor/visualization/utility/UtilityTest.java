/*
 * Draws real pixels in native graphics mode to check BadgeDrawable and VideoThumbLoader. The badge
 * test draws the layered icon and count into a 48 x 48 bitmap and samples its colours. The loader
 * test feeds the shadow metadata retriever one magenta frame, loads it into a 32-pixel-wide view,
 * then clears the retriever and loads again to show the result was cached. JUnit makes a new
 * instance for each test, so each test gets its own activity.
 */
package com.belrenor.visualization.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belrenor.visualization.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilityTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void badgeDrawableDrawsItsCountAtTheTopRightOverTheIcon() {
        LayerDrawable badge = new BadgeDrawable(activity, R.drawable.ic_file_manager_folder, "7").getDrawableBadge();
        // One layer is the folder icon and the other is the count badge.
        assertEquals(2, badge.getNumberOfLayers());
        badge.setBounds(0, 0, 48, 48);
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        badge.draw(new Canvas(bitmap));
        // The point (5, 40), near the lower left, lies on the icon's amber body.
        assertEquals(Color.parseColor("#FFC107"), bitmap.getPixel(5, 40));
        int white = 0, red = 0; // inside the red circle: the white of the figure
        // The area x 35 to 45, y 3 to 12 is the top right corner. Counting white and red pixels
        // checks that the figure sits on the circle without depending on exact glyph shapes.
        for (int x = 35; x < 46; x++)
            for (int y = 3; y < 13; y++) {
                if (bitmap.getPixel(x, y) == Color.WHITE) white++;
                if (bitmap.getPixel(x, y) == Color.RED) red++;
            }
        assertTrue(white > 5 && red > 30);
    }

    @Test
    public void videoThumbLoaderShowsAFrameAtTheViewsWidthAndCachesIt() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        String path = "/sdcard/Movies/clip.mp4";
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.MAGENTA);
        // Registers a 64 x 48 magenta frame at time 1000, with its size and duration, for the path
        // so the shadow retriever can return it.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2");
        ShadowMediaMetadataRetriever.addFrame(path, 1000, frame);
        FrameLayout frameLayout = new FrameLayout(activity);
        ImageView first = new ImageView(activity), second = new ImageView(activity);
        // Both views are 32 pixels wide; that width is what the loaded frame should be scaled to.
        frameLayout.addView(first, new FrameLayout.LayoutParams(32, 32));
        frameLayout.addView(second, new FrameLayout.LayoutParams(32, 32));
        activity.setContentView(frameLayout);
        // Idling lays out the views so their widths are known before loading.
        shadowOf(Looper.getMainLooper()).idle();

        VideoThumbLoader.load(activity, path, first);
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap shown = ((BitmapDrawable) first.getDrawable()).getBitmap();
        // The 64-pixel frame is shown scaled down to the view's 32 pixels.
        assertEquals(32, shown.getWidth());
        assertEquals(Color.MAGENTA, shown.getPixel(5, 5));

        // reset() clears the retriever's data, so the second view can only get the first bitmap
        // from the loader's cache.
        ShadowMediaMetadataRetriever.reset();
        VideoThumbLoader.load(activity, path, second);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, ((BitmapDrawable) second.getDrawable()).getBitmap());
    }
}
