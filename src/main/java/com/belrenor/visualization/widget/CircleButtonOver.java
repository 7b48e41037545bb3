package com.belrenor.visualization.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrenor.visualization.R;

/**
 * Image view drawn as a filled circle with a translucent ring that grows around it while pressed.
 * The view resizes itself so the ring fits.
 */
public class CircleButtonOver extends ImageView {
    /**
     * Ring alpha for focused/pressed state.
     */
    private static final int PRESSED_RING_ALPHA = 75;

    /**
     * Default color lighten up for button
     */
    private static final int PRESSED_COLOR_LIGHTUP = 10;

    /**
     * Default ring width for focused/pressed state (in dp).
     */
    private static final int DEFAULT_PRESSED_RING_WIDTH_DIP = 4;

    /**
     * This is a resource id, not a duration; init reads the actual time from resources.
     */
    private static final int ANIMATION_TIME_ID = android.R.integer.config_longAnimTime;

    /**
     * The button color.
     */
    private int defaultColor = 0xFF000000;

    /**
     * The button pressed color (set to color + highlight if 0).
     */
    private int pressedColor = 0;

    /**
     * The ring width of the pressed state.
     */
    private int pressedRingWidth;


    /**
     * The Paint used to draw the button.
     */
    private Paint circlePaint;

    /**
     * The Paint used to draw the background when focused.
     */
    private Paint focusPaint;

    /**
     * The X position of the center of the button.
     */
    private int centerX;

    /**
     * The Y position of the center of the button.
     */
    private int centerY;

    /**
     * The radius between the center of the button and the outside border.
     */
    private int outerRadius;

    /**
     * The ObjectAnimator used to animate the button when pressed/released.
     */
    private ObjectAnimator pressedAnimator;


    /**
     * Release animation for animationUpProgress, the radius that sets the view size while not
     * pressed.
     */
    private ObjectAnimator upAnimator;

    /**
     * Radius of the translucent ring, driven by pressedAnimator.
     */
    private float animationProgress;

    private float animationUpProgress;

    private int pressedRingRadius;

    public CircleButtonOver(Context context) {
        super(context);
        init(context, null);
    }

    public CircleButtonOver(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    public CircleButtonOver(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);

    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // circlePaint is null until init has run.
        if (circlePaint != null) {
            circlePaint.setColor(pressed ? pressedColor : defaultColor);
        }
        if (pressed) {
            showPressedRing();
        } else {
            hidePressedRing();
        }
    }

    /**
     * The ring is drawn first and the solid circle over it, so only the part of the ring beyond
     * outerRadius shows. The view then sizes itself on every draw to fit the ring.
     */
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, animationProgress, focusPaint);
        canvas.drawCircle(centerX, centerY, outerRadius, circlePaint);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (isPressed()) {
            // Never narrower than the circle. With outerRadius 40 and a ring width of 8, a fully
            // grown ring gives width 96.
            layoutParams.width = (int) Math.max(animationProgress * 2, outerRadius * 2);
        } else {
            layoutParams.width = (int) (animationUpProgress * 2);
        }
        // Height follows width so the view stays square.
        layoutParams.height = layoutParams.width;
        setLayoutParams(layoutParams);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        // While pressed, the view is enlarged for the ring, so outerRadius keeps its unpressed
        // value; recomputing it would grow the circle along with the ring.
        if (!isPressed() && !upAnimator.isRunning()) {
            outerRadius = Math.min(w, h) / 2;
            animationUpProgress = (float) outerRadius;
        }
    }

    public float getAnimationProgress() {
        return animationProgress;
    }

    /**
     * pressedAnimator finds this setter through the property name "animationProgress", so renaming
     * it stops the ring animation.
     */
    public void setAnimationProgress(float animationProgress) {
        this.animationProgress = animationProgress;
        this.invalidate();
    }

    /**
     * upAnimator sets the unpressed size through the property name "animationUpProgress".
     */
    public void setAnimationUpProgress(float animationUpProgress) {
        this.animationUpProgress = animationUpProgress;
        this.invalidate();
    }

    /**
     * Set the color for this button.
     *
     * @param color the button color (ARGB)
     */
    public void setColor(int color) {
        defaultColor = color;
        // This overwrites any pressed color set earlier with a lightened copy of the new color.
        pressedColor = getHighlightColor(color, PRESSED_COLOR_LIGHTUP);
        circlePaint.setColor(defaultColor);
        focusPaint.setColor(defaultColor);
        // The ring uses the button color at alpha 75 of 255.
        focusPaint.setAlpha(PRESSED_RING_ALPHA);

        invalidate();
    }


    public int getPressedColor() {
        return pressedColor;
    }

    /**
     * Set the pressed color for this button.
     *
     * @param pressedColor the button pressed color (ARGB)
     */
    public void setPressedColor(int pressedColor) {
        this.pressedColor = pressedColor;
        // The paints keep the default color; setPressed switches circlePaint to pressedColor.
        circlePaint.setColor(defaultColor);
        focusPaint.setColor(defaultColor);
        focusPaint.setAlpha(PRESSED_RING_ALPHA);

        invalidate();
    }

    /**
     * Hide the ring when pressed.
     * Change the ring radius to 0.
     */
    private void hidePressedRing() {
        // The ring always shrinks from its full size to 0, while upAnimator brings the view size
        // back to outerRadius.
        pressedAnimator.setFloatValues(pressedRingWidth + outerRadius, 0.0f);
        pressedAnimator.start();

        upAnimator.setFloatValues(pressedRingWidth + outerRadius, outerRadius);
        upAnimator.start();
    }

    /**
     * Show the ring when pressed.
     * Grow the ring radius to the outer radius plus the ring width.
     */
    private void showPressedRing() {
        // The ring grows from its current radius, so a press during the hide animation continues
        // from where the ring is.
        pressedAnimator.setFloatValues(animationProgress, pressedRingWidth + outerRadius);
        pressedAnimator.start();
    }

    private void init(Context context, AttributeSet attrs) {
        setFocusable(true);
        setScaleType(ScaleType.CENTER_INSIDE);
        setClickable(true);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);

        focusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        focusPaint.setStyle(Paint.Style.FILL);

        // Calculate pressed ring width depending on screen density
        pressedRingWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_PRESSED_RING_WIDTH_DIP,
                getResources().getDisplayMetrics());


        int defaultColor = 0xFF000000;
        int pressedColor = 0;

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleButton);
            defaultColor = a.getColor(R.styleable.CircleButton_cb_color, defaultColor);
            pressedColor = a.getColor(R.styleable.CircleButton_cb_press_color, pressedColor);
            // A width given in XML replaces the density-based default.
            pressedRingWidth = (int) a.getDimension(R.styleable.CircleButton_cb_pressedRingWidth, pressedRingWidth);
            a.recycle();
        }

        // setColor must run before setPressedColor because setColor overwrites pressedColor.
        setColor(defaultColor);

        // A pressed color of 0 counts as unset and keeps the lightened color.
        if (pressedColor != 0) {
            setPressedColor(pressedColor);
        }


        int pressedAnimationTime = getResources().getInteger(ANIMATION_TIME_ID);
        // Both animators start at 0..0; their real values are set on every press and release.
        pressedAnimator = ObjectAnimator.ofFloat(this, "animationProgress", 0, 0);
        pressedAnimator.setDuration(pressedAnimationTime);

        upAnimator = ObjectAnimator.ofFloat(this, "animationUpProgress", 0, 0);
        upAnimator.setDuration(pressedAnimationTime);

    }

    /**
     * @return a highlighted version of the given color
     */
    private int getHighlightColor(int color, int amount) {
        // Each RGB channel is raised by amount and capped at 255, with alpha kept. For example,
        // 0xFF000000 lifted by 10 gives (255, 10, 10, 10).
        return Color.argb(Math.min(255, Color.alpha(color)),
                Math.min(255, Color.red(color) + amount),
                Math.min(255, Color.green(color) + amount),
                Math.min(255, Color.blue(color) + amount));
    }
}
