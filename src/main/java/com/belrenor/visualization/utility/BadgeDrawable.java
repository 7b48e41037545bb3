/*
 * Draws a badge with centered text in the top-right corner of its bounds, as a circle or a rounded
 * rectangle, by default white text on red. It can also stack itself over a bitmap resource. The
 * constructor sets default colors, padding and paints, and the getters and setters change those
 * values or the paints directly. draw reads all of them again on each call, first outlining the
 * shape in the stroke color and then filling it in the badge color. getDrawableBadge wraps the
 * badge in a LayerDrawable, with the decoded image beneath it when a resource id is set.
 */
package com.belrenor.visualization.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public class BadgeDrawable extends Drawable {

    private Context context;

    private Paint mBadgePaint;
    private Paint mTextPaint;

    private int mResourceId;

    private int mStrokeColor;
    private int mBadgeColor;
    private int mPadding;
    private float mRadius;
    private boolean mIsCircle;

    private String mBadgeText;

    public BadgeDrawable(Context context, int resourceId, String badgeText) {

        mResourceId = 0;
        mStrokeColor = Color.WHITE;
        mBadgeColor = Color.RED;
        mPadding = 4;
        mRadius = 4;
        mIsCircle = true;
        mBadgeText = "";

        mResourceId = resourceId;
        this.context = context;
        this.mBadgeText = badgeText;

        mBadgePaint = new Paint();
        mBadgePaint.setColor(mBadgeColor);
        mBadgePaint.setStrokeWidth(3);
        mBadgePaint.setAlpha(255);
        mBadgePaint.setAntiAlias(true);
        mBadgePaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // Paint text sizes are in pixels, so 15 is not scaled for screen density.
        mTextPaint.setTextSize(15);
        mTextPaint.setAlpha(255);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Saved first because each setColor below also replaces the paint's alpha with the color's
        // own, so the alpha is reapplied after every color change.
        int badgeAlpha = mBadgePaint.getAlpha();
        float width = (float) (bounds.right - bounds.left);
        float height = (float) (bounds.bottom - bounds.top);
        Rect mTxtRect = new Rect();
        mTextPaint.getTextBounds(mBadgeText, 0, mBadgeText.length(), mTxtRect);
        float txtHeight = (float) (mTxtRect.bottom - mTxtRect.top);
        float txtWidth = (float) (mTxtRect.right - mTxtRect.left);

        if (mIsCircle) {
            // The radius is half the larger of the padded text width and the padded text height.
            // With padding 4 and text bounds of 20 by 11, r = max(24, 15) / 2 = 12.
            float r = Math.max(mPadding + txtWidth, mPadding + txtHeight) / 2;

            // The circle touches the right edge, and its top sits one pixel below the top edge: in
            // the example, cx = width - 12 and cy = 13.
            float cx = width - r;
            float cy = height = r + 1;

            mBadgePaint.setStyle(Paint.Style.STROKE);
            mBadgePaint.setColor(mStrokeColor);
            mBadgePaint.setAlpha(badgeAlpha);

            // The stroke straddles the outline, so the fill drawn next over the same circle covers
            // its inner half and only the outer half shows as a ring.
            canvas.drawCircle(cx, cy, r, mBadgePaint);

            mBadgePaint.setStyle(Paint.Style.FILL);
            mBadgePaint.setColor(mBadgeColor);
            mBadgePaint.setAlpha(badgeAlpha);

            canvas.drawCircle(cx, cy, r, mBadgePaint);
            // With center alignment, x is the text's midpoint, and a baseline half the text height
            // below the center roughly centers the text vertically: 11 / 2 + 13 - 1 = 17.5 in the
            // example.
            canvas.drawText(mBadgeText, cx, (txtHeight / 2) + cy - 1, mTextPaint);
        } else {
            // The rectangle hugs the top-right corner, with the padding on each side of the text.
            // For width 48 and the same 20 by 11 text, it spans 20 to 48 across and 0 to 19 down.
            RectF rect = new RectF((width - txtWidth) - (mPadding * 2), 0, width, txtHeight + (mPadding * 2));

            mBadgePaint.setStyle(Paint.Style.STROKE);
            mBadgePaint.setColor(mStrokeColor);
            mBadgePaint.setAlpha(badgeAlpha);

            canvas.drawRoundRect(rect, mRadius, mRadius, mBadgePaint);

            mBadgePaint.setStyle(Paint.Style.FILL);
            mBadgePaint.setColor(mBadgeColor);
            mBadgePaint.setAlpha(badgeAlpha);

            canvas.drawRoundRect(rect, mRadius, mRadius, mBadgePaint);

            // The baseline sits below the top padding plus the text height, so the text stays
            // inside the padding: 4 + 11 = 15 in the example.
            canvas.drawText(mBadgeText, (rect.left + rect.right) / 2, mPadding + txtHeight, mTextPaint);
        }
    }

    public LayerDrawable getDrawableBadge() {
        LayerDrawable layerDrawable;
        // A resource id of 0 means no base image, so the badge is the only layer.
        if (mResourceId != 0) {
            Bitmap b = BitmapFactory.decodeResource(context.getResources(), mResourceId);
            // The copy is ARGB_8888 and mutable, whereas decoded bitmaps are immutable by default.
            b = b.copy(Bitmap.Config.ARGB_8888, true);

            Drawable drawable = new BitmapDrawable(context.getResources(), b);
            // Later layers draw on top, so the badge covers the image's top-right corner.
            Drawable[] layer = {drawable, this};

            layerDrawable = new LayerDrawable(layer);
        } else {
            Drawable[] layer = {this};
            layerDrawable = new LayerDrawable(layer);
        }

        return layerDrawable;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }

    public int getResourceId() {
        return mResourceId;
    }

    public void setResourceId(int mResourceId) {
        this.mResourceId = mResourceId;
    }

    public int getStrokeColor() {
        return mStrokeColor;
    }

    public void setStrokeColor(int mStrokeColor) {
        this.mStrokeColor = mStrokeColor;
    }

    public int getBadgeColor() {
        return mBadgeColor;
    }

    public void setBadgeColor(int mBadgeColor) {
        this.mBadgeColor = mBadgeColor;
    }

    public int getPadding() {
        return mPadding;
    }

    public void setPadding(int mPadding) {
        this.mPadding = mPadding;
    }

    public float getmRadius() {
        return mRadius;
    }

    public void setmRadius(float mRadius) {
        this.mRadius = mRadius;
    }

    public boolean ismIsCircle() {
        return mIsCircle;
    }

    public void setIsCircle(boolean mIsCircle) {
        this.mIsCircle = mIsCircle;
    }

    public String getBadgeText() {
        return mBadgeText;
    }

    public void setBadgeText(String mBadgeText) {
        this.mBadgeText = mBadgeText;
    }

    public float getStrokeWidth() {
        return mBadgePaint.getStrokeWidth();
    }

    public void setStrokeWidth(float width) {
        mBadgePaint.setStrokeWidth(width);
    }

    public int getBadgeAlpha() {
        return mBadgePaint.getAlpha();
    }

    /**
     * This alpha applies to both the outline and the fill, since draw reads it once and reapplies
     * it after each color change.
     */
    public void setBadgeAlpha(int alpha) {
        mBadgePaint.setAlpha(alpha);
    }

    public int getTextAlpha() {
        return mTextPaint.getAlpha();
    }

    public void setTextAlpha(int alpha) {
        mTextPaint.setAlpha(alpha);
    }

    public float getTextSize() {
        return mTextPaint.getTextSize();
    }

    public void setTextSize(float size) {
        mTextPaint.setTextSize(size);
    }

    public Typeface getTypeface() {
        return mTextPaint.getTypeface();
    }

    public void setTypeface(Typeface tf) {
        mTextPaint.setTypeface(tf);
    }


}
