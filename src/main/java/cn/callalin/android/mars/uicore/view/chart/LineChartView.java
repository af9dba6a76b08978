/*
 * Draws a smoothed line chart of named values inside a padded area. setData stores the list and
 * records its largest value. draw maps each value to a point, builds one reused path of cubic
 * segments, and then paints the names, the rounded values, the line, a translucent fill and ringed
 * dots, in that order. The vertical scale runs from minValue to maxValue.
 */
package cn.callalin.android.mars.uicore.view.chart;

import cn.callalin.android.core.utils.DensityUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LineChartView extends View {

    /**
     * Each point's tangent for the control points is this fraction of half the distance between
     * its two neighbours.
     */
    public static final float CURVE_TENSION = 0.35f;
    public static final int LABEL_MARGIN_DP = 6;
    public static final int DOT_STROKE_WIDTH_DP = 2;
    public static final int LINE_COLOR = 0xff2cb1f9;
    public static final int TEXT_COLOR = 0xff333333;
    public static final int LABEL_NAME_COLOR = 0xff999999;
    public static final float TEXT_SIZE = DensityUtils.dip2px(11);
    public final Paint mPaint;
    public final Path mPath;
    public final float strokeWidth;
    public final float padding;
    public final float pointRadius;
    public List<LineData> mValues;
    public float maxValue;
    public float minValue;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final float displayDensity = context.getResources().getDisplayMetrics().density;

        // The blue disc is drawn at half this radius and the white centre at (pointRadius -
        // strokeWidth) / 2, which leaves a coloured ring.
        pointRadius = DOT_STROKE_WIDTH_DP * 3 * displayDensity;
        strokeWidth = DOT_STROKE_WIDTH_DP * displayDensity;
        padding = DensityUtils.dip2px(24);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(strokeWidth);
        mPath = new Path();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (mValues == null || mValues.size() == 0) {
            return;
        }
        int mValuesSize = mValues.size();

        // A value equal to maxValue lands at y = padding, and one equal to minValue lands at
        // padding + contentHeight.
        final float contentHeight = getMeasuredHeight() - 2 * padding;
        final float contentWidth = getMeasuredWidth() - 2 * padding;
        // With a single value this divisor is never used, because that point has index 0 and sits
        // at x = padding.
        final float xSpace = mValues.size() > 1 ? mValues.size() - 1 : 2;
        float valueSpace = maxValue - minValue;
        // A zero or negative range falls back to 2 so the division below stays finite.
        if (valueSpace <= 0) {
            valueSpace = 2;
        }
        mPath.reset();
        List<PointF> readyPoints = new ArrayList<>(mValuesSize);
        for (int i = 0; i < mValuesSize; i++) {
            PointF pointF = new PointF();
            pointF.y = padding + contentHeight - (LineData.extractValue(mValues.get(i)) - minValue) * contentHeight / valueSpace;
            pointF.x = padding + i * contentWidth / xSpace;
            readyPoints.add(pointF);
        }
        PointF endPointF = readyPoints.get(0);
        mPath.moveTo(endPointF.x, endPointF.y);
        float dx = 0;
        float dy = 0;
        float startX;
        float startY;
        int lastIndex = mValuesSize - 1;
        // Each segment's first control point is the previous point plus its tangent, which is zero
        // for the first segment. The second control point is the current point minus its tangent.
        // Example: for the points (0,100), (50,60) and (100,80), the middle tangent is (17.5,
        // -3.5), so its incoming control point is (32.5, 63.5).
        for (int i = 1; i < mValuesSize; ++i) {
            PointF pointF = readyPoints.get(i);
            PointF preF = readyPoints.get(i - 1);
            startX = endPointF.x + dx;
            startY = endPointF.y + dy;
            PointF nextF;
            if (i < lastIndex) {
                nextF = readyPoints.get(i + 1);
            } else {
                nextF = readyPoints.get(i);
            }
            dx = ((nextF.x - preF.x) / 2) * CURVE_TENSION;
            dy = ((nextF.y - preF.y) / 2) * CURVE_TENSION;
            endPointF = pointF;
            float endX = endPointF.x - dx;
            float endY = endPointF.y - dy;
            // A level segment is drawn straight so it does not bow with its neighbours' tangents,
            // but dx and dy still carry into the next segment.
            if (endPointF.y == preF.y) {
                mPath.lineTo(endPointF.x, endPointF.y);
            } else {
                mPath.cubicTo(startX, startY, endX, endY, endPointF.x, endPointF.y);
            }
        }

        // 绘制数值
        for (int i = 0; i < mValuesSize; i++) {
            PointF valuePoint = readyPoints.get(i);
            mPaint.setTextSize(TEXT_SIZE);
            mPaint.setStyle(Paint.Style.FILL);
            // 显示图例
            mPaint.setColor(LABEL_NAME_COLOR);
            // Names sit 6dp above the bottom edge, and values rounded to whole numbers sit 12dp
            // above their points.
            ChartUtils.drawTextLines(new String[]{String.valueOf(mValues.get(i).getName())}, mPaint, canvas, new PointF(valuePoint.x, getMeasuredHeight() - DensityUtils.dip2px(LABEL_MARGIN_DP)), Paint.Align.CENTER);
            // 显示数值
            mPaint.setColor(TEXT_COLOR);
            ChartUtils.drawTextLines(new String[]{String.valueOf(Math.round(mValues.get(i).getValue()))}, mPaint, canvas, new PointF(valuePoint.x, valuePoint.y - DensityUtils.dip2px(12)), Paint.Align.CENTER);
        }

        mPaint.setColor(LINE_COLOR); // 绘制折线
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke is drawn before the path is closed below, so only the curve is outlined.
        canvas.drawPath(mPath, mPaint);

        // 绘制填充区域
        if (mValuesSize > 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0x102CB1F9);
            // The same path is extended down to the content bottom and back to the first x, which
            // turns the line into a closed area for the fill.
            mPath.lineTo(readyPoints.get(mValuesSize - 1).x, padding + contentHeight);
            mPath.lineTo(readyPoints.get(0).x, padding + contentHeight);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }

        mPaint.setColor(LINE_COLOR); // 画各点
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Dots are drawn last so they cover the line; FILL_AND_STROKE widens each blue disc by
        // half the stroke width.
        for (PointF pointF : readyPoints) {
            canvas.drawCircle(pointF.x, pointF.y, pointRadius / 2, mPaint);
        }

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFFFFFFFF);
        for (PointF pointF : readyPoints) {
            canvas.drawCircle(pointF.x, pointF.y, (pointRadius - strokeWidth) / 2, mPaint);
        }
    }

    /**
     * The list is kept by reference, but maxValue is recomputed only here, so values edited in
     * place need another setData call to rescale. A null or empty list leaves maxValue unchanged.
     */
    public void setData(List<LineData> mValues) {
        this.mValues = mValues;
        if (mValues != null && mValues.size() > 0) {
            maxValue = mValues.get(0).getValue();
            for (LineData data : mValues) {
                if (data.getValue() > maxValue) {
                    maxValue = data.getValue();
                }
            }
        }
        invalidate();
    }

    public static class LineData {

        public static float extractValue(LineData data) {
            return data.value;
        }

        public String name;
        public float value;

        public LineData(String name, float value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }
    }
}
