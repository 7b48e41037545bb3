/*
 * Tests several custom widgets in native graphics mode: CircleButtonOver's colours and pressed
 * ring, EditTextFloatingHint's floated hint, the Squared views' measuring, AudioRecorder's drag,
 * and QRCodeReaderView decoding. The helpers draw a view into a bitmap, count reddish pixels, host
 * a view at a fixed size and send single touch events. showQrCode builds a camera frame that
 * contains a QR code and hands it to the reader.
 */
package com.belrenor.visualization.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.hardware.Camera;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.belrenor.visualization.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The bitmap takes the view's current size, so the view must already be laid out.
     */
    private static Bitmap draw(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int reddish(Bitmap bitmap) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int c = bitmap.getPixel(x, y);
                // Counts opaque-enough pixels whose red exceeds twice their green plus 40. Pure
                // red (255, 0, 0) counts; white (255, 255, 255) does not, because 255 is less than
                // 550.
                if (Color.alpha(c) > 60 && Color.red(c) > 2 * Color.green(c) + 40) n++;
            }
        return n;
    }

    /**
     * The fixed layout params and the idle give the view its size before it is drawn.
     */
    private void show(View v, int w, int h) {
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(v, new FrameLayout.LayoutParams(w, h));
        activity.setContentView(frame);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void motion(View v, int action, float x) {
        // Only the action and x change between calls; y stays 10 and both event times are 0.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
    }

    @Test
    public void circleButtonOverTakesItsColoursAndShowsARingWhilePressed() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.cb_color, "#ff00ff00")
                .addAttribute(R.attr.cb_press_color, "#ff0000ff").addAttribute(R.attr.cb_pressedRingWidth, "10px").build();
        CircleButtonOver button = new CircleButtonOver(activity, attrs);
        show(button, 40, 40);
        // At rest the centre pixel is the cb_color green.
        assertEquals(Color.GREEN, draw(button).getPixel(20, 20));
        button.setPressed(true);
        // One second of looper time lets the press animation run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Color.BLUE, draw(button).getPixel(20, 20));
        // 60 is 40 plus twice the 10px ring width, and the width falls back to 40 after release.
        assertEquals(60, button.getLayoutParams().width);
        button.setPressed(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        draw(button);
        assertEquals(40, button.getLayoutParams().width);
    }

    @Test
    public void editTextFloatingHintFloatsItsHintInItsColourOverText() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.floated_hint_color, "#ffff0000")
                .addAttribute(R.attr.hint_scale, "0.5").build();
        EditTextFloatingHint edit = new EditTextFloatingHint(activity, attrs);
        EditText plain = new EditText(activity);
        // The font's line height is bottom minus top. The widget's top padding exceeds a plain
        // EditText's by half a line, which matches the 0.5 hint scale.
        int line = edit.getPaint().getFontMetricsInt().bottom - edit.getPaint().getFontMetricsInt().top;
        assertEquals(plain.getCompoundPaddingTop() + line / 2, edit.getCompoundPaddingTop());
        edit.setLayoutParams(new FrameLayout.LayoutParams(300, 150));
        edit.setHint("Name");
        edit.setText("Ali");
        // The view is measured and laid out by hand so that draw() has a 300 x 150 size.
        edit.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        edit.layout(0, 0, 300, 150);
        // With text present the hint is drawn floated in red. With the text cleared, no red pixels
        // remain.
        assertTrue(reddish(draw(edit)) > 0);
        edit.setText("");
        assertEquals(0, reddish(draw(edit)));
    }

    @Test
    public void squaredViewsTakeTheSideTheirSquareTypeNames() throws Exception {
        for (Class<? extends View> type : Arrays.asList(SquaredButton.class, SquaredFrameLayout.class, SquaredImageButton.class,
                SquaredImageView.class, SquaredRelativeLayout.class, SquaredTextView.class)) {
            // squareType "2" makes the side follow the height. With null attributes the side
            // follows the width, so the exact width of 100 against an at-most height of 50 tells
            // the two apart.
            AttributeSet byHeight = Robolectric.buildAttributeSet().addAttribute(R.attr.squareType, "2").build();
            for (AttributeSet attrs : Arrays.asList(byHeight, null)) {
                // Each type is built through its (Context, AttributeSet) constructor; the class
                // name is the assertion message.
                View v = type.getConstructor(android.content.Context.class, AttributeSet.class).newInstance(activity, attrs);
                v.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.AT_MOST));
                int side = attrs == null ? 100 : 50;
                assertEquals(type.getSimpleName(), side, v.getMeasuredWidth());
                assertEquals(type.getSimpleName(), side, v.getMeasuredHeight());
            }
        }
    }

    @Test
    public void audioRecorderButtonFollowsTheDragAndComesBack() {
        AudioRecorder recorder = new AudioRecorder(activity);
        show(recorder, 300, 100);
        CircleButton button = recorder.findViewById(R.id.btnRecordAudio);
        // A drag from x 200 to x 140 moves the button 60 px left, shown as a right margin of 60.
        // Release puts it back at 0 and clears the pressed state.
        motion(button, MotionEvent.ACTION_DOWN, 200);
        assertTrue(button.isPressed());
        motion(button, MotionEvent.ACTION_MOVE, 140);
        assertEquals(60, ((FrameLayout.LayoutParams) button.getLayoutParams()).rightMargin);
        motion(button, MotionEvent.ACTION_UP, 140);
        assertEquals(0, ((FrameLayout.LayoutParams) button.getLayoutParams()).rightMargin);
        assertFalse(button.isPressed());
    }

    @Test
    @SuppressWarnings("deprecation")
    public void qrCodeReaderViewReadsTheCodeInAPreviewFrame() throws Exception {
        List<String> heard = new ArrayList<>();
        QRCodeReaderView reader = new QRCodeReaderView(activity);
        // Each callback records a line: the decoded text with the number of result points, or a
        // fixed note.
        reader.setOnQRCodeReadListener(new QRCodeReaderView.OnQRCodeReadListener() {
            public void onQRCodeRead(String text, PointF[] points) {
                heard.add(text + " " + points.length);
            }

            public void cameraNotFound() {
                heard.add("no camera");
            }

            public void QRCodeNotFoundOnCamImage() {
                heard.add("no code");
            }
        });
        Camera camera = showQrCode(reader, "ORDER-1234");
        // A blank frame of the same size holds no code, so the second entry is "no code".
        reader.onPreviewFrame(new byte[240 * 240 * 3 / 2], camera);
        assertEquals(Arrays.asList("ORDER-1234 3", "no code"), heard);
    }

    /** Hands the reader a 240 x 240 camera frame (NV21) that holds the text as a QR code; returns the camera. */
    @SuppressWarnings("deprecation")
    public static Camera showQrCode(QRCodeReaderView reader, String text) throws Exception {
        // An NV21 frame holds side × side luma bytes followed by half as many chroma bytes: 57600
        // + 28800 = 86400 for 240.
        int side = 240;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[side * side * 3 / 2];
        // 128 is the neutral chroma value, so the frame carries no colour; the luma part is
        // overwritten below.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < side; y++)
            for (int x = 0; x < side; x++) frame[y * side + x] = code.get(x, y) ? 0 : (byte) 255;
        // The preview size is set to the frame's 240 x 240 before the frame is handed to the
        // reader.
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(side, side);
        camera.setParameters(parameters);
        reader.onPreviewFrame(frame, camera);
        return camera;
    }
}
