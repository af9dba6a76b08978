/*
 * Draws a ring chart of labelled shares. setData stores fractions with colours, and onMeasure
 * fixes a default height. onDraw computes the radius, centre and arc bounds into fields, then
 * draws a white background ring, the coloured arcs, and for each share a leader line with its name
 * and percentage. The helpers read those fields and the shared paint, so they depend on onDraw
 * having set them first. onDraw resets the stroke width and style on every pass because the label
 * pass leaves them changed.
 */
package cn.callalin.android.mars.uicore.view.chart;

import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * 环形百分比图
 */
public class RingChartView extends View {

    public static final String TAG = "RingChartView";
    /**
     * These degrees are left empty at the end of each arc, and the white background ring shows
     * through the gaps.
     */
    public static final float ARC_GAP = 2;
    public static final float PADDING = DensityUtils.dip2px(8);
    public static final float LABEL_LINE_LENGTH = DensityUtils.dip2px(15);
    public static final float DOT_RADIUS_OFFSET = DensityUtils.dip2px(10);
    public static final float DOT_RADIUS = DensityUtils.dip2px(3);
    public static final float DEFAULT_STROKE_WIDTH = DensityUtils.dip2px(8);
    public static final float TEXT_SIZE = DensityUtils.dip2px(11);

    public List<PercentData> data;

    public float radius;
    public float centerX;
    public float centerY;
    public RectF oval;

    public Paint paint;
    public float progressStrokeWidth = DEFAULT_STROKE_WIDTH;

    public RingChartView(Context context) {
        super(context);
        init();
    }

    public RingChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RingChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        oval = new RectF();

        paint = new Paint();
    }

    public void setData(List<PercentData> data) {
        this.data = data;
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getSuggestedMinimumHeight();
        // Height is the larger of the suggested minimum and 240dp resolved against the spec. An
        // exact spec gives its own size, an at-most spec gives the smaller of the two, and an
        // unspecified spec gives 240dp.
        height = Math.max(height, resolveSize(DensityUtils.dip2px(240), heightMeasureSpec));
        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (CollectionUtils.isEmpty(data)) {
            return;
        }

        int width = getWidth();
        int height = getHeight();
        Logger.d(TAG, String.format("width %s, height %s", width, height));

        // The radius is a third of the smaller side, which leaves room for the labels. For
        // example, 600 by 720 gives a radius of about 200 centred at (300, 360).
        radius = Math.min(width, height) * 0.3333f;
        centerX = width * 1.0f / 2;
        centerY = height * 1.0f / 2;
        Logger.d(TAG, String.format("radius %s, centerX %s, centerY %s", radius, centerX, centerY));

        canvas.drawColor(Color.TRANSPARENT);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(progressStrokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setTextSize(TEXT_SIZE);

        // Insetting the bounds by half the stroke keeps the stroked ring's outer edge at radius.
        oval.left = centerX - radius + progressStrokeWidth / 2;
        oval.top = centerY - radius + progressStrokeWidth / 2;
        oval.right = centerX + radius - progressStrokeWidth / 2;
        oval.bottom = centerY + radius - progressStrokeWidth / 2;
        Logger.d(TAG, String.format("left %s, top %s, right %s, bottom %s", oval.left, oval.top, oval.right, oval.bottom));
        canvas.drawArc(oval, -90, 360, false, paint); // 背景

        drawProgressArcs(canvas);
        drawPercentLabels(canvas);
    }

    private void drawProgressArcs(Canvas canvas) {
        // drawArc counts clockwise from 3 o'clock, so -90 is the top, and starting at -89 centres
        // each gap on a share boundary. Each sweep is its share minus ARC_GAP, never below zero,
        // and the next start moves on by the full share. Example: shares 0.25 and 0.75 give arcs
        // from -89 to -1 and from 1 to 269.
        float cumulativeAngle = -89;
        for (PercentData percentData : data) {
            paint.setColor(percentData.getColor());
            float sweepAngle = Math.max(0, 360 * percentData.getPercent() - ARC_GAP);
            canvas.drawArc(oval, cumulativeAngle, sweepAngle, false, paint);
            Logger.d(TAG, String.format("drawArc startAngle %s, swipeAngle %s", cumulativeAngle, sweepAngle));
            cumulativeAngle += 360 * percentData.getPercent();
        }
    }

    private void drawPercentLabels(Canvas canvas) {
        // Here angles start at 12 o'clock and run clockwise, as pointOnCircle expects, and each
        // label sits at the middle of its share. Example: shares 0.25 and 0.75 give angles 45 and
        // 225.
        float cumulativeAngle = 0;
        for (PercentData percentData : data) {
            paint.setColor(percentData.getColor());
            paint.setStyle(Paint.Style.FILL);
            float angle = 180 * percentData.getPercent() + cumulativeAngle;
            // The dot sits DOT_RADIUS_OFFSET outside radius.
            PointF pointF = pointOnCircle(centerX, centerY, radius + DOT_RADIUS_OFFSET, angle);
            canvas.drawCircle(pointF.x, pointF.y, DOT_RADIUS, paint);

            float lineEndX = 0;
            float lineEndY = 0;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1);
            Path path = new Path();
            path.moveTo(pointF.x, pointF.y);
            // The leader goes diagonally LABEL_LINE_LENGTH away from the dot, downward if the dot
            // is below the centre and upward otherwise. It then runs level to PADDING from the
            // edge on the dot's side. At 45 degrees it climbs to the right and ends at width -
            // PADDING.
            if (pointF.y > centerY) {// 下方
                if (pointF.x > centerX) {
                    path.lineTo(pointF.x + LABEL_LINE_LENGTH, pointF.y + LABEL_LINE_LENGTH);
                    path.lineTo(getWidth() - PADDING, pointF.y + LABEL_LINE_LENGTH);
                    lineEndX = getWidth() - PADDING;
                    lineEndY = pointF.y + LABEL_LINE_LENGTH;
                } else {
                    path.lineTo(pointF.x - LABEL_LINE_LENGTH, pointF.y + LABEL_LINE_LENGTH);
                    path.lineTo(PADDING, pointF.y + LABEL_LINE_LENGTH);
                    lineEndX = PADDING;
                    lineEndY = pointF.y + LABEL_LINE_LENGTH;
                }
            } else {
                if (pointF.x > centerX) {
                    path.lineTo(pointF.x + LABEL_LINE_LENGTH, pointF.y - LABEL_LINE_LENGTH);
                    path.lineTo(getWidth() - PADDING, pointF.y - LABEL_LINE_LENGTH);
                    lineEndX = getWidth() - PADDING;
                    lineEndY = pointF.y - LABEL_LINE_LENGTH;
                } else {
                    path.lineTo(pointF.x - LABEL_LINE_LENGTH, pointF.y - LABEL_LINE_LENGTH);
                    path.lineTo(PADDING, pointF.y - LABEL_LINE_LENGTH);
                    lineEndX = PADDING;
                    lineEndY = pointF.y - LABEL_LINE_LENGTH;
                }
            }
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);

            // Text on the right half is right-aligned so that it ends at the line end and extends
            // back toward the ring.
            Paint.Align align = Paint.Align.LEFT;
            if (pointF.x > centerX) {
                align = Paint.Align.RIGHT;
            }
            // Two lines, the name above the percentage, are stacked around the line end. The
            // percentage is rounded to one decimal, so 0.33333 becomes 333 / 10 = 33.3%.
            ChartUtils.drawTextLines(new String[]{percentData.getName(), Math.round(percentData.getPercent() * 100 * 10) / 10f + "%"}, paint, canvas, new PointF(lineEndX, lineEndY), align);

            cumulativeAngle += 360 * percentData.getPercent();
        }
    }

    /**
     * Converts a clockwise angle from 12 o'clock into screen coordinates. Sin gives the x offset
     * and minus cos gives the y offset because screen y grows downward, so 90 degrees is straight
     * right of the centre.
     */
    private PointF pointOnCircle(float centerX, float centerY, float radius, float angleDegrees) {
        PointF pointF = new PointF();
        double angle = Math.toRadians(angleDegrees);
        pointF.x = (float) (centerX + radius * Math.sin(angle));
        pointF.y = (float) (centerY - radius * Math.cos(angle));
        Logger.d(TAG, String.format("x %s, y %s, r %s, angle %s", centerX, centerY, radius, angleDegrees));
        return pointF;
    }

    public static class PercentData {
        @ColorInt
        public int color;
        public String name;
        /**
         * This is a fraction of the whole: 0.25 covers a quarter of the ring and is shown as
         * 25.0%.
         */
        public float percent;

        public PercentData(String name, float percent, int color) {
            this.name = name;
            this.percent = percent;
            this.color = color;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public float getPercent() {
            return percent;
        }

        public void setPercent(float percent) {
            this.percent = percent;
        }
    }
}
