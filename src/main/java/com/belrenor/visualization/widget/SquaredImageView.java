/*
 * Makes an ImageView measure itself as a square whose side comes from the width spec, the height
 * spec, or the larger of the two. The mode is read once from the squareType XML attribute in init
 * or set later through setSquareType, and onMeasure compares it against SquareType values.
 */
package com.belrenor.visualization.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.belrenor.visualization.R;
import com.belrenor.visualization.data.SquareType;

public final class SquaredImageView extends ImageView {
	private int squareType;

	public int getSquareType() {
		return squareType;
	}

	public void setSquareType(int squareType) {
		this.squareType = squareType;
		// requestLayout makes onMeasure run again under the new mode; invalidate alone would only
		// redraw at the old size.
		invalidate();
		requestLayout();
	}

	public SquaredImageView(Context context) {
		super(context);
		init(context, null, 0);
	}

	public SquaredImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public SquaredImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.SquaredImageView, 0, 0);
		try {
			// getString returns null when the attribute is absent, and parseInt then throws, as it
			// does for non-numeric text.
			this.squareType = Integer.parseInt(a.getString(R.styleable.SquaredImageView_squareType));

		} catch (Exception localException) {
			// Mode 1 is the fallback whenever the attribute cannot be parsed.
			this.squareType = 1;
		} finally {
			// Runs in finally so the TypedArray is recycled even when parsing throws.
			a.recycle();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		if (this.squareType == SquareType.Auto.getValue()) {
			// Compares the spec sizes of this measure pass; when they are equal the height branch
			// is taken.
			if (w > h) {
				// Passes the width spec for both axes so the image is measured as a square, then
				// forces w by w; specs of 300 and 200 give 300x300.
				super.onMeasure(widthMeasureSpec, widthMeasureSpec);
				setMeasuredDimension(w, w);
			} else {
				super.onMeasure(heightMeasureSpec, heightMeasureSpec);
				setMeasuredDimension(h, h);
			}

		} else if (this.squareType == SquareType.ByWidth.getValue()) {
			super.onMeasure(widthMeasureSpec, widthMeasureSpec);
			setMeasuredDimension(w, w);

		} else if (this.squareType == SquareType.ByHeight.getValue()) {
			super.onMeasure(heightMeasureSpec, heightMeasureSpec);
			setMeasuredDimension(h, h);

		}
	}
}
