/*
 * An EditText that draws its hint above the text line, at mHintScale of the text size, while the
 * field holds text. Extra top padding reserves room for that floating hint. When the text flips
 * between empty and non-empty while the view is shown, onTextChanged picks SHRINK or GROW. onDraw
 * then plays it over six frames, interpolating size and Y between the normal and floating
 * positions and invalidating after each frame. During GROW the built-in hint is transparent, and
 * the saved hint colors come back on the last frame.
 */
package com.belrenor.visualization.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

import com.belrenor.visualization.R;

public class EditTextFloatingHint extends EditText {
    /**
     * NONE draws the static floating hint only while text exists; SHRINK moves the hint from the
     * text line up to the floating spot, GROW moves it back down.
     */
    private enum Animation {
        NONE, SHRINK, GROW;
    }

    private Animation mAnimation;
    //The scale of the floating hint under it's normal size
    //if the hint under floating state is smaller than normal state,then it's a number less than 1;
    //Default scale is 0.6
    private final float DEFAULT_HINT_SCALE = 0.6f;
    //The default space between the floating hint and the top of the normal text line
    private final float DEFAULT_FLOATED_HINT_SPACE = 2;
    /**
     * Ratio of the floating hint's text size to the normal text size; it also scales the extra top
     * padding.
     */
    private float mHintScale = DEFAULT_HINT_SCALE;
    /**
     * Gap above the top of the text line's font box; once read through getDimension it is in
     * pixels, while the default 2 is used as is.
     */
    private float mFloatedHintSpace = DEFAULT_FLOATED_HINT_SPACE;
    private int mFloatedHintColor;
    /**
     * Reused on every draw; copied from the view's paint so it keeps typeface and flags, then
     * recolored and resized.
     */
    private final Paint mFloatingHintPaint = new Paint();
    /**
     * Emptiness seen at the last text change; only a flip of this flag can start an animation.
     */
    private boolean mWasEmpty;
    /**
     * Frame index from 0 to mAnimationSteps - 1, advanced once per onDraw while animating and
     * reset to 0 when the animation ends.
     */
    private int mAnimationFrame;
    private final int mAnimationSteps = 6;
    /**
     * Hint colors to restore after GROW, when setHintTextColor(Color.TRANSPARENT) has hidden the
     * built-in hint.
     */
    private ColorStateList mHintColors = this.getHintTextColors();

    public EditTextFloatingHint(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        // The default floating color is the hint color for the current drawable state;
        // floated_hint_color overrides it when set.
        mFloatedHintColor = getHintTextColors().getColorForState(
                this.getDrawableState(), mHintColors.getDefaultColor());
        mAnimation = Animation.NONE;
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.EditTextFloatingHint, defStyle, 0);
        mHintColors = getHintTextColors();
        // Recording whether text is already present means a field created with text shows the
        // static floating hint without animating.
        mWasEmpty = TextUtils.isEmpty(getText());
        mFloatedHintColor = a.getColor(
                R.styleable.EditTextFloatingHint_floated_hint_color,
                mFloatedHintColor);
        mHintScale = a.getFloat(R.styleable.EditTextFloatingHint_hint_scale,
                DEFAULT_HINT_SCALE);
        mFloatedHintSpace = a
                .getDimension(R.styleable.EditTextFloatingHint_floated_hint_space,
                        DEFAULT_FLOATED_HINT_SPACE);
        a.recycle();
    }

    public EditTextFloatingHint(Context context) {
        // A null attribute set gives an empty TypedArray, so every attribute falls back to its
        // default below.
        this(context, null);
    }

    public EditTextFloatingHint(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFloatedHintColor = getHintTextColors().getColorForState(
                this.getDrawableState(), mHintColors.getDefaultColor());
        mAnimation = Animation.NONE;
        mHintColors = getHintTextColors();
        mWasEmpty = TextUtils.isEmpty(getText());
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.EditTextFloatingHint);
        mHintColors = getHintTextColors();
        mWasEmpty = TextUtils.isEmpty(getText());
        mFloatedHintColor = a.getColor(
                R.styleable.EditTextFloatingHint_floated_hint_color,
                mFloatedHintColor);
        mHintScale = a.getFloat(R.styleable.EditTextFloatingHint_hint_scale,
                DEFAULT_HINT_SCALE);
        mFloatedHintSpace = a
                .getDimension(R.styleable.EditTextFloatingHint_floated_hint_space,
                        DEFAULT_FLOATED_HINT_SPACE);
        a.recycle();

    }

    public int getFloatedHintColor() {
        return mFloatedHintColor;
    }

    /**
     * @param floatedHintColor the color you want to set for the floating hint
     */
    public void setFloatedHintColor(int floatedHintColor) {
        // Stored only; the next onDraw picks it up.
        this.mFloatedHintColor = floatedHintColor;
    }

    public float getHintScale() {
        return mHintScale;
    }

    /**
     * @param hintScale the scale you want to set for the floating hint comparing it's normal
     *                  hint size
     */
    public void setHintScale(float hintScale) {
        // Stored only; the hint size and the top padding use it at the next draw and layout.
        this.mHintScale = hintScale;
    }

    @Override
    public int getCompoundPaddingTop() {
        Paint.FontMetricsInt metrics = getPaint().getFontMetricsInt();
        // Example: metrics top -30 and bottom 8 give a span of 38; at scale 0.6 that is 22.8,
        // truncated to 22 px of extra top padding.
        int floatingHintHeight = (int) (mHintScale * (metrics.bottom - metrics.top));
        return super.getCompoundPaddingTop() + floatingHintHeight;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore,
                                 int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        boolean isEmpty = TextUtils.isEmpty(getText());
        // Only a change between empty and non-empty matters; typing more characters into non-empty
        // text starts nothing.
        if (mWasEmpty != isEmpty) {
            mWasEmpty = isEmpty;
            // When the view is not shown no animation is set, and the next draw simply shows or
            // omits the static floating hint.
            if (this.isShown()) {
                if (isEmpty) {
                    mAnimation = Animation.GROW;
                    // The built-in hint is hidden so it does not overlap the animated copy growing
                    // back into place; onDraw restores it on the last frame.
                    setHintTextColor(Color.TRANSPARENT);
                } else {
                    mAnimation = Animation.SHRINK;
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!TextUtils.isEmpty(getHint())) {
            boolean isAnimating = (mAnimation != Animation.NONE);
            // While animating the hint is drawn even with empty text, which is what lets GROW play
            // after the text is cleared.
            if (isAnimating || !TextUtils.isEmpty(getText())) {

                float normalHintSize = getTextSize();
                float floatingHintSize = normalHintSize * mHintScale;
                mFloatingHintPaint.set(getPaint());
                mFloatingHintPaint.setColor(mFloatedHintColor);
                mFloatingHintPaint.setTextSize(floatingHintSize);

                // The bounds are used only for the hint's width when aligning it to the right.
                Rect mTxtRect = new Rect();
                mFloatingHintPaint.getTextBounds(getHint().toString(), 0, getHint().toString().length(), mTxtRect);
                float hintPosXtmp = 0;
                // With no horizontal gravity bit set, the hint is drawn at x 0.
                if (Gravity.isHorizontal(getGravity())) {
                    // Only these exact RIGHT combinations align the hint's right edge to the right
                    // padding; every other value falls back to the left padding. Both offsets add
                    // scrollX to stay fixed within scrolled content.
                    switch (getGravity()) {
                        case Gravity.RIGHT:
                        case Gravity.CENTER_VERTICAL | Gravity.RIGHT:
                        case Gravity.TOP | Gravity.RIGHT:
                        case Gravity.BOTTOM | Gravity.RIGHT:
                        case Gravity.FILL_VERTICAL | Gravity.RIGHT:
                            hintPosXtmp = this.getWidth() - mTxtRect.width()-this.getCompoundPaddingRight() + this.getScrollX();
                            break;
                        default:
                            hintPosXtmp = getCompoundPaddingLeft() + getScrollX();
                            break;
                    }
                }

                // The font's top metric is negative, so adding it to the baseline reaches the top
                // of the text line, and the space lifts the hint above it. Example: baseline 60,
                // top -30, scrollY 0 and space 2 give a floating Y of 28.
                float hintPosX = hintPosXtmp, normalHintPosY = getBaseline(), floatingHintPosY = normalHintPosY +
                        getPaint().getFontMetricsInt().top + getScrollY() - mFloatedHintSpace;
                if (!isAnimating) {
                    mFloatingHintPaint.setTextSize(floatingHintSize);
                    canvas.drawText(getHint().toString(), hintPosX,
                            floatingHintPosY, mFloatingHintPaint);
                } else {
                    // SHRINK runs from normal size at the baseline to floating size at the
                    // floating Y; the else branch is GROW, the same path reversed.
                    if (mAnimation == Animation.SHRINK) {
                        drawAnimationFrame(canvas, normalHintSize,
                                floatingHintSize, hintPosX,
                                normalHintPosY, floatingHintPosY);
                    } else {
                        drawAnimationFrame(canvas, floatingHintSize,
                                normalHintSize, hintPosX,
                                floatingHintPosY, normalHintPosY);
                    }
                    // The frame advances after drawing, so frame 0 draws the start state and frame
                    // 5 the end state.
                    mAnimationFrame++;
                    if (mAnimationFrame == mAnimationSteps) {
                        if (mAnimation == Animation.GROW) {
                            // The built-in hint comes back exactly when the grown copy reaches the
                            // text line.
                            this.setHintTextColor(mHintColors);
                        }
                        mAnimation = Animation.NONE;
                        mAnimationFrame = 0;
                    }
                    // Each invalidate schedules the next frame; after the reset it triggers one
                    // more draw in the static state.
                    invalidate();
                }
            }
        }
    }

    private void drawAnimationFrame(Canvas canvas, float fromSize,
                                    float toSize, float hintPosX, float fromY,
                                    float toY) {
        // Size and position share one interpolation factor, so they move together.
        float textSize = lerp(fromSize, toSize);
        float hintPosY = lerp(fromY, toY);
        mFloatingHintPaint.setTextSize(textSize);
        canvas.drawText(getHint().toString(), hintPosX,
                hintPosY, mFloatingHintPaint);
    }

    private float lerp(float from, float to) {
        // With 6 steps, frame 0 gives alpha 0 (from), frame 5 gives 1 (to), and frame 2 gives 0.4;
        // going from 20 to 12 that is 0.6 * 20 + 0.4 * 12 = 16.8.
        float alpha = mAnimationFrame / (float) (mAnimationSteps - 1);
        return (1 - alpha) * from + alpha * to;
    }

}
