/*
 * Paints the background shape of a reminder point and drives the text drawn on top of it.
 * onMeasure must run before onLayout and onDraw, because it sets the inner width and height (outer
 * size minus mPadding) that both later passes use. A square size draws an outer circle in the
 * border colour with a smaller inner circle in the point colour. A size wider than tall draws two
 * nested rounded rectangles instead. The optional TextComponent is measured, laid out and drawn
 * through this class, always after the shapes so the text stays on top.
 */
package cn.callalin.android.mars.uicore.view.redpoint;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * 当提醒点的宽高相同的时候将会渲染成圆，当提醒点的宽度大于高度的时候绘制成圆角图形
 */
public class PointRange extends PointBaseComponent {

    //内部画笔
    private Paint innerPaint = null;
    //外部画笔
    private Paint outerPaint = null;
    /**
     * May be null; every call that goes to it is guarded.
     */
    private TextComponent textComponent = null;
    /**
     * Outer size minus one mPadding, set in onMeasure.
     */
    private int width = 0;
    private int height = 0;

    /**
     * Each paint copies its colour from the option now, so later colour changes must go through
     * setOption to take effect.
     */
    public PointRange(RedPoint.Option option, TextComponent text) {
        super(option);
        this.textComponent = text;
        this.innerPaint = new Paint();
        this.innerPaint.setStyle(Paint.Style.FILL);
        this.innerPaint.setAntiAlias(true);
        this.innerPaint.setColor(option.mCircleColor);
        this.outerPaint = new Paint();
        this.outerPaint.setStyle(Paint.Style.FILL);
        this.outerPaint.setAntiAlias(true);
        this.outerPaint.setColor(option.mBorderColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With the default 25x25 and padding 4, the centre is (12,12), the outer radius is 12 and
        // the inner radius is 21/2 = 10 under integer division, which leaves a 2 px border ring.
        if (measuredWidth == measuredHeight) {
            canvas.drawCircle(measuredWidth / 2, measuredHeight / 2, measuredWidth / 2, outerPaint);

            canvas.drawCircle(measuredWidth / 2, measuredHeight / 2, width / 2, innerPaint);   //内

            if (this.textComponent != null) {
                this.textComponent.onDraw(canvas);
            }
        } else if (measuredWidth > measuredHeight) {
            // The outer rectangle fills the whole measured area in the border colour.
            RectF rectF = new RectF(0, 0, measuredWidth, measuredHeight);
            canvas.drawRoundRect(
                    rectF,
                    option.mCornerRadius,
                    option.mCornerRadius,
                    outerPaint);

            // The inner rectangle runs from (mPadding, mPadding) to (width, height); for 40x25
            // with padding 4 that is (4,4) to (36,21), a 4 px border on every side.
            rectF.left = option.mPadding;
            rectF.top = rectF.left;
            rectF.right = width;
            rectF.bottom = height;

            canvas.drawRoundRect(
                    rectF,
                    option.mCornerRadius,
                    option.mCornerRadius,
                    innerPaint);

            if (this.textComponent != null) {
                this.textComponent.onDraw(canvas);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both inner sizes are recomputed from the latest spec sizes on every measure pass.
        width = measuredWidth - option.mPadding;
        height = measuredHeight - option.mPadding;

        // The text is given the inner area as exact sizes, so it is sized to the coloured fill and
        // not to the border.
        int wms = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int hms = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);

        if (textComponent != null) {
            textComponent.onMeasure(wms, hms);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (textComponent != null) {
            // The text is placed in this view's local coordinates over the inner area, whatever
            // edges the parent passed in.
            textComponent.onLayout(changed, option.mPadding, option.mPadding, width, height);
        }
    }

    @Override
    public void setOption(RedPoint.Option option) {
        super.setOption(option);
        // Paints keep the colours set when they were built, so they must be updated here for
        // invalidate to show the new colours.
        this.innerPaint.setColor(option.mCircleColor);
        this.outerPaint.setColor(option.mBorderColor);
    }
}
