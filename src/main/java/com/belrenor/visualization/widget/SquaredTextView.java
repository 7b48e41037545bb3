/*
 * Makes a TextView measure itself as a square whose side comes from the width spec, the height
 * spec, or the larger one. The squareType mode starts at 1, is replaced by the parsed XML
 * attribute in init, and can be changed with setSquareType, which triggers a new layout. onMeasure
 * then measures the text against one spec on both axes.
 */
package com.belrenor.visualization.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belrenor.visualization.R;
import com.belrenor.visualization.data.SquareType;

public final class SquaredTextView extends TextView {
	/**
	 * The initializer is overwritten by init in every constructor, which sets either the parsed
	 * value or 1.
	 */
	private int squareType = 1;
    public SquaredTextView(Context context)
    {
    	super(context);
    	init(context, null, 0);
    }

    public SquaredTextView(Context context, AttributeSet attrs)
    {
    	super(context, attrs);
    	init(context, attrs, 0);
    }

    public SquaredTextView(Context context, AttributeSet attrs, int defStyle)
    {
    	super(context, attrs, defStyle);
    	init(context, attrs, defStyle);
    }

    public int getSquareType()
    {
    	return this.squareType;
    }

    public void setSquareType(int squareType)
    {
      this.squareType = squareType;
      invalidate();
      // requestLayout makes onMeasure apply the new mode on the next pass.
      requestLayout();
    }

    private void init(Context context, AttributeSet attrs, int defStyle)
    {
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SquaredTextView, 0, 0);
      try
      {
        // getString gives null for an absent attribute, so parseInt throws and the catch takes
        // over.
        this.squareType =Integer.parseInt(a.getString(R.styleable.SquaredTextView_squareType));

      }
      catch (Exception e)
      {
        // Falls back to mode 1 for an absent or non-numeric attribute.
        this.squareType = 1;
      }
      finally
      {
        // Recycled in finally so the TypedArray is released even after a parse failure.
        a.recycle();
      }
    }

    /**
     * Overrides TextView.onMeasure despite having no annotation.
     */
    protected  void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
      int w = MeasureSpec.getSize(widthMeasureSpec);
      int h = MeasureSpec.getSize(heightMeasureSpec);
      // This if has no braces, so the inner if/else forms the whole Auto branch and the following
      // else if belongs to this outer if; when w equals h the height branch runs.
      if (this.squareType == SquareType.Auto.getValue())
        if (w > h)
        {
          super.onMeasure(widthMeasureSpec, widthMeasureSpec);
          setMeasuredDimension(w, w);
        }
        else
        {
          super.onMeasure(heightMeasureSpec, heightMeasureSpec);
          setMeasuredDimension(h, h);
        }
      else if (this.squareType == SquareType.ByWidth.getValue())
      {
        // Text is measured as if its height limit were the width, then the view is fixed at w by
        // w; a 200 width spec gives 200x200.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(w, w);
      }
      else if (this.squareType == SquareType.ByHeight.getValue())
      {
        // The text is measured against the height on both axes, and the view is fixed at h by h.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(h, h);
      }
    }
}
