/*
 * Draws a horizontally scrollable line chart of Entity values. setData computes a rounded y-axis
 * maximum and resets scroll and selection, onLayout fixes the content rectangle and gradient, and
 * onDraw renders grid, filled line, labels, points and an optional tooltip. Values map linearly
 * from the baseline at getLineAreaY (value 0) up to the view top (maxValue). With seven or fewer
 * entries the points spread across the content width; with more, each step is MAX_STEP_WIDTH and
 * horizontal drags shift startX. Each draw records the screen positions of up to ten points in
 * pointList, which a tap on release hit-tests to set selectIndex.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.widget.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.common.util.MarsUtils;

import java.util.ArrayList;
import java.util.List;

public class LineChartView extends ChartBase {

    /**
     * Number of horizontal bands between baseline and top; drives both the grid lines and the
     * y-axis labels.
     */
    private int gridCount = 4;
    private Paint areaPaint, linePaint, pointPaint, tipPaint, textPaint, gridPaint;
    private Bitmap arrowBitmap;
    /**
     * Screen coordinates of the points drawn in the last pass; entry i belongs to data index start
     * + i.
     */
    private List<PointF> pointList;
    private Path linePath;
    private int lineColor, gridColor;
    private int downX, downY;
    private LinearGradient gradient;
    private Bitmap selectedBitmap;
    private float textHeight;
    private int textColor;
    private int selectedTextColor;
    private float stepWidth;
    private RectF contentRect;
    /**
     * Value plotted at the view top; 150 until setData replaces it.
     */
    private float maxValue = 150f;
    /**
     * Screen x of the first entry: SIDE_MARGIN when unscrolled, going negative as the user drags
     * left.
     */
    private int startX = SIDE_MARGIN;
    /**
     * Data index of the tapped point, or -1 when nothing is selected.
     */
    private int selectIndex = -1;
    /**
     * Start (inclusive) and end (exclusive) of the data window drawn last, kept so
     * findTouchedPoint can map pointList back to data indices.
     */
    private int start;
    private int size;
    /**
     * startX when the current drag began; each move adds the finger's offset to it.
     */
    private int startXOnDown = startX;

    public LineChartView(Context context) {
        super(context);
        init(context);
    }

    public LineChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP) public LineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        pointList = new ArrayList<>();
        gridColor = Color.parseColor("#CCCCCC");
        lineColor = Color.parseColor("#1DACF9");
        linePath = new Path();
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(DisplayUtils.dip2px(2));
        linePaint.setStyle(Paint.Style.STROKE);

        tipPaint = new Paint();
        tipPaint.setAntiAlias(true);
        tipPaint.setColor(lineColor);
        tipPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setColor(lineColor);
        pointPaint.setStrokeWidth(DisplayUtils.dip2px(1.5f));

        areaPaint = new Paint();
        areaPaint.setAntiAlias(true);
        areaPaint.setStyle(Paint.Style.FILL);

        textColor = Color.parseColor("#999999");
        selectedTextColor = Color.parseColor("#333333");
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);
        textPaint.setTextSize(DisplayUtils.dip2px(10));

        // Height of a digit glyph, used to centre y-axis labels vertically on their grid lines.
        Rect rect = new Rect();
        textPaint.getTextBounds("1", 0, 1, rect);
        textHeight = rect.height();

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setPathEffect(new DashPathEffect(new float[] {10, 10, 10, 10}, 0));
        gridPaint.setStrokeWidth(DisplayUtils.dip2px(1));
        gridPaint.setColor(gridColor);

        selectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jlbd_ic_zsrb_xuanzhong);
        arrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jlbd_ic_zsrb_xiaosanjiao);
    }

    /**
     * Data must not be null, since calcMaxValue iterates it. Scroll position and selection return
     * to their initial state so an old index never points past the new list.
     */
    public void setData(List<Entity> data) {
        maxValue = calcMaxValue(data);
        setValueList(data);
        startX = SIDE_MARGIN;
        startXOnDown = startX;
        selectIndex = -1;
        // Before the first layout contentRect is null, so this does nothing and onLayout computes
        // the step width instead.
        updateStepWidth();
        linePath.reset();
        postInvalidate();
    }

    private void updateStepWidth() {
        if (contentRect == null || valueList == null) {
            return;
        }
        // Up to seven entries share the content width: a width of 600 px with 5 entries gives 600
        // / 4 = 150 px per step, and a single entry divides by 1 instead of 0. Longer lists use a
        // fixed step and scroll.
        if (valueList.size() <= 7) {
            stepWidth = contentRect.width() / Math.max(1, valueList.size() - 1);
        } else {
            stepWidth = MAX_STEP_WIDTH;
        }
    }

    /**
     * Empty or all-zero data yields 40; otherwise the largest value is truncated to int and
     * rounded up, so a maximum of 73.5 becomes 73 and then 120.
     */
    private float calcMaxValue(List<Entity> value) {
        float max = 0;
        for (Entity entity : value) {
            max = entity.getValue() > max ? entity.getValue() : max;
        }
        float roundUp = roundUp((int) max);
        roundUp = roundUp == 0 ? 40f : roundUp;
        return roundUp;
    }

    // Next power of ten above the value, plus 20% headroom.
    private int roundUp(int value) {
        // Zero returns early so calcMaxValue can substitute its own default.
        if (value == 0) {
            return 0;
        }
        // The digit count picks the power of ten: 73 has two digits, "100" is built and parsed
        // back with MiscUtils.parseInt (value as its second argument), and 100 * 1.2 gives 120;
        // 100 itself has three digits and becomes 1200.
        String max = String.valueOf(value);
        int len = max.length();
        StringBuilder strBuilder = new StringBuilder("1");
        for (int i = 0; i < len; i++) {
            strBuilder.append("0");
        }
        value = MiscUtils.parseInt(strBuilder.toString(), value);
        return (int) (value * 0.2 + value);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The gradient and contentRect are built once, on the first layout, and kept for later
        // layouts.
        if (gradient == null) {
            gradient = new LinearGradient(0, 0, 0, bottom - top,
                    new int[] {Color.parseColor("#991DACF9"), Color.parseColor("#22FFFFFF")}, null, Shader.TileMode.REPEAT);
            areaPaint.setShader(gradient);
        }
        if (contentRect == null) {
            // Content area inset SIDE_MARGIN left and right, half BOTTOM_MARGIN from the top and
            // BOTTOM_MARGIN from the bottom, which leaves room for the x-axis labels.
            contentRect = new RectF(SIDE_MARGIN, BOTTOM_MARGIN / 2, right - left - SIDE_MARGIN, bottom - top - BOTTOM_MARGIN);
            // Covers setData having run before the view had a size.
            updateStepWidth();
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawChart(canvas);
        // With maxValue 120 and four bands the labels read 0, 30, 60 and 90, each perHeight above
        // the last; the top value is never labelled because j stops before gridCount. Adding
        // textHeight / 2 puts each label's middle on its line.
        int perHeight = (int) (getLineAreaY() / gridCount);
        for (int j = 0; j < gridCount; j++) {
            drawPlainLabel(canvas, MarsUtils.formatNumber((int) (j * maxValue / gridCount)), DisplayUtils.dip2px(15), getLineAreaY() - (perHeight * j) + textHeight / 2);
        }

        // Drawn after the chart so the tooltip sits above the line and points; drawTip hides it
        // once the point is scrolled out of view.
        if (selectIndex != -1) {
            Entity entity = valueList.get(selectIndex);
            float x = startX + selectIndex * stepWidth;
            float startY = getLineAreaY();
            float perHeightValue = getLineAreaY() / maxValue;
            drawTip(canvas, entity, x, startY - valueList.get(selectIndex).getValue() * perHeightValue);
        }

    }

    private void drawLabel(Canvas canvas, String text, float x, float y, int index) {
        if (index == selectIndex) {
            textPaint.setColor(selectedTextColor);
        } else {
            textPaint.setColor(textColor);
        }
        // Text of the form "a|b" with exactly two parts is drawn as two lines, b at y and a one
        // text size lower; any other text, including text with several bars, is drawn whole.
        String[] split = null;
        if (text.contains("|")) {
            split = text.split("\\|");
        }
        if (split != null && split.length == 2) {
            canvas.drawText(split[1], x, y, textPaint);
            canvas.drawText(split[0], x, textPaint.getTextSize() + y, textPaint);
        } else {
            canvas.drawText(text, x, y, textPaint);
        }
    }

    private void drawPlainLabel(Canvas canvas, String text, float x, float y) {
        textPaint.setColor(textColor);
        canvas.drawText(text, x, y, textPaint);
    }

    private void drawChart(Canvas canvas) {
        drawLineChart(canvas);
    }

    private void drawPoint(Canvas canvas, float x, float y, int index) {
        // The selected point shows a bitmap centred on it; others get a white disc under a blue
        // ring. Style and stroke are reset each time because pointPaint is shared by both draws.
        if (index == selectIndex) {
            canvas.drawBitmap(selectedBitmap, x - selectedBitmap.getWidth() / 2, y - selectedBitmap.getWidth() / 2, null);
        } else {
            pointPaint.setColor(Color.WHITE);
            pointPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(x, y, DOT_RADIUS, pointPaint);
            pointPaint.setColor(Color.parseColor("#1dacf9"));
            pointPaint.setStyle(Paint.Style.STROKE);
            pointPaint.setStrokeWidth(DisplayUtils.dip2px(1.5f));
            canvas.drawCircle(x, y, DOT_RADIUS, pointPaint);
        }
    }

    private void drawTip(Canvas canvas, Entity entity, float x, float y) {
        // Skips tips whose point lies more than DOT_RADIUS beyond the content edges, i.e. is
        // scrolled out of view.
        if (x < contentRect.left - DOT_RADIUS || x > contentRect.right + DOT_RADIUS) {
            return;
        }

        // The entity's extra must be a String; it is the tooltip text.
        String text = (String) entity.getExtra();
        float width = textPaint.measureText(text) + TEXT_PADDING;
        // The bubble is the text width plus TEXT_PADDING wide and spans from TIP_HEIGHT to
        // TIP_HEIGHT / 2 above the point, so it and the arrow bitmap beneath it stay clear of the
        // point.
        RectF rectF = new RectF(x - width / 2, y - TIP_HEIGHT, width / 2 + x, y - TIP_HEIGHT / 2);
        canvas.drawRoundRect(rectF, DOT_RADIUS / 2, DOT_RADIUS / 2, tipPaint);
        canvas.drawBitmap(arrowBitmap, x - arrowBitmap.getWidth() / 2, rectF.bottom, null);
        // textPaint stays white afterwards; drawLabel and drawPlainLabel set their own colour
        // before drawing.
        textPaint.setColor(Color.WHITE);

        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        // The baseline sits half the spare bubble height above the bottom; text that does not
        // parse as an int is lifted a further 1.5 dp.
        int offset = 0;
        try {
            Integer.parseInt(text);
        } catch (Exception e) {
            offset = DisplayUtils.dip2px(1.5f);
        }
        canvas.drawText(text, x, rectF.bottom - (offset + (rectF.height() - rect.height()) / 2), textPaint);
    }

    /**
     * Extends linePath, which already holds the curve, down to the baseline under the last point
     * and back under the first, then closes it into the shape filled with the gradient. It must
     * run after the line is stroked, or the stroke would include those edges.
     */
    private void drawArea(Canvas canvas, float x, float y, float x2, float y2) {
        linePath.lineTo(x, y);
        linePath.lineTo(x2, y2);
        linePath.close();
        canvas.drawPath(linePath, areaPaint);
    }

    private void drawLineChart(Canvas canvas) {

        if (valueList == null) {
            return;
        }

        int save = canvas.save();
        // Keeps the line, points and x-axis labels out of the left strip where onDraw later puts
        // the y-axis labels, outside this clip.
        canvas.clipRect(SIDE_MARGIN - CLIP_PADDING, 0, getWidth() - SIDE_MARGIN / 2, getHeight());
        drawGrid(canvas);

        linePath.reset();
        pointList.clear();
        // only the points around the visible scroll position are drawn
        start = (int) Math.abs(startX / stepWidth) - 2;
        size = start + 10;
        if (start < 0) {
            start = 0;
        }
        if (size > valueList.size()) {
            size = valueList.size();
        }
        // Each value maps linearly: y = baseline - value * baseline / maxValue, so 0 lies on the
        // baseline and maxValue at the view top.
        for (int i = start; i < size; i++) {
            float x = i * stepWidth + startX;
            float startY = getLineAreaY();
            float areaHeight = getLineAreaY();
            float y = startY - valueList.get(i).getValue() * areaHeight / maxValue;
            if (i == start) {
                linePath.moveTo(x, y);
            } else {
                linePath.lineTo(x, y);
            }

            // draw label
            drawLabel(canvas, valueList.get(i).getDescription().getDescription(), x, getLineAreaY() + BOTTOM_MARGIN / 2, i);
            // Recorded in draw order so pointList index i matches data index start + i.
            pointList.add(new PointF(x, y));
        }

        // draw line
        linePaint.setStrokeWidth(DisplayUtils.dip2px(2));
        canvas.drawPath(linePath, linePaint);
        // draw area
        drawArea(canvas, (size - start - 1) * stepWidth + (start * stepWidth + startX), getLineAreaY(), start * stepWidth + startX, getLineAreaY());
        linePaint.setStrokeWidth(DisplayUtils.dip2px(1));
        // Drawn after the fill so the baseline stays visible; the stroke thinned for it goes back
        // to dip2px(2) on the next draw.
        canvas.drawLine(SIDE_MARGIN - CLIP_PADDING, getLineAreaY(), getWidth() - SIDE_MARGIN / 2, getLineAreaY(), linePaint);

        // draw point
        for (int i = start; i < size; i++) {
            float x = i * stepWidth + startX;
            float startY = getLineAreaY();
            float perHeight = getLineAreaY() / maxValue;
            float y = startY - valueList.get(i).getValue() * perHeight;
            drawPoint(canvas, x, y, i);
        }

        canvas.restoreToCount(save);
    }

    private void drawGrid(Canvas canvas) {
        textPaint.setColor(gridColor);
        // One dashed vertical line per entry across the whole list, not just the drawn window,
        // each from just below the content top to the baseline.
        for (int i = 0; i < valueList.size(); i++) {
            Path path = new Path();
            path.moveTo(startX + i * stepWidth, contentRect.top + TEXT_PADDING);
            path.lineTo(startX + i * stepWidth, getLineAreaY());
            canvas.drawPath(path, gridPaint);
        }

        // Horizontal lines share the band spacing of the y-axis labels in onDraw, starting at the
        // baseline when j is 0.
        int perHeight = (int) (getLineAreaY() / gridCount);
        for (int j = 0; j < gridCount; j++) {
            canvas.drawLine(SIDE_MARGIN - CLIP_PADDING, getHeight() - BOTTOM_MARGIN - (perHeight * j), getWidth() - SIDE_MARGIN / 2, getHeight()
                    - BOTTOM_MARGIN - (perHeight * j), textPaint);
        }
    }

    /**
     * Baseline y where value 0 is plotted; the BOTTOM_MARGIN strip below it holds the x-axis
     * labels.
     */
    private float getLineAreaY() {
        return getHeight() - BOTTOM_MARGIN;
    }

    private float getLineAreaX() {
        return getWidth() - SIDE_MARGIN;
    }

    @SuppressLint("ClickableViewAccessibility") @Override public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) motionEvent.getX();
                downY = (int) motionEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int mDeltaX = (int) (motionEvent.getX() - downX);
                int mDeltaY = (int) (motionEvent.getY() - downY);
                // A mainly horizontal drag stops the parent from taking over the gesture.
                if (Math.abs(mDeltaX) > Math.abs(mDeltaY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Lists of seven or fewer fit without scrolling, so moves are not handled.
                if (valueList == null || valueList.size() <= 7) {
                    return false;
                }
                // startX never exceeds SIDE_MARGIN, and its lowest value puts the last entry at
                // getLineAreaX. With 20 entries, stepWidth 150, width 1080 and SIDE_MARGIN 120,
                // the limit is -(2850 - 960) = -1890, placing entry 19 at 960.
                startX = (int) (motionEvent.getX() - downX) + startXOnDown;
                if (startX > SIDE_MARGIN) {
                    startX = SIDE_MARGIN;
                }
                if (startX < -(stepWidth * (valueList.size() - 1) - getLineAreaX())) {
                    startX = (int) -(stepWidth * (valueList.size() - 1) - getLineAreaX());
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Commits the scroll so the next drag continues from here; the release point is
                // then hit-tested, so a drag that ends on a point also selects it.
                startXOnDown = startX;
                handleTouchUp(motionEvent);

                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel keeps the scroll but does no hit test.
                startXOnDown = startX;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        return true;
    }

    private void handleTouchUp(MotionEvent motionEvent) {
        boolean validTouch = findTouchedPoint(motionEvent.getX(), motionEvent.getY());
        Log.e("GXL_Event", "isValidTouch=" + validTouch + "");
        // A miss clears the selection; on a hit, findTouchedPoint has already set selectIndex.
        if (!validTouch) {
            selectIndex = -1;
        }
        invalidate();
    }

    /**
     * Tests only the points from the last draw, each inside a square reaching TOUCH_RANGE either
     * way. The first match wins, and adding start back gives the data index.
     */
    private boolean findTouchedPoint(float x, float y) {
        if (pointList == null) {
            return false;
        }
        for (int i = 0; i < pointList.size(); i++) {
            PointF pointF = pointList.get(i);
            if (x > pointF.x - TOUCH_RANGE && x < pointF.x + TOUCH_RANGE && y > pointF.y - TOUCH_RANGE && y < pointF.y + TOUCH_RANGE) {
                selectIndex = start + i;
                return true;
            }
        }
        return false;
    }

    /**
     * Fixed spacing between points once more than seven entries make the chart scroll.
     */
    private static final int MAX_STEP_WIDTH = DisplayUtils.dip2px(50);
    private static final int BOTTOM_MARGIN = DisplayUtils.dip2px(40);
    private static final int SIDE_MARGIN = DisplayUtils.dip2px(40);
    /**
     * Half the side of the square tap target around each point.
     */
    private static final int TOUCH_RANGE = DisplayUtils.dip2px(8) * 2;
    private static final int DOT_RADIUS = DisplayUtils.dip2px(4);
    private static final int TEXT_PADDING = DisplayUtils.dip2px(10);
    private static final int TIP_HEIGHT = DisplayUtils.dip2px(30);
    private static final int CLIP_PADDING = DisplayUtils.dip2px(12);
}
