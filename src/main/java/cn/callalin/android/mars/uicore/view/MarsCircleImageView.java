/*
 * Extends a circular image view and draws an optional border ring on top of it. Border width and
 * color come from XML attributes or setters. The scale type is fixed at CENTER_CROP: the setter
 * and adjustViewBounds accept only values that keep it that way, and throw on anything else.
 * onDraw lets the parent draw first and then strokes the circle with borderPaint.
 */
package cn.callalin.android.mars.uicore.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.R;

public class MarsCircleImageView extends CallalinCircleImageView {

    public static final int DEFAULT_STROKE_INDEX = 2;

    public static final int DEFAULT_BORDER_COLOR = Color.BLACK;

    public static final int DEFAULT_BORDER_WIDTH = 0;

    public static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;

    public static final Bitmap.Config DEFAULT_BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    public final RectF imageRect = new RectF();

    public final RectF borderRect = new RectF();

    public final Paint borderPaint = new Paint();

    public int borderColor = DEFAULT_BORDER_COLOR;
    public int borderWidth = DEFAULT_BORDER_WIDTH;

    public MarsCircleImageView(Context context) {
        // Passes null attributes, so the constructor below keeps the default width 0 and black
        // color.
        this(context, null);
    }

    public MarsCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MarsCircleImageView);

            // Reads a dimension and converts it to whole pixels; it falls back to 0, which turns
            // the border off.
            borderWidth = typedArray.getDimensionPixelSize(R.styleable.MarsCircleImageView_mars_border_width, DEFAULT_BORDER_WIDTH);
            borderColor = typedArray.getColor(R.styleable.MarsCircleImageView_mars_border_color, DEFAULT_BORDER_COLOR);

            // The TypedArray must be recycled after reading; no values are read from it
            // afterwards.
            typedArray.recycle();
        }

        init();
    }

    private void init() {
        // Calls super directly because this class's own setScaleType only validates and never
        // passes the value on.
        super.setScaleType(DEFAULT_SCALE_TYPE);
    }

    /**
     * Return the color drawn around the circle
     *
     * @return The color of the border
     */
    public int getBorderColor() {
        return borderColor;
    }

    /**
     * Return the width of the border
     *
     * @return The width in pixels of the border
     */
    public int getBorderWidth() {
        return borderWidth;
    }

    @Override
    public ScaleType getScaleType() {
        // Always reports CENTER_CROP, whatever the parent class holds.
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A zero width skips drawing the border entirely.
        if (borderWidth != 0) {
            borderPaint.setAntiAlias(true);
            // Both center coordinates use half the width and the height is never read, so the ring
            // is centered correctly only on a square view.
            final int borderWidth2 = getWidth() / 2;
            // The radius is reduced by half the stroke so the ring stays inside the view, then
            // rounded. Example: width 100 and border 4 give center 50 and radius (int)(50 - 2 +
            // 0.5) = 48, so the stroke covers 46 to 50.
            int _borderWidth = (int) (borderWidth2 - (borderWidth * 1.0f) / 2 + 0.5f);
            borderPaint.setColor(borderColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            canvas.drawCircle(borderWidth2, borderWidth2, _borderWidth, borderPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Redraws after a resize, because the border geometry comes from the current width.
        invalidate();
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        // false is accepted without doing anything; only true throws.
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    /**
     * Set the color of the border
     *
     * @param color The new color to be set for the border
     */
    public void setBorderColor(int color) {
        if (color == borderColor) {
            return;
        }

        borderColor = color;
        // onDraw sets the color again before drawing, so the invalidate that follows is what makes
        // the change appear.
        borderPaint.setColor(borderColor);
        invalidate();
    }

    /**
     * Set the width of the border
     *
     * @param width The new width in pixels to be set for the border
     */
    public void setBorderWidth(int width) {
        if (width == borderWidth) {
            return;
        }

        borderWidth = width;
        invalidate();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // CENTER_CROP passes without being forwarded; init has already applied it through super.
        if (scaleType != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

}
