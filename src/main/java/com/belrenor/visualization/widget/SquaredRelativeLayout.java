/*
 * Makes a RelativeLayout measure itself as a square sized from the width spec, the height spec, or
 * whichever is larger. init reads the squareType attribute once, setSquareType changes it at
 * runtime, and onMeasure measures the children against one spec on both axes before fixing the
 * square size.
 */
package com.belrenor.visualization.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.belrenor.visualization.R;
import com.belrenor.visualization.data.SquareType;

public final class SquaredRelativeLayout extends RelativeLayout {
	private int squareType;

	public int getSquareType() {
		return squareType;
	}

	public void setSquareType(int squareType) {
		this.squareType = squareType;
		// The mode only takes effect in onMeasure, so a new layout pass is requested here.
		invalidate();
		requestLayout();
	}

	public SquaredRelativeLayout(Context context) {
		super(context);
		init(context, null, 0);
	}

	public SquaredRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public SquaredRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.SquaredRelativeLayout, 0, 0);
		try {
			// A missing attribute yields null from getString, and parseInt throws on that or on
			// non-numeric text.
			this.squareType = Integer.parseInt(a.getString(R.styleable.SquaredRelativeLayout_squareType));

		} catch (Exception localException) {
			// Any parse failure leaves mode 1.
			this.squareType = 1;
		} finally {
			// The TypedArray is released in finally on both the success and the failure path.
			a.recycle();
		}
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		if (this.squareType == SquareType.Auto.getValue()) {
			// Uses the sizes offered by this pass's specs; height is picked when they are equal.
			if (w > h) {
				// Children are laid out against the width spec on both axes, so their positions
				// match the final w by w box; for specs of 480 and 320 the result is 480x480.
				super.onMeasure(widthMeasureSpec, widthMeasureSpec);
				setMeasuredDimension(w, w);
			} else {
				super.onMeasure(heightMeasureSpec, heightMeasureSpec);
				setMeasuredDimension(h, h);
			}

		} else if (this.squareType == SquareType.ByWidth.getValue()) {
			// The height spec is ignored in this mode, so the square follows the width even when
			// the height is smaller.
			super.onMeasure(widthMeasureSpec, widthMeasureSpec);
			setMeasuredDimension(w, w);

		} else if (this.squareType == SquareType.ByHeight.getValue()) {
			// The width spec is ignored here, so the square follows the height even when the width
			// is smaller.
			super.onMeasure(heightMeasureSpec, heightMeasureSpec);
			setMeasuredDimension(h, h);

		}
	}
}
