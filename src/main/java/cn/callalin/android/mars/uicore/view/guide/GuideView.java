/*
 * Shows a one-at-a-time coach-mark overlay: a full-screen translucent mask with a hole around a
 * target view, plus a bubble bitmap, a pointer-line bitmap and one or two lines of tip text. The
 * hole is a circle with two rings when type is UP, and a rounded rectangle otherwise. show() runs
 * setTips, then locateTarget, then adds the view over the activity content; update() runs the same
 * two steps and then redraws. locateTarget places the bubble above the target when the target sits
 * in the bottom third of the screen, and flips bitmaps to match. Clicking anywhere on the overlay
 * dismisses it.
 */
package cn.callalin.android.mars.uicore.view.guide;

import cn.callalin.android.core.utils.DensityUtils;
import util.ScreenUtil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class GuideView extends View {
    public static final int UP = 0;
    public static final int DOWN = 1;

    /**
     * UP (0) selects the circular highlight with rings; any other value selects the rounded
     * rectangle, with the bubble anchored at the target's top or bottom edge.
     */
    public int type = 0;
    /**
     * Shared by every GuideView instance, so show() on any instance does nothing while another one
     * is on screen; dismiss() or detaching from the window clears it.
     */
    public static boolean shown;   // 是否正在显示,同一时间只显示一个

    /**
     * Smallest distance computeTipX leaves between the bubble and either side of the view.
     */
    public static final int EDGE_MARGIN = DensityUtils.dip2px(5f);

    public static final int GAP = DensityUtils.dip2px(2f);
    /**
     * Height by which the bubble overlaps the bottom of the line bitmap, and also the band at the
     * top of the bubble that is kept free of text.
     */
    public static final int LINE_OFFSET = DensityUtils.dip2px(17f);
    public static final int LINE_SPACING = DensityUtils.dip2px(3f);
    public static final int BUBBLE_GAP = DensityUtils.dip2px(10f);// 气泡和目标之间的距离
    public static final int TEXT_SIZE = DensityUtils.dip2px(14f);  // 字体大小
    public int maskColor = Color.parseColor("#99000000");
    public int ringColor = Color.parseColor("#77FFFFFF");

    public OnDismissListener dismissListener;

    public Paint paint = new Paint();
    public Paint.FontMetricsInt fontMetrics;

    public Path maskPath = new Path();

    /**
     * Both may be replaced by mirrored copies in locateTarget and setTips, and both are recycled
     * when the view detaches.
     */
    public Bitmap line;
    public Bitmap bg;

    /**
     * Window coordinates of the target's top-left corner, reduced by the status bar height when
     * hasStatusBarOffset finds an offset parent.
     */
    public int[] location = new int[2];   // view所在的屏幕位置
    /**
     * In rectangle mode centerY is the target's top or bottom edge and radius is 0, so drawTips
     * can use the same formulas for both modes.
     */
    public float centerX;      // 圆圈的中心X坐标
    public float centerY;
    public float radius;   // 圆圈的半径

    public String[] tips = new String[]{"", ""};// 提示文字,可分两行显示
    public static final int POSITION_UP = 0;       // 气泡位于目标上方
    public static final int POSITION_DOWN = 1;     // 气泡位于目标下方
    public int position = POSITION_DOWN;
    /**
     * Lets locateTarget flip the line bitmap only when the position changes; because it starts at
     * POSITION_DOWN, a first DOWN placement keeps the decoded orientation.
     */
    public int lastPosition = position;

    /**
     * Always 1 or 2; drawTips uses it for vertical centring and to decide whether tips[1] is
     * drawn.
     */
    public int lines = 1;   // 文字行数
    public int textPadding = LINE_SPACING;     // 两行文字时,两行之间的距离

    public GuideView(Context context) {
        this(context, null);
    }

    public GuideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setAntiAlias(true);
        paint.setTextSize(TEXT_SIZE);
        fontMetrics = paint.getFontMetricsInt();

        // Both are decoded unflipped; locateTarget and setTips later derive the orientation
        // actually drawn.
        line = BitmapFactory.decodeResource(getResources(), 2131231571);
        bg = BitmapFactory.decodeResource(getResources(), 2131231570);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 根据给定的参数显示气泡
     *
     * @param activity 显示气泡的视图所在的activity
     * @param target   该气泡提示的目标视图,如ListView等
     * @param text     提示,如果使用\n进行换行,则最多支持两行显示,如果不进行换行,则根据文字长度和气泡的大小自动选择显示行数
     * @param offset   圆圈比目标view的半径(长对角线的一半,即sqrt(w方+h方)/2)多出的像素值
     * @param offsetX  气泡相对于target水平方向的偏移
     * @param offsetY  气泡相对于target垂直方向的偏移
     */
    public void show(Activity activity, View target, String text, int offset, int offsetX, int offsetY) {
        // show returns silently, without an exception, when there is no activity or when any
        // GuideView is already on screen.
        if (activity == null) {
            return;
        }
        if (shown) {
            return;
        }

        // setTips must run first because it reloads bg, and locateTarget may then mirror that
        // fresh copy.
        setTips(text);
        locateTarget(target, offset, offsetX, offsetY, 0);

        // The overlay fills the content area, so after layout getWidth() is the width that
        // computeTipX clamps against.
        activity.addContentView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        shown = true;
    }

    /**
     * 高亮展示的区域，圆角矩形
     *
     * @param cornerRadius 圆角大小
     */
    public void show(Activity activity, View target, String text, int offset, int cornerRadius) {
        // Forwards with zero offsets to the seven-argument overload, which is the only path that
        // passes cornerRadius.
        show(activity, target, text, offset, 0, 0, cornerRadius);
    }

    public void show(Activity activity, View target, String text) {
        show(activity, target, text, 0);
    }

    public void show(Activity activity, View target, String text, int offset) {
        show(activity, target, text, offset, 0, 0);
    }

    public void show(Activity activity, View target, String text, int offset, int offsetX, int offsetY, int cornerRadius) {
        if (activity == null) {
            return;
        }
        if (shown) {
            return;
        }

        setTips(text);
        locateTarget(target, offset, offsetX, offsetY, cornerRadius);

        activity.addContentView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        shown = true;
    }

    /**
     * update neither checks nor sets shown; the new geometry appears on the next draw.
     */
    public void update(View target, String text, int offset) {
        update(target, text, offset, 0);
    }

    // 更新指定的参数
    public void update(View target, String text, int offset, int cornerRadius) {
        setTips(text);
        locateTarget(target, offset, 0, 0, cornerRadius);
        invalidate();
    }

    public void update(View target, String text, int offset, int offsetX, int offsetY) {
        setTips(text);
        locateTarget(target, offset, offsetX, offsetY, 0);
        invalidate();
    }

    public void update(View target, String text, int offset, int offsetX, int offsetY, int cornerRadius) {
        setTips(text);
        locateTarget(target, offset, offsetX, offsetY, cornerRadius);
        invalidate();
    }

    // 抹掉气泡
    public void dismiss() {
        // The parent is null if the view was never shown or was already dismissed, so a repeated
        // dismiss does nothing and the listener fires once per removal.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        View view = this;
        // Removing the view from an attached parent also runs onDetachedFromWindow, which clears
        // shown and recycles the bitmaps.
        parent.removeView(view);
        shown = false;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public boolean isShowing() {
        return shown;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        shown = false;
        if (bg != null && !bg.isRecycled()) {
            bg.recycle();
            bg = null;
        }
        if (line != null && !line.isRecycled()) {
            line.recycle();
            line = null;
        }
    }

    // 判断view是否偏离状态栏一段距离,目前仅处理偏离距离等于状态栏高度的情况
    private boolean hasStatusBarOffset(View view) {
        // Walks up the ancestors and stops at the first one whose top equals the status bar height
        // exactly; any other offset is not detected.
        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            View pv = (View) parent;
            if (pv.getTop() == ScreenUtil.getStatusBarHeight()) {
                return true;
            }
            parent = pv.getParent();
        }
        return false;
    }

    // 根据目标view计算气泡及圆圈的显示位置以及圆圈大小等
    private void locateTarget(View target, int offset, int offsetX, int offsetY, int cornerRadius) {
        if (target == null) {
            throw new IllegalArgumentException("target view must not be null");
        }
        target.getLocationInWindow(location);

        // 如果有父view偏离了一个状态栏高度,则减去状态栏高度进行计算
        if (hasStatusBarOffset(target)) {
            location[1] = location[1] - ScreenUtil.getStatusBarHeight();
        }

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // 目标位于屏幕下方三分之一时气泡显示在上方
        if (location[1] > dm.heightPixels - dm.heightPixels / 3) {
            position = POSITION_UP;
        } else {
            position = POSITION_DOWN;
        }

        // The line is flipped vertically only when the position changes, so consecutive placements
        // on the same side never flip it again.
        if (position == POSITION_DOWN) {
            if (lastPosition != position) {
                // 由上方变为下方时,竖直翻转指向线
                line = mirror(line, 1);
            }
            // 从位置水平中线确定气泡水平翻转
            if (location[0] > dm.widthPixels / 2) {
                // setTips runs first and reloads bg for non-null text, so the flip applies to an
                // unflipped bitmap.
                bg = mirror(bg, 0);
            }
        } else if (lastPosition != position) {
            // 由下方变为上方时,竖直翻转指向线
            line = mirror(line, 1);
        }

        // Clearing the path first ensures the mask has exactly one hole, for the current target.
        maskPath.reset();

        if (type == UP) {
            centerX = location[0] + target.getWidth() / 2 + offsetX;
            centerY = location[1] + target.getHeight() / 2 + offsetY;

            // 根据offset参数设置半透明圆圈的半径
            radius = (float) Math.sqrt(target.getWidth() / 2 * target.getWidth() / 2
                    + target.getHeight() / 2 * target.getHeight() / 2) + offset;

            maskPath.addCircle(centerX, centerY, radius, Path.Direction.CCW);
        } else {
            centerX = location[0] + target.getWidth() / 2 + offsetX;
            if (position == POSITION_DOWN) {
                //根据实际的window位置计算气泡的显示位置
                centerY = location[1] + target.getHeight() + offsetY;
            } else {
                //根据实际的window位置计算气泡的显示位置
                centerY = location[1] - BUBBLE_GAP + offsetY;//圆心在上方
            }

            radius = 0;

            //半透明圆圈变成半透明圆角矩形
            RectF targetBounds = new RectF(location[0], location[1] - offset / 2, location[0] + target.getWidth(), target.getHeight() + location[1] + offset / 2);
            //创建圆角效果的圆角矩形
            maskPath.addRoundRect(targetBounds, cornerRadius, cornerRadius, Path.Direction.CCW);
        }
        lastPosition = position;
    }

    /**
     * Type 0 negates x for a left-right flip, type 1 negates y for an upside-down flip; each
     * returns a new bitmap, and any other type returns null.
     */
    private Bitmap mirror(Bitmap bitmap, int type) {
        float[] matrix = null;
        switch (type) {
            case 0:
                // 沿Y轴（竖直）对折镜像
                matrix = new float[]{
                        -1, 0, 0,
                        0, 1, 0,
                        0, 0, 1
                };
                break;
            case 1:
                // 沿X轴（水平）对折镜像
                matrix = new float[]{
                        1, 0, 0,
                        0, -1, 0,
                        0, 0, 1
                };
                break;
        }
        if (matrix != null) {
            Matrix m = new Matrix();
            m.setValues(matrix);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        return null;
    }

    /**
     * Null text keeps the previous tips, lines and bg unchanged.
     */
    private void setTips(String text) {
        if (text == null) return;

        // 如果使用\n换行,则显示两行文字
        if (text.contains("\n")) {
            // split keeps trailing empty strings here, so tips[1] exists when drawTips reads it
            // with lines set to 2.
            tips = text.split("\n", -1);
            lines = 2;
        } else {
            int length = text.length();
            // limit counts how many glyphs as wide as "你" fit in the bubble minus BUBBLE_GAP on
            // each side; with bg width 300, BUBBLE_GAP 30 and a glyph width of 42, it is (int)(240
            // / 42.0) = 5.
            int limit = (int) ((bg.getWidth() - BUBBLE_GAP * 2) / paint.measureText("你"));
            if (length > limit * 2) {
                // 超过两行的最大宽度,则截取前两行,其余的抛弃
                text = text.substring(0, limit * 2);
            }

            // 如果一行显示不下则换成两行显示
            if (length > (bg.getWidth() - BUBBLE_GAP * 2) / paint.measureText("你")) {
                tips[0] = text.substring(0, limit);
                tips[1] = text.substring(limit);
                lines = 2;
            } else {
                tips[0] = text;
                lines = 1;
            }
        }

        // The bubble always starts from the unflipped bitmap.
        bg = BitmapFactory.decodeResource(getResources(), 2131231570);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The mask is drawn first so the rings and the bubble stay opaque on top of it.
        drawMask(canvas);
        // 圆形高亮时绘制外圈
        if (type == UP) {
            drawCircle(canvas);
        }
        drawTips(canvas);
    }

    // 除高亮区域以外的区域添加半透明蒙版
    private void drawMask(Canvas canvas) {
        canvas.save();
        // A DIFFERENCE clip excludes the highlight path, so drawColor tints everything except the
        // hole.
        canvas.clipPath(maskPath, Region.Op.DIFFERENCE);
        canvas.drawColor(maskColor);
        canvas.restore();
    }

    // 绘制圆形区域白色外圈和半透明外圈
    private void drawCircle(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // Two stroked rings, white at GAP and ringColor at 2*GAP outside the highlight edge, both
        // at the paint's default stroke width.
        canvas.drawCircle(centerX, centerY, radius + GAP, paint);
        paint.setColor(ringColor);
        canvas.drawCircle(centerX, centerY, radius + GAP * 2, paint);
    }

    // 绘制提示文字的气泡框及气泡框的指向标志
    private void drawTips(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);

        float left = 0;
        float top = 0;
        float bgTop = 0;
        float textY = 0;

        // DOWN stacks the line and then the bubble downward from the anchor; UP stacks them
        // upward, with the bubble above the line.
        if (position == POSITION_DOWN) {
            //图片中心居中对齐
            left = centerX - line.getWidth() / 2;
            //在圆心下方半径距离加上隔距为图片起始纵坐标
            top = centerY + radius + BUBBLE_GAP;

            //气泡背景与指向线底部重叠 LINE_OFFSET
            bgTop = top + line.getHeight() - LINE_OFFSET;

            //设置文字绘制基准
            textY = bgTop + LINE_OFFSET;

            //文字在气泡背景剩余空间内垂直居中
            textY = textY + (bg.getHeight() - LINE_OFFSET - (fontMetrics.bottom - fontMetrics.top) * lines - textPadding) / 2 - fontMetrics.top;
        } else if (position == POSITION_UP) {
            //图片中心居中对齐
            left = centerX - line.getWidth() / 2;
            //在圆心上方半径距离再减去图片高度和隔距为图片起始纵坐标
            top = centerY - radius - line.getHeight() - BUBBLE_GAP;

            //气泡背景位于指向线上方
            bgTop = top - bg.getHeight();

            //设置文字绘制基准
            textY = bgTop + LINE_OFFSET;

            //文字在气泡背景剩余空间内垂直居中
            textY = textY + (bg.getHeight() - LINE_OFFSET - (fontMetrics.bottom - fontMetrics.top) * lines - textPadding) / 2 - fontMetrics.top;
        }

        // 气泡背景的横坐标,保持在屏幕边界内
        float left_left = computeTipX();

        // The line is centred on centerX, while the bubble's x comes from computeTipX, so the two
        // are not horizontally aligned.
        canvas.drawBitmap(line, left, top, null);
        canvas.drawBitmap(bg, left_left, bgTop, null);

        paint.setColor(Color.WHITE);

        //文字在气泡背景范围内水平居中
        canvas.drawText(tips[0], left_left + (bg.getWidth() - paint.measureText(tips[0])) / 2f, textY, paint);

        if (lines > 1) {
            // The second baseline sits one font height plus LINE_SPACING lower, the same gap that
            // textPadding reserved in the centring step.
            canvas.drawText(tips[1], left_left + (bg.getWidth() - paint.measureText(tips[1])) / 2f,
                    //第二行向下偏移一行
                    textY + (fontMetrics.bottom - fontMetrics.top + LINE_SPACING), paint);
        }
    }

    /**
     * Starts the bubble 20dp (GAP * 10) left of the target and pulls it back inside the view; with
     * view width 1080, bg width 600 and a target at x = 700, 700 + 600 > 1080 gives 1080 - 600 -
     * EDGE_MARGIN.
     */
    private float computeTipX() {
        float result = 0;
        result = location[0] - GAP * 10;
        if (location[0] + bg.getWidth() > this.getWidth()) {
            // 超出右边界时靠右显示,间距为一个边界距离
            result = this.getWidth() - bg.getWidth() - EDGE_MARGIN;
        }
        // 不小于左侧边界距离
        if (result < EDGE_MARGIN)
            result = EDGE_MARGIN;
        return result;
    }

    /**
     * The type is read in both locateTarget and onDraw, so it should be set before show or update
     * computes the geometry.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * Called only from dismiss(); a detach caused by anything else does not notify it.
     */
    public interface OnDismissListener {
        void onDismiss();
    }
}
