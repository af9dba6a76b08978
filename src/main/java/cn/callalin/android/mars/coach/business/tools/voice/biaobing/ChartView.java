/*
 * Draws a fixed decorative rank chart: a background grid, a set cubic curve with a gradient fill
 * under it, axis labels, a dashed marker line labelled 30, and an icon bitmap with an optional
 * caption. No shape comes from data; every position is derived from bounds, which onLayout sets
 * from the view size minus a top and bottom margin. setData only sets the caption text and the
 * compact layout, loads an avatar bitmap in the background, and requests a redraw. The icon is
 * decoded in init and again on reattach, and recycled on detach.
 */
package cn.callalin.android.mars.coach.business.tools.voice.biaobing;

import cn.callalin.android.core.utils.DensityUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import image.ImageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;

public class ChartView extends View {
    public static final int GREY_COLOR = Color.parseColor("#999999");
    public static final int BLUE_COLOR = Color.parseColor("#00A0F4");
    public static final int ORANGE_COLOR = Color.parseColor("#FF5902");

    // 网格
    public Paint gridPaint;
    // 坐标轴
    public Paint axisPaint;
    // 虚线
    public Paint dashPaint;
    // 文本
    public Paint textPaint;
    // 曲线
    public Paint curvePaint;
    // 曲线内
    public Paint fillPaint;
    // 绘图区域
    public RectF bounds;
    // 曲线路径
    public Path curvePath;
    // 虚线路径
    public Path dashPath;
    // 渐变色
    public LinearGradient gradient;
    // 头像图标
    public Bitmap iconBitmap;
    // 头像
    public Bitmap avatar;
    // 图标文本
    public String text;
    // 缩小模式
    public boolean compact;

    public Matrix matrix;

    public ChartView(Context context) {
        this(context, null, 0);
    }

    public ChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each paint is set up once here. Drawing later changes textPaint's size, colour and
     * alignment, so each draw step sets the textPaint values it relies on before using it.
     */
    private void init() {
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true); //抗锯齿
        gridPaint.setStyle(Paint.Style.FILL);
        gridPaint.setTextAlign(Paint.Align.CENTER);
        gridPaint.setStrokeWidth(1);
        gridPaint.setColor(Color.parseColor("#cccccc"));

        axisPaint = new Paint();
        axisPaint.setAntiAlias(true); //抗锯齿
        axisPaint.setStyle(Paint.Style.FILL);
        axisPaint.setStrokeWidth(1.5f);
        axisPaint.setTextSize(14);
        axisPaint.setColor(GREY_COLOR);

        curvePaint = new Paint();
        curvePaint.setAntiAlias(true); //抗锯齿
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(3f);
        curvePaint.setColor(ORANGE_COLOR);

        dashPaint = new Paint();
        dashPaint.setAntiAlias(true); //抗锯齿
        dashPaint.setStyle(Paint.Style.STROKE);
        // The dash pattern is 10 px on and 10 px off in raw pixels, not dp, so dashes look shorter
        // on dense screens while the stroke width does scale.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{10, 10, 10, 10}, 0));
        dashPaint.setStrokeWidth(DensityUtils.dip2px(1f)); //线宽
        dashPaint.setColor(BLUE_COLOR);

        textPaint = new Paint();
        textPaint.setAntiAlias(true); //抗锯齿
        textPaint.setTextSize(DensityUtils.dip2px(14));
        textPaint.setStrokeWidth(DensityUtils.dip2px(1f)); //线宽
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(BLUE_COLOR);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        bounds = new RectF();
        curvePath = new Path();
        dashPath = new Path();
        // Decoded here, recycled when the view is detached and decoded again when it is reattached.
        iconBitmap = BitmapFactory.decodeResource(getResources(), 2131231458);

        matrix = new Matrix();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The 20dp top margin leaves room for the label drawn above bounds.top, and the 25dp
        // bottom margin leaves room for labels drawn 3dp above the view's bottom. For example, a
        // 300×200 px view at density 2 gives bounds (0, 40, 300, 150). left is always 0, so
        // width() equals the view width.
        bounds.set(0, DensityUtils.dip2px(20), right - left, bottom - top - DensityUtils.dip2px(25));
        // The gradient is created only on the first layout. A later size change keeps the first
        // gradient's coordinates.
        if (gradient == null) {
            int color1 = Color.parseColor("#99FF5902");
            int color2 = Color.parseColor("#44FFFFFF");
            // The gradient runs from the top centre to the bottom-right corner, fading from
            // semi-transparent orange to a faint white. CLAMP holds the end colours beyond that
            // line.
            gradient = new LinearGradient((right - left) / 2f, 0, right - left, bottom - top, new int[]{color1, color2}, null, Shader.TileMode.CLAMP);
            fillPaint.setShader(gradient);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The order sets the layering: the grid goes under everything, the curve and fill paint
        // over it, and the labels and icon come last on top. drawGrid also resets the text size
        // and colour that drawIcon left on textPaint in the previous frame.
        drawGrid(canvas);
        drawCurve(canvas);
        drawAxisLabels(canvas);
        drawIcon(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Decodes the icon again if onDetachedFromWindow recycled it, so a view that is removed
        // and added back has a usable bitmap.
        if (iconBitmap == null || iconBitmap.isRecycled()) {
            iconBitmap = BitmapFactory.decodeResource(getResources(), 2131231458);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        iconBitmap.recycle();
    }

    // 绘制图标
    private void drawIcon(Canvas canvas) {
        // The normal position is 70dp left of the dashed line at width − width/2.4, at the
        // vertical middle. For a width of 300 at density 2, x = 300 − 125 − 140 = 35.
        float x = bounds.width() - bounds.width() / 2.4f - DensityUtils.dip2px(70);
        float y = getHeight() / 2f;
        if (compact) {
            // Compact mode moves the icon to two thirds of the width plus 10dp, at a third of the
            // view height less a third of the icon's height.
            x = bounds.width() - bounds.width() / 3f + DensityUtils.dip2px(10);
            y = getHeight() / 3f - iconBitmap.getHeight() / 3f;
        }
        canvas.drawBitmap(iconBitmap, x, y, null);
        if (text != null) {
            // The caption is drawn at 12dp in orange and centred 5dp above the icon. It relies on
            // drawAxisLabels having set the alignment back to CENTER earlier in the same frame.
            textPaint.setTextSize(DensityUtils.dip2px(12));
            textPaint.setColor(ORANGE_COLOR);
            canvas.drawText(text, x + iconBitmap.getWidth() / 2f, y - DensityUtils.dip2px(5), textPaint);
        }
    }

    // 绘制曲线
    private void drawCurve(Canvas canvas) {
        curvePath.reset();
        // The curve starts at the left padding, 7dp above bounds.bottom. It has control points at
        // one third and two thirds of the width and ends at the right edge, 20dp plus the top
        // padding below bounds.top.
        curvePath.moveTo(getPaddingStart(), bounds.bottom - DensityUtils.dip2px(7));
        curvePath.cubicTo(bounds.width() / 3, bounds.bottom - bounds.height() / 8, bounds.width() - bounds.width() / 3, bounds.bottom - bounds.height() / 3, bounds.width(), bounds.top + getPaddingTop() + DensityUtils.dip2px(20));
        canvas.drawPath(curvePath, curvePaint);
        // The curve is stroked before fillCurveArea adds lines to the same path and closes it. In
        // the other order, the stroke would also trace the bottom and left edges of the filled
        // area.
        fillCurveArea(canvas, bounds.width() - getPaddingStart() - getPaddingEnd(), bounds.bottom - getPaddingTop() - getPaddingBottom(), getPaddingStart(), bounds.bottom - getPaddingTop() - getPaddingBottom(), getPaddingStart(), bounds.bottom - DensityUtils.dip2px(7));
    }

    // 填充曲线区域
    private void fillCurveArea(Canvas canvas, float x1, float y1, float x2, float y2, float x3, float y3) {
        // The lines go down to the bottom-right point, across to the bottom-left, and back to the
        // curve's start point. The y values subtract the vertical padding from bounds.bottom, so
        // the fill ends at the X axis.
        curvePath.lineTo(x1, y1);
        curvePath.lineTo(x2, y2);
        curvePath.lineTo(x3, y3);
        curvePath.close();
        canvas.drawPath(curvePath, fillPaint);
    }

    // 绘制坐标轴刻度文本
    private void drawAxisLabels(Canvas canvas) {
        // 绘制虚线
        dashPath.reset();
        // The dashed marker stands at width − width/2.4, about 58% across. For a width of 300 it
        // is at x = 175, the same x used for the "30" label and for the icon's normal position.
        dashPath.moveTo(bounds.width() - bounds.width() / 2.4f, bounds.top);
        dashPath.lineTo(bounds.width() - bounds.width() / 2.4f, bounds.bottom);
        canvas.drawPath(dashPath, dashPaint);
        // 绘制刻度上方文本
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextAlign(Paint.Align.LEFT);

        canvas.drawText("标兵分", bounds.left, bounds.top - DensityUtils.dip2px(5), textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // RIGHT alignment with x = bounds.width() puts the end of the text flush with the right
        // edge.
        canvas.drawText("名次", bounds.width(), getHeight() - DensityUtils.dip2px(3), textPaint);
        textPaint.setColor(BLUE_COLOR);
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("30", bounds.width() - bounds.width() / 2.4f, getHeight() - DensityUtils.dip2px(3), textPaint);
    }

    // 绘制背景网格
    private void drawGrid(Canvas canvas) {
        // drawGrid does not use textPaint itself. It resets textPaint here because it is the first
        // step of each frame.
        textPaint.setTextSize(DensityUtils.dip2px(14));
        textPaint.setColor(BLUE_COLOR);

        int verticalGridCount = 7;
        for (int i = 0; i < verticalGridCount; i++) {
            // Seven vertical lines at 1/8 through 7/8 of the width. A width of 320 gives x = 40,
            // 80, …, 280, leaving both edges free for the axes.
            canvas.drawLine(bounds.width() / 8 + i * bounds.width() / 8, bounds.top, bounds.width() / 8 + i * bounds.width() / 8, bounds.bottom, gridPaint);
        }

        int horizontalGridCount = 4;
        for (int i = 0; i < horizontalGridCount; i++) {
            // Four horizontal lines at 1/5 through 4/5 of the bounds height, measured from
            // bounds.top. The top and bottom edges are not drawn here.
            canvas.drawLine(getPaddingStart(), bounds.top + bounds.height() / 5 + i * bounds.height() / 5, bounds.width() - getPaddingStart() - getPaddingEnd(), bounds.top + bounds.height() / 5 + i * bounds.height() / 5, gridPaint);
        }

        axisPaint.setColor(GREY_COLOR);
        // 绘制Y轴
        canvas.drawLine(getPaddingStart() + axisPaint.getStrokeWidth() / 2, bounds.top, getPaddingStart() + axisPaint.getStrokeWidth() / 2, bounds.bottom - getPaddingTop() - getPaddingBottom(), axisPaint);
        // 绘制X轴
        canvas.drawLine(bounds.left, bounds.bottom - axisPaint.getStrokeWidth() / 2, bounds.width() - getPaddingStart() - getPaddingEnd(), bounds.bottom - axisPaint.getStrokeWidth() / 2, axisPaint);
    }

    @MainThread
    public void setData(String name, final String avatar, boolean isCompact) {
        this.compact = isCompact;
        this.text = name;
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = ImageLoader.loadBitmap(CallalinConfig.getContext(), avatar, DiskCacheStrategy.ALL);
                ChartView.this.avatar = bitmap;
                postInvalidate();
            }
        });
        invalidate();
    }
}
