/*
 * Draws one comparison row: a left value, a right value and a centred title across the top, and a
 * two-part bar along the bottom split at a fraction of the width. setValues or setFractionValues
 * store the strings, the fraction and a dimmed flag and then invalidate, so onDraw repaints from
 * those fields alone. The side whose fraction share is smaller has its bar faded, and a value
 * whose share is zero or full is drawn in a lighter text colour. The measured height comes from a
 * text height fixed in init plus a margin and the bar height.
 */
package cn.callalin.drunkremind.android.lib.compare.widget;

import cn.callalin.android.core.utils.DensityUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.drunkremind.android.lib.R;

public class CompositeCompareLineItem extends View {
    public Paint mPaint;

    public int mTitleTextColor;
    public int textColor;
    public int dimTextColor;
    public int leftBarColor;
    public int rightBarColor;

    public String mTitle;
    public String leftValue;
    public String rightValue;
    public float mFraction;
    public int barGap;
    public int verticalMargin;
    public int barHeight;
    public int titleSize;
    public int valueSize;
    public int textHeight;
    public int barCap;
    public boolean dimmed = false;

    public RectF mTmpRect = new RectF();
    public Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    public CompositeCompareLineItem(Context context) {
        this(context, null);
    }

    public CompositeCompareLineItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray styleable = null;
        try {
            // The attributes are read inside try/finally so the TypedArray is recycled even if
            // reading the title throws.
            styleable = context.obtainStyledAttributes(attrs,
                    R.styleable.optimus__composite_compare_line_item, 0, 0);

            mTitle = styleable.getString(R.styleable.optimus__composite_compare_line_item_optimus__ccli_title);

        } finally {
            if (styleable != null) {
                styleable.recycle();
            }
        }

        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mTitleTextColor = ContextCompat.getColor(getContext(), R.color.optimus__black_40);
        textColor = ContextCompat.getColor(getContext(), R.color.optimus__black_60);
        dimTextColor = ContextCompat.getColor(getContext(), R.color.optimus__black_30);
        leftBarColor = ContextCompat.getColor(getContext(), R.color.optimus__orange_red_color);
        rightBarColor = ContextCompat.getColor(getContext(), R.color.optimus__blue);

        // Outside the layout editor sizes are converted from dp, while the editor branch uses
        // fixed pixel sizes and sample values so a preview renders.
        if (!isInEditMode()) {
            titleSize = DensityUtils.dip2px(12);
            valueSize = DensityUtils.dip2px(14);
            barGap = DensityUtils.dip2px(3);
            verticalMargin = DensityUtils.dip2px(8);
            barHeight = DensityUtils.dip2px(6);
        } else{
            // Only used in layout editor
            titleSize = 24;
            valueSize = 28;
            barGap = 6;
            verticalMargin = 16;
            barHeight = 12;

            leftValue = "150";
            rightValue = "200";
            mFraction = 0.44f;
        }

        // make them round caps
        barCap = barHeight;

        mPaint.setTextSize(valueSize);
        Rect rect = new Rect();
        // Bounds of one CJK glyph at valueSize give the text row height used by onMeasure, so it
        // is computed once and does not change with the value strings.
        mPaint.getTextBounds("圆", 0, 1, rect);
        textHeight = rect.height();
    }

    public void setValues(String leftValue, String rightValue, @FloatRange(from = 0, to = 1) float fraction, boolean dimmed) {
        this.leftValue = leftValue;
        this.rightValue = rightValue;
        this.mFraction = fraction;
        this.dimmed = dimmed;

        invalidate();
    }

    public void setFractionValues(String leftValue, String rightValue, @FloatRange(from = 0, to = 1) float fraction) {
        setValues(leftValue, rightValue, fraction, false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        mPaint.setTextSize(valueSize);
        mPaint.setColor(textColor);
        // Font metrics are read at valueSize and reused for the title, so all three strings share
        // the baseline -ascent, which puts their tops near the top of the view.
        mPaint.getFontMetrics(fontMetrics);

        if (!TextUtils.isEmpty(leftValue)) {
            // The left value turns lighter when its share is zero or less, but only when the
            // dimmed flag is false, and setting dimmed keeps the normal colour.
            if (mFraction <= 0 && !dimmed) {
                mPaint.setColor(dimTextColor);
            }
            canvas.drawText(leftValue, 0, leftValue.length(), 0, -fontMetrics.ascent, mPaint);
        }

        // Reset because the left branch may have left the lighter colour on the shared paint.
        mPaint.setColor(textColor);

        if (!TextUtils.isEmpty(rightValue)) {
            if (mFraction >= 1 && !dimmed) {
                mPaint.setColor(dimTextColor);
            }
            // Measuring the text lets it end exactly at the right edge.
            int rightWidth = Math.round(mPaint.measureText(rightValue));
            canvas.drawText(rightValue, 0, rightValue.length(), viewWidth - rightWidth, -fontMetrics.ascent, mPaint);
        }

        if (!TextUtils.isEmpty(mTitle)) {
            mPaint.setTextSize(titleSize);
            mPaint.setColor(mTitleTextColor);
            int titleWidth = Math.round(mPaint.measureText(mTitle));
            canvas.drawText(mTitle, 0, mTitle.length(), (viewWidth - titleWidth) / 2, -fontMetrics.ascent, mPaint);
        }

        int mLeftColorToUse = leftBarColor;
        int mRightColorToUse = rightBarColor;

        // The gap is taken out before the split, and a fraction of 0, 1 or beyond splits at the
        // middle. For example with width 300, gap 6 and fraction 0.44 the split is (int)(294 ×
        // 0.44) = 129, so the left bar ends at 129 and the right bar starts at 135.
        int splitPoint = (mFraction > 0 && mFraction < 1) ? (int) ((viewWidth - barGap) * mFraction) : (viewWidth - barGap) / 2;

        int leftEnd = splitPoint;
        int rightStart = splitPoint + barGap;

        // Alpha 51 fades the smaller side's bar, and at exactly 0.5 neither side is faded.
        if (mFraction < 0.5f) {
            mLeftColorToUse = Color.argb(51, Color.red(leftBarColor), Color.green(leftBarColor), Color.blue(leftBarColor));
        } else if (mFraction > 0.5f) {
            mRightColorToUse = Color.argb(51, Color.red(rightBarColor), Color.green(rightBarColor), Color.blue(rightBarColor));
        }

        mPaint.setColor(mLeftColorToUse);
        // left bar
        if (leftEnd > barCap) {
            // The clip is half a cap wide, so only the rounded left half of the cap-wide round
            // rect shows, and the straight rectangle then continues from the clip edge to leftEnd.
            mTmpRect.set(0, viewHeight - barHeight, barCap / 2, viewHeight);
            canvas.save();
            canvas.clipRect(mTmpRect);
            mTmpRect.right = barCap;
            canvas.drawRoundRect(mTmpRect, barCap, barCap, mPaint);
            canvas.restore();

            canvas.drawRect(barCap / 2, viewHeight - barHeight, leftEnd, viewHeight, mPaint);
        } else {
            canvas.drawRect(0, viewHeight - barHeight, leftEnd, viewHeight, mPaint);
        }

        mPaint.setColor(mRightColorToUse);
        // right bar
        if (viewWidth - rightStart > barCap) {
            // Mirrors the left bar: the clip keeps the rounded right half at the view's right
            // edge, and the straight part runs from rightStart up to the clip edge.
            mTmpRect.set(viewWidth - barCap / 2, viewHeight - barHeight, viewWidth, viewHeight);
            canvas.save();
            canvas.clipRect(mTmpRect);
            mTmpRect.left = viewWidth - barCap;
            canvas.drawRoundRect(mTmpRect, barCap, barCap, mPaint);
            canvas.restore();

            canvas.drawRect(rightStart, viewHeight - barHeight, viewWidth - barCap / 2, viewHeight, mPaint);
        } else {
            canvas.drawRect(rightStart, viewHeight - barHeight, viewWidth, viewHeight, mPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The height spec is ignored, so the row is always text height plus margin plus bar height
        // tall and only the width follows the parent.
        int measuredHeight = textHeight + verticalMargin + barHeight;
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void setLeftValue(String leftValue) {
        this.leftValue = leftValue;
        invalidate();
    }

    public void setRightValue(String rightValue) {
        this.rightValue = rightValue;
        requestLayout();
    }

}
