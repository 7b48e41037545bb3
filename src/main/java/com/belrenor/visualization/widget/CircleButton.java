package com.belrenor.visualization.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The record button of AudioRecorder: a CircleButtonOver, whose attributes are the CircleButton
 * styleable (cb_color, cb_press_color, cb_pressedRingWidth).
 */
public class CircleButton extends CircleButtonOver {
    public CircleButton(Context context) {
        super(context);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
