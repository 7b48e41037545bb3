/*
 * Launches MainActivity once against a BackEndServer seeded from a temporary copy of the seed
 * folder, with a user stored in the preference the launcher reads. It then waits until both the
 * category and the content list have adapters. After that it lays the window's view tree out at
 * 480 by 800 pixels, prints every visible non-empty text depth-first, and draws the tree into a
 * PNG file.
 */
package com.belrenor.vitrin;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackEndServer;
import ideal.Common.User;
import ideal.IDE.Utility.Cryptography;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * Starts the app as its launcher does, under Robolectric, against the back-end stand-in seeded from
 * stubs/server/seed with the seeded reader signed in; prints the texts on screen and saves
 * target/screen.png. Run it with: mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        // Reuses AppTest's seed copy, placed here in a new temporary directory.
        BackEndServer server = new BackEndServer(AppTest.copySeed(Files.createTempDirectory("seed")));
        server.start(0);
        System.getProperties().putAll(server.proxySettings());
        Context app = RuntimeEnvironment.getApplication();
        User reader = new User();
        reader.setUsername("reader");
        reader.setPassword("secret");
        reader.setResourceID("r1");
        // Stored with the same encoding as AppTest.signIn, so the launcher can restore the reader
        // from it.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("user", Cryptography.encriptToBase64(MainApplication.getGson().toJson(reader))).commit();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView categories = main.findViewById(R.id.lstCategory);
        ListView contents = main.findViewById(R.id.lstContent);
        AppTest.waitFor(() -> categories.getAdapter() != null && contents.getAdapter() != null);
        View screen = main.getWindow().getDecorView();
        // Without an exact measure and layout, the views have no size, and drawing would leave the
        // bitmap blank.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        printTexts(screen);

        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Drawing into a real bitmap depends on the NATIVE graphics mode set on the class.
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + png.getAbsolutePath());
        server.stop();
        // The only check is that the PNG is not empty. Its content is meant for a person to look
        // at.
        assertTrue(png.length() > 0);
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE (INVISIBLE or GONE) is skipped together with all of its
        // children.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
