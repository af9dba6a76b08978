/*
 * Draws a scrollable line chart: a dashed grid, y-axis value labels, a line with a gradient-filled
 * area under it, point markers, x-axis labels and a bubble for the selected entry. setData
 * rescales maxValue and resets scroll and selection. onLayout fixes chartRect and the spacing
 * between points, which spreads up to seven entries over the width and otherwise uses a fixed
 * interval and scrolls. Each onDraw rebuilds the window of visible points, which hitTestPoint then
 * uses on ACTION_UP to pick the selected entry. Horizontal drags shift startX, the screen x of
 * entry 0, within clamps that keep the first and last points inside the margins.
 */
package cn.callalin.android.mars.uicore.view.chart.linechart;

import cn.callalin.android.core.utils.DensityUtils;
import utils.NumberParser;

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
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import cn.callalin.android.mars.common.util.MarsUtils;

import java.util.ArrayList;
import java.util.List;

public class LineChartView extends ChartBase {

    public static final int defaultInterval = DensityUtils.dip2px(50);
    public static final int bottomMargin = DensityUtils.dip2px(40);
    /**
     * Screen x of entry 0; dragging moves it left of leftMargin. leftMargin is static, so it
     * already holds its value here even though it is declared below.
     */
    public int startX = leftMargin;
    public static final int leftMargin = DensityUtils.dip2px(40);

    /**
     * Half the side of the square hit box around each point (8dp doubled).
     */
    public static final int touchRadius = DensityUtils.dip2px(8) * 2;
    public static final int pointRadius = DensityUtils.dip2px(4);
    public static final int padding = DensityUtils.dip2px(10);
    public static final int bubbleHeight = DensityUtils.dip2px(30);
    public static final int axisOffset = DensityUtils.dip2px(12);
    /**
     * Index into valueList of the selected entry, or -1 for none.
     */
    public int selectIndex = -1;
    public Paint bubblePaint;
    public Bitmap bubbleBitmap, selectedBitmap;
    /**
     * Exclusive end of the entry window drawn by the last drawSeries; start below is its first
     * index, so points.get(i) is entry start + i.
     */
    public int size;
    public int start;

    public int touchDownX;
    public int touchDownY;

    /**
     * Horizontal distance between neighbouring points, set by updateInterval; stays zero until the
     * first layout.
     */
    public float interval;

    /**
     * 纵轴坐标数量
     */
    public int gridLineCount = 4;

    /**
     * 图表中最大值
     */
    public float maxValue = 150f;

    //折线相关
    public int lineColor;
    public Paint linePaint;
    public Path linePath;
    public boolean isScrolling;

    //网格及坐标相关
    public Paint gridPaint;
    public int gridColor;

    //点相关
    public Paint pointPaint;

    //文字相关
    public Paint textPaint;
    public int textColor, selectedTextColor;
    /**
     * Height of the bounds of the glyph "1", used to centre y-axis labels vertically on their grid
     * lines.
     */
    public float textHeight;

    //面积相关
    public Paint areaPaint;
    public LinearGradient areaGradient;

    /**
     * Plot bounds, created on the first layout only; left and right sit leftMargin in from the
     * view edges.
     */
    public RectF chartRect;
    public int scrollOffset;
    /**
     * Scroll position committed at the end of the last gesture; each move adds the drag delta to
     * it.
     */
    public int lastStartX = startX;

    /**
     * 折线上各点的坐标集合
     */
    public List<PointF> points;
    public boolean isDragging;
    public int touchSlop;
    public float animationProgress;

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

    @RequiresApi(api = 21)
    public LineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        points = new ArrayList<>();
        gridColor = Color.parseColor("#CCCCCC");
        lineColor = Color.parseColor("#1DACF9");
        linePath = new Path();
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(DensityUtils.dip2px(2));
        linePaint.setStyle(Paint.Style.STROKE);

        bubblePaint = new Paint();
        bubblePaint.setAntiAlias(true);
        bubblePaint.setColor(lineColor);
        bubblePaint.setStyle(Paint.Style.FILL_AND_STROKE);


        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setColor(lineColor);
        pointPaint.setStrokeWidth(DensityUtils.dip2px(1.5f));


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
        textPaint.setTextSize(DensityUtils.dip2px(10));

        Rect bounds = new Rect();
        textPaint.getTextBounds("1", 0, 1, bounds);
        textHeight = bounds.height();

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.STROKE);
        // Dashes and gaps of 10 px each.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{10f, 10f, 10f, 10f}, 0));
        gridPaint.setStrokeWidth(DensityUtils.dip2px(1));
        gridPaint.setColor(gridColor);

        //选中点图标与气泡箭头图标
        selectedBitmap = BitmapFactory.decodeResource(getResources(), 2131231724);
        bubbleBitmap = BitmapFactory.decodeResource(getResources(), 2131231723);
    }

    /**
     * 判断触摸位置是否有效，如果有效，即点击位置是我们关注的位置，更新selectIndex，并返回true
     *
     * @param touchX 触摸X位置
     * @param touchY 触摸Y位置
     * @return 返回 True，如果点击地方有效
     */
    private boolean hitTestPoint(float touchX, float touchY) {
        if (points == null) {
            return false;
        }
        // Tests a square of side 2 * touchRadius around each drawn point. The first match wins,
        // and its window index becomes a valueList index by adding start.
        for (int i = 0; i < points.size(); i++) {
            PointF point = points.get(i);

            if (touchX > (point.x - touchRadius) && touchX < (point.x + touchRadius)) {
                if (touchY > (point.y - touchRadius) && touchY < (point.y + touchRadius)) {
                    selectIndex = i + start;
                    return true;
                }
            }
        }
        return false;
    }


    private int calculateNiceMax(int max) {
        // Zero is returned unchanged so the caller can substitute its own default.
        if (max == 0) {
            return max;
        }
        // Takes 10 raised to the digit count and adds 20%: 87 has two digits, giving 100 and then
        // 120, while 100 gives 1000 and then 1200.
        int length = String.valueOf(max).length();
        StringBuilder builder = new StringBuilder("1");
        for (int i = 0; i < length; i++) {
            builder.append("0");
        }
        double nice = NumberParser.parseDouble(builder.toString(), max);
        nice += nice * 0.2;
        return (int) nice;
    }

    private void updateInterval() {
        // Before the first layout this does nothing; onLayout calls it again once chartRect
        // exists.
        if (chartRect == null || valueList == null) {
            return;
        }
        // Up to seven entries are spread over the full plot width: a 600 px plot with 7 entries
        // gives 100. A single entry divides by one rather than zero. Longer lists use the fixed
        // interval and scroll.
        if (valueList.size() <= 7) {
            interval = (chartRect.width()) / Math.max(1, valueList.size() - 1);
        } else {
            interval = defaultInterval;
        }
    }

    private float calculateMaxValue(List<Entity> list) {
        float result = 0;
        for (Entity entity : list) {
            if (entity.getValue() > result) {
                result = entity.getValue();
            }
        }
        // The maximum is truncated to int before rounding up, so values below 1 give 0.
        result = calculateNiceMax((int) result);
        // Empty lists and maxima below 1 fall back to 40, so the y-scale never divides by zero.
        if (result == 0) {
            result = 40.0f;
        }
        return result;
    }

    private void drawLabel(Canvas canvas, String text, float x, float y, int index) {

        // textPaint is shared with other drawing steps, so its colour is set on every call; the
        // selected entry gets the darker colour.
        if (index == selectIndex) {
            textPaint.setColor(selectedTextColor);
        } else {
            textPaint.setColor(textColor);
        }
        String[] tokenValue = null;
        // Text of the form "a|b" is split: b goes on the base line and a one text size below it.
        // Anything else, including text with more than one "|", is drawn whole.
        if (text.contains("|")) {
            tokenValue = text.split("\\|");
        }
        if (tokenValue != null && tokenValue.length == 2) {
            canvas.drawText(tokenValue[1], x, y, textPaint);
            canvas.drawText(tokenValue[0], x, y + textPaint.getTextSize(), textPaint);
        } else {
            canvas.drawText(text, x, y, textPaint);
        }

    }

    /**
     * 折线区域的宽度
     */
    private float getLineAreaX() {
        // The scroll clamp uses this as the visible width that the last point must fit into.
        return getWidth() - leftMargin;
    }

    /**
     * 折线区域底端的Y坐标
     */
    private float getLineAreaY() {
        return getHeight() - bottomMargin;
    }

    private void drawAreaLabel(Canvas canvas, String text, float x, float y) {
        textPaint.setColor(textColor);
        canvas.drawText(text, x, y, textPaint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The series is drawn first, so the y-axis labels and the bubble are painted over it.
        drawContent(canvas);
        int gap = (int) (getLineAreaY() / gridLineCount);
        // Labels sit at the grid lines and run from 0 to three quarters of maxValue: with maxValue
        // 120 and four lines they read 0, 30, 60 and 90. The top edge, which stands for maxValue,
        // gets no label.
        for (int i = 0; i < gridLineCount; i++) {
            drawAreaLabel(canvas, MarsUtils.formatCountWithUnit((int) (maxValue * i / gridLineCount)), DensityUtils.dip2px(15), getLineAreaY() - (i * gap) + textHeight / 2);
        }
        if (selectIndex != -1) {
            // Uses the same value-to-y mapping as drawSeries, so the bubble sits on the selected
            // point even when that point is outside the drawn window; drawBubble decides whether
            // to show it.
            drawBubble(canvas, valueList.get(selectIndex), startX + selectIndex * interval, getLineAreaY() - (getLineAreaY() / maxValue * valueList.get(selectIndex).getValue()));
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The gradient runs down the view height from translucent line colour to nearly
        // transparent white and is created once.
        if (areaGradient == null) {
            areaGradient = new LinearGradient(0, 0, 0, bottom - top, new int[]{Color.parseColor("#991DACF9"), Color.parseColor("#22FFFFFF")}, null, Shader.TileMode.REPEAT);
            areaPaint.setShader(areaGradient);
        }
        // Built once, so later size changes keep the first plot bounds and interval.
        if (chartRect == null) {
            chartRect = new RectF(leftMargin, bottomMargin / 2,
                    right - left - leftMargin,
                    bottom - top - bottomMargin);
            updateInterval();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Only the down position is stored; returning true below keeps the move and up events
            // coming.
            case MotionEvent.ACTION_DOWN: {
                touchDownX = (int) event.getX();
                touchDownY = (int) event.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int deltaX = (int) (event.getX() - touchDownX);
                int deltaY = (int) (event.getY() - touchDownY);
                // A mostly horizontal drag stops the parent from intercepting, so an enclosing
                // scroll container does not take the gesture.
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Short lists fit the width and never scroll.
                if (valueList == null || valueList.size() <= 7) {
                    return false;
                }
                // The offset is added to lastStartX, so each gesture continues from where the
                // previous one ended.
                startX = (int) (event.getX() - touchDownX) + lastStartX;
                if (startX > leftMargin) {
                    startX = leftMargin;
                }
                // This clamp stops the last point at getWidth() - leftMargin. With 20 entries,
                // interval 100, width 1000 and leftMargin 80, startX stops at -(1900 - 920) =
                // -980, which puts entry 19 at 920.
                if (startX < -(interval * (valueList.size() - 1) - getLineAreaX())) {
                    startX = (int) (-(interval * (valueList.size() - 1) - getLineAreaX()));
                }
                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // The scroll is committed before selection runs, and a drag that ends on a point
                // also selects it.
                lastStartX = startX;
                updateSelection(event);
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture keeps its scroll position but changes no selection.
                lastStartX = startX;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return true;
    }

    private void drawContent(Canvas canvas) {
        drawSeries(canvas);
    }

    private void drawSeries(Canvas canvas) {
        if (valueList == null) {
            return;
        }
        int layerId = canvas.save();
        // The clip keeps scrolled content out of the y-label column and the right margin. The
        // bubble, drawn later in onDraw, lies outside this clip.
        canvas.clipRect(leftMargin - axisOffset, 0, getWidth() - leftMargin / 2, getHeight());
        drawGrid(canvas);
        // The path and the hit-test points are rebuilt from scratch on every frame for the current
        // window.
        linePath.reset();
        points.clear();
        // Window starts two points before the first visible one and spans the view width plus four.
        // For example, startX -500 with interval 100 on a 1000-wide view draws indices 3 to 16. size
        // is taken before start is clamped, so near the start fewer are drawn.
        start = (int) Math.abs(startX / interval) - 2;
        size = start + (int) (getWidth() / interval) + 4;
        if (start < 0) {
            start = 0;
        }
        if (size > valueList.size()) {
            size = valueList.size();
        }
        for (int i = start; i < size; i++) {
            float x = startX + i * interval;
            // Value 0 maps to the baseline and maxValue to the view's top edge: with a 300 px line
            // area and maxValue 120, the value 60 lands at y 150.
            float y = getLineAreaY() - (getLineAreaY() * valueList.get(i).getValue() / maxValue);
            if (i == start) {
                linePath.moveTo(x, y);
            } else {
                linePath.lineTo(x, y);
            }
            drawLabel(canvas, valueList.get(i).getDescription().getDescription(), x, getLineAreaY() + bottomMargin / 2, i);
            points.add(new PointF(x, y));
        }

        linePaint.setStrokeWidth(DensityUtils.dip2px(2));
        // The stroke is drawn before drawArea extends and closes the same path into the fill
        // shape.
        canvas.drawPath(linePath, linePaint);
        //面积
        drawArea(canvas, startX + start * interval + (size - start - 1) * interval, getLineAreaY(), startX + start * interval, getLineAreaY());
        //绘制坐标轴
        linePaint.setStrokeWidth(DensityUtils.dip2px(1));
        // The axis reuses linePaint at 1dp; drawSeries sets the width back to 2dp before the next
        // stroke.
        canvas.drawLine(leftMargin - axisOffset, getLineAreaY(), getWidth() - leftMargin / 2, getLineAreaY(), linePaint);
        //draw point
        for (int i = start; i < size; i++) {
            // Points are drawn last so their markers cover the line and the filled area.
            drawPoint(canvas, startX + i * interval, getLineAreaY() - (getLineAreaY() / maxValue * valueList.get(i).getValue()), i);
        }
        // Removes the clip before onDraw adds the y labels and the bubble.
        canvas.restoreToCount(layerId);
    }

    private void drawArea(Canvas canvas, float x1, float y1, float x2, float y2) {
        // Extends the stroked path down to the baseline under the last drawn point (x1), then back
        // under the first (x2), and closes it, so the gradient fills the space between line and
        // axis.
        linePath.lineTo(x1, y1);
        linePath.lineTo(x2, y2);
        linePath.close();
        canvas.drawPath(linePath, areaPaint);
    }

    private void drawBubble(Canvas canvas, Entity valueBean, float x, float y) {
        //在可绘制区域才绘制气泡
        if (x < (chartRect.left - pointRadius) || x > (chartRect.right + pointRadius)) {
            return;
        }
        // The bubble text comes from the entity's extra, cast to String.
        String description = (String) valueBean.getExtra();
        float bubbleWidth = textPaint.measureText(description) + padding;
        // The rounded box spans from bubbleHeight to half of it above the point, and the arrow
        // bitmap hangs from its bottom edge, centred on x.
        RectF rectF = new RectF(x - bubbleWidth / 2, y - bubbleHeight, x + bubbleWidth / 2, y - bubbleHeight / 2);
        canvas.drawRoundRect(rectF, pointRadius / 2, pointRadius / 2, bubblePaint);
        canvas.drawBitmap(bubbleBitmap, x - bubbleBitmap.getWidth() / 2, rectF.bottom, null);
        // textPaint is left white here; every other user of it sets its own colour first.
        textPaint.setColor(Color.WHITE);
        Rect rect = new Rect();
        textPaint.getTextBounds(description, 0, description.length(), rect);
        int offset = 0;
        // Text that does not parse as an integer is raised a further 1.5dp. Otherwise the baseline
        // centres the text bounds in the box.
        try {
            int i = Integer.parseInt(description);
        } catch (Exception e) {
            offset = DensityUtils.dip2px(1.5f);
        }
        canvas.drawText(description, x, rectF.bottom - ((rectF.height() - rect.height()) / 2 + offset), textPaint);
    }

    private void drawPoint(Canvas canvas, float x, float y, int index) {

        if (index == selectIndex) {
            // The selected marker bitmap is centred using half its width on both axes.
            int left = selectedBitmap.getWidth() / 2;
            canvas.drawBitmap(selectedBitmap, x - left, y - left, null);
        } else {
            // Draws a white disc under a 1.5dp ring in the line colour. Style and width are reset
            // each time because the paint switches between FILL and STROKE.
            pointPaint.setColor(Color.WHITE);
            pointPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(x, y, pointRadius, pointPaint);
            pointPaint.setColor(Color.parseColor("#1dacf9"));
            pointPaint.setStyle(Paint.Style.STROKE);
            pointPaint.setStrokeWidth(DensityUtils.dip2px(1.5f));
            canvas.drawCircle(x, y, pointRadius, pointPaint);
        }

    }

    private void drawGrid(Canvas canvas) {
        // Horizontal grid lines are drawn solid with the shared textPaint in grid colour; vertical
        // ones use the dashed gridPaint.
        Paint bp = textPaint;
        bp.setColor(gridColor);
        // A vertical line is drawn for every entry, not only the window, starting padding below
        // the plot top.
        for (int i = 0; i < valueList.size(); i++) {
            Path path = new Path();
            path.moveTo(startX + i * interval, chartRect.top + padding);
            path.lineTo(startX + i * interval, getLineAreaY());
            canvas.drawPath(path, gridPaint);
        }
        int gap = (int) (getLineAreaY() / gridLineCount);
        for (int i = 0; i < gridLineCount; i++) {
            // getHeight() - bottomMargin is the baseline, so these lines match the y labels drawn
            // in onDraw.
            canvas.drawLine(leftMargin - axisOffset, getHeight() - bottomMargin - i * gap,
                    getWidth() - leftMargin / 2, getHeight() - bottomMargin - i * gap, bp);
        }
    }

    public void setData(List<Entity> list) {
        maxValue = calculateMaxValue(list);
        setValueList(list);
        // Scroll and selection are reset so an old index cannot point past the new list.
        // postInvalidate allows this to be called off the UI thread.
        startX = leftMargin;
        lastStartX = startX;
        selectIndex = -1;
        updateInterval();
        linePath.reset();
        postInvalidate();
    }

    /**
     * 根据触摸事件更新选择点
     *
     * @param event 触摸事件
     */
    private void updateSelection(MotionEvent event) {

        // Uses the points from the most recent drawSeries, so the test matches what is on screen.
        boolean isValidTouch = hitTestPoint(event.getX(), event.getY());

        Log.e("Chart_Event", "isValidTouch=" + isValidTouch);

        //更新被选中的点
        if (!isValidTouch) {
            // A tap that hits no point clears the selection; a hit keeps the index that
            // hitTestPoint just set.
            selectIndex = -1;
        }
        invalidate();
    }
}
