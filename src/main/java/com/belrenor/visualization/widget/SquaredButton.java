/*
 * A Button that measures itself as a square. The mode in squareType is read from an attribute
 * string parsed as an integer, with 1 used when that fails. onMeasure compares the mode with the
 * SquareType Auto, ByWidth and ByHeight values. The chosen side's spec goes to the Button for both
 * dimensions, then the measured size is set to that side twice. setSquareType changes the mode at
 * runtime and triggers a new measure.
 */
package com.belrenor.visualization.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.belrenor.visualization.R;
import com.belrenor.visualization.data.SquareType;

public final class SquaredButton extends Button {
    private int squareType;

    public int getSquareType() {
        return squareType;
    }

    /**
     * requestLayout is needed because the mode changes measurement; invalidate alone would only
     * redraw at the old size.
     */
    public void setSquareType(int squareType) {
        this.squareType = squareType;

        invalidate();
        requestLayout();
    }

    public SquaredButton(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SquaredButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SquaredButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.SquaredButton, 0, 0);

        try {
            // getString returns null when the attribute is unset, and parseInt(null) throws, so
            // missing, empty or non-numeric values all give 1; finally recycles the array in every
            // case.
            squareType = Integer.parseInt(a.getString(R.styleable.SquaredButton_squareType));
        } catch (Exception ex) {
            squareType = 1;
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getSize takes the size part of the spec whatever its mode, so the square follows the
        // offered size, not the text's content size.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Auto compares the sizes offered by the current specs. When they are equal, the height
        // branch is taken.
        if (squareType == SquareType.Auto.getValue()) {
            if (width > height) {
                // Example: 300 offered wide and 200 high gives 300 x 300, while a 200 x 200 offer
                // takes the height branch and gives 200 x 200.
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                setMeasuredDimension(width, width);
            } else {
                super.onMeasure(heightMeasureSpec, heightMeasureSpec);
                setMeasuredDimension(height, height);
            }
        } else if (squareType == SquareType.ByWidth.getValue()) {
            // ByWidth ignores the height spec, so the square can be taller than the height the
            // parent offered.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            setMeasuredDimension(width, width);
        } else if (squareType == SquareType.ByHeight.getValue()) {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(height, height);
        }


    }
}
