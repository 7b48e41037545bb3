/*
 * Hosts a record button and slides it horizontally while it is held and dragged. The layout is
 * inflated into this frame, and touches on the button are routed back to onTouch here. On press
 * the raw screen X is stored in x and the button is marked pressed. Each move sets the button's
 * right margin to the absolute distance from that point. Release or cancel puts the margin back to
 * zero and clears the pressed state.
 */
package com.belrenor.visualization.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.belrenor.visualization.R;

public class AudioRecorder extends FrameLayout implements View.OnTouchListener {
    private CircleButton btnRecordAudio;

    public AudioRecorder(Context context) {
        super(context);
        init();
    }

    public AudioRecorder(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AudioRecorder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AudioRecorder(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {

        // Inflating with this as the root adds the layout's views as children, which must happen
        // before findViewById can return the button.
        inflate(getContext(), R.layout.visualization_audio_recorder, this);

        btnRecordAudio = findViewById(R.id.btnRecordAudio);
        btnRecordAudio.setOnTouchListener(this);

    }

    /**
     * Screen X of the last ACTION_DOWN, the origin every later ACTION_MOVE measures from; it is 0
     * until the first press.
     */
    private float x;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean isSuccess = true;
        // FrameLayout.LayoutParams is assumed, so the button's direct parent in the inflated
        // layout must be a FrameLayout or this cast throws.
        FrameLayout.LayoutParams layoutParams = (LayoutParams) btnRecordAudio.getLayoutParams();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.i("test", v + ": down: " + event.getRawX() + "," + event.getY());

                // getRawX is screen-relative, so the distance stays correct even though the button
                // moves under the finger.
                x = event.getRawX();
                btnRecordAudio.setPressed(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                layoutParams.rightMargin = 0;
                btnRecordAudio.setLayoutParams(layoutParams);
                btnRecordAudio.setPressed(false);
                break;
            // Example: down at raw X 300, then a move to 240 or to 360, both give a right margin
            // of 60 because of the abs.
            case MotionEvent.ACTION_MOVE:
                Log.i("test", v + ": move: " + event.getRawX() + "," + event.getY());
                // Shift the button by the horizontal distance dragged since the touch went down
                layoutParams.rightMargin = Math.round(Math.abs(x - event.getRawX()));
                btnRecordAudio.setLayoutParams(layoutParams);
                break;
            default:
                // Any other action is reported as not consumed.
                isSuccess = false;
        }
        return isSuccess;
    }
}
