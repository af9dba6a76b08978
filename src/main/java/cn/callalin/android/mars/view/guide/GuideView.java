/*
 * Draws a dimmed mask over the whole activity with a hole around a target view, optionally ringed,
 * plus an arrow and a speech bubble holding one or two lines of tip text. show() splits the text,
 * computes the geometry, then adds the view on top of the activity's content; refresh() and
 * setTarget() recompute for a new target on a view already shown. When the target sits in the
 * bottom third of the screen the tip goes above it, otherwise below, and the arrow and bubble
 * images are flipped to match. A click anywhere dismisses the view, and detaching recycles the
 * bitmaps, which are decoded again on next use.
 */
package cn.callalin.android.mars.view.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.StatusBarUtils;
import cn.callalin.android.core.utils.UnitUtils;
import cn.callalin.android.mars.R;

/**
 * 引导视图:显示蒙板引导用户操作
 */
public class GuideView extends View {
    /**
     * Values of direction: UP puts the tip above the target, DOWN below it.
     */
    public static final int UP = 0;
    public static final int DOWN = 1;

    /**
     * Values of type: TYPE_CIRCLE cuts a round hole and draws rings, TYPE_RECT cuts the target's
     * bounds and draws no ring.
     */
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_RECT = 1;

    private static final int TEXT_PADDING = UnitUtils.dip2px(5);
    private static final int OFFSET_SMALL = UnitUtils.dip2px(2);
    private static final int ARROW_HEIGHT = UnitUtils.dip2px(17);
    private static final int SPACING_SMALL = UnitUtils.dip2px(3);
    private static final int MARGIN = UnitUtils.dip2px(10);
    private static final int TEXT_SIZE = UnitUtils.dip2px(14);

    private int type = TYPE_CIRCLE;
    private int maskColor = Color.parseColor("#99000000");
    private int ringColor = Color.parseColor("#77FFFFFF");

    private Paint paint;
    private Path clipPath;
    /**
     * Hole center and radius in this view's coordinates, set by calculateTarget. For TYPE_RECT,
     * centerY is instead the edge the arrow hangs from, and radius is zero.
     */
    private float centerX;
    private float centerY;
    private float radius;

    private Bitmap bubbleBitmap;
    private Bitmap arrowBitmap;
    private Paint.FontMetricsInt fontMetrics;

    private int[] location = new int[2];
    /**
     * The two tip lines; tips[1] is drawn only when lines is 2.
     */
    private String[] tips = new String[]{"", ""};

    /**
     * Static, so one showing guide blocks show() on every instance until it is dismissed or
     * detached from the window.
     */
    private static boolean showing = false;

    private int direction = DOWN;
    /**
     * Direction the arrow image currently points for; calculateTarget flips the arrow only when
     * the new direction differs from this value.
     */
    private int lastDirection = direction;

    /**
     * Whether the bubble image is currently mirrored horizontally.
     */
    private boolean bubbleFlipped = false;

    private int lines = 1;

    private int lineGap = SPACING_SMALL;

    private OnDismissListener dismissListener;

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize(TEXT_SIZE);
        clipPath = new Path();
        fontMetrics = paint.getFontMetricsInt();

        arrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jl_ic_yd_shangzhiyin);
        bubbleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jl_ic_yd_2hang_1);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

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

    public void setMaskColor(int color) {
        this.maskColor = color;
    }

    /**
     * Recomputes direction, image orientation and the hole path from the target's position in the
     * window, and the padding argument widens the hole. On a 1920 px tall screen the threshold is
     * 1920 - 640 = 1280, so a target with its top at 1400 gets UP and one at 600 gets DOWN.
     */
    private void calculateTarget(View target, int padding, int x, int y) {
        if (target == null) {
            throw new IllegalArgumentException("target view must not be null");
        }
        loadBitmaps();
        target.getLocationInWindow(location);

        int statusBarHeight = 0;
        // 只有4.4以下的系统需要去掉状态栏的高度
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            statusBarHeight = StatusBarUtils.getStatusBarHeight();
        }
        DisplayMetrics display = getContext().getResources().getDisplayMetrics();

        if (location[1] > display.heightPixels - display.heightPixels / 3) {
            direction = UP;
        } else {
            direction = DOWN;
        }

        // The bubble is mirrored only for DOWN with the target in the right half. flipBitmap runs
        // on each change, so the flag must follow the image's real orientation.
        boolean flipBubble = direction == DOWN && location[0] > display.widthPixels / 2;
        if (flipBubble != bubbleFlipped) {
            // 水平翻转
            bubbleBitmap = flipBitmap(bubbleBitmap, 0);
            bubbleFlipped = flipBubble;
        }
        if (lastDirection != direction) {
            // 垂直翻转
            arrowBitmap = flipBitmap(arrowBitmap, 1);
        }
        clipPath.reset();
        if (type == TYPE_CIRCLE) {
            centerX = location[0] + target.getWidth() / 2 + x;
            centerY = location[1] + target.getHeight() / 2 + y - statusBarHeight;
            // Half-diagonal of the target plus padding, in integer math evaluated left to right: a
            // 100 x 60 target gives sqrt(2500 + 900), about 58.3, and then padding is added.
            radius = (float) Math.sqrt(target.getWidth() / 2 * target.getWidth() / 2 + target.getHeight() / 2 * target.getHeight() / 2) + padding;
            clipPath.addCircle(centerX, centerY, radius, Path.Direction.CCW);
        } else {
            centerX = location[0] + target.getWidth() / 2 + x;
            if (direction == DOWN) {
                centerY = location[1] + target.getHeight() + y - statusBarHeight;
            } else {
                centerY = location[1] - MARGIN + y - statusBarHeight;
            }
            radius = 0;
            // Padding is split half above and half below. Both extents use the target's window
            // position.
            clipPath.addRect(location[0], location[1] - statusBarHeight - padding / 2, location[0] + target.getWidth(), location[1] + target.getHeight() - statusBarHeight + padding / 2, Path.Direction.CCW);
        }
        lastDirection = direction;
    }

    /**
     * Splits the tip into at most two lines, and a null tip leaves the previous lines in place.
     * With a newline, the text before and after the first one become the lines and any further
     * parts are dropped. Otherwise the line width in characters is the bubble width minus both
     * margins, divided by the width of one wide character. With 240 px free and 40 px per
     * character, maxChars is 6: a 15-character tip is cut to 12 and split 6 and 6, while a
     * 5-character tip stays on one line.
     */
    private void setTips(String tipsText) {
        loadBitmaps();
        if (tipsText != null) {
            if (tipsText.contains("\n")) {
                String[] parts = tipsText.split("\n", -1);
                tips[0] = parts[0];
                tips[1] = parts[1];
                lines = 2;
            } else {
                int tipsLength = tipsText.length();
                int maxChars = (int) ((bubbleBitmap.getWidth() - MARGIN * 2) / paint.measureText("你"));
                if (tipsLength > maxChars * 2) {
                    tipsText = tipsText.substring(0, maxChars * 2);
                }
                if (tipsLength > (bubbleBitmap.getWidth() - MARGIN * 2) / paint.measureText("你")) {
                    tips[0] = tipsText.substring(0, maxChars);
                    tips[1] = tipsText.substring(maxChars, tipsText.length());
                    lines = 2;
                } else {
                    tips[0] = tipsText;
                    lines = 1;
                }
            }
        }
    }

    /**
     * Does nothing without an activity or while any GuideView is showing. setTips and
     * calculateTarget each reload bitmaps released on detach, so a reused instance draws again,
     * and the view then covers the whole content area.
     */
    public void show(Activity activity, View target, String tipsText, int radius, int offsetX, int offsetY) {
        if (activity == null || showing) {
            return;
        }
        setTips(tipsText);
        calculateTarget(target, radius, offsetX, offsetY);
        activity.addContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
    }

    public void show(Activity activity, View target, String tipsText, int radius) {
        show(activity, target, tipsText, radius, 0, 0);
    }

    public void show(Activity activity, View target, String tipsText) {
        show(activity, target, tipsText, 0);
    }

    public void refresh(View target, String tipsText, int radius) {
        setTips(tipsText);
        calculateTarget(target, radius, 0, 0);
        invalidate();
    }

    public void setTarget(View target, String tipsText, int radius, int x, int y) {
        setTips(tipsText);
        calculateTarget(target, radius, x, y);
        invalidate();
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Only a view that has a parent clears the shared showing flag and notifies the listener, so a
     * second call does nothing.
     */
    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
            showing = false;
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The mask is painted first with the hole left clear, then the rings around the hole, then
        // the tip on top.
        drawMask(canvas);
        if (type == TYPE_CIRCLE) {
            drawCircle(canvas);
        }
        drawTips(canvas);
    }

    private void drawMask(Canvas canvas) {
        canvas.save();
        // DIFFERENCE limits painting to everything outside clipPath, leaving the target visible
        // through the mask.
        canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
        canvas.drawColor(maskColor);
        canvas.restore();
    }

    private void drawCircle(Canvas canvas) {
        paint.setColor(Color.WHITE);
        // Stroked circles just outside the hole: white at 2 dp beyond the radius, then the
        // translucent ring at 4 dp.
        canvas.drawCircle(centerX, centerY, radius + OFFSET_SMALL, paint);
        paint.setColor(ringColor);
        canvas.drawCircle(centerX, centerY, radius + OFFSET_SMALL * 2, paint);
    }

    /**
     * For DOWN, the arrow hangs MARGIN below the hole and the bubble overlaps the arrow's bottom
     * by ARROW_HEIGHT. For UP, the arrow sits MARGIN above the hole and the bubble directly above
     * the arrow.
     */
    private void drawTips(Canvas canvas) {
        float arrowX = 0;
        float arrowY = 0;
        float bitmapX = 0;
        float bitmapY = 0;
        float textX = 0;
        float textY = 0;
        if (direction == DOWN) {
            arrowX = centerX - arrowBitmap.getWidth() / 2;
            arrowY = centerY + radius + MARGIN;
            bitmapX = getBubbleX();
            bitmapY = arrowY + arrowBitmap.getHeight() - ARROW_HEIGHT;
            textX = bitmapX;
            // The text block is centered vertically in the bubble below its first ARROW_HEIGHT
            // pixels. Subtracting fontMetrics.top, which is negative, turns the block's top into
            // the first baseline.
            textY = bitmapY + ARROW_HEIGHT + (bubbleBitmap.getHeight() - ARROW_HEIGHT - (fontMetrics.bottom - fontMetrics.top) * lines - lineGap) / 2 - fontMetrics.top;
        } else if (direction == UP) {
            arrowX = centerX - arrowBitmap.getWidth() / 2;
            arrowY = centerY - radius - arrowBitmap.getHeight() - MARGIN;
            bitmapX = getBubbleX();
            bitmapY = arrowY - bubbleBitmap.getHeight();
            textX = bitmapX;
            textY = bitmapY + ARROW_HEIGHT + (bubbleBitmap.getHeight() - ARROW_HEIGHT - (fontMetrics.bottom - fontMetrics.top) * lines - lineGap) / 2 - fontMetrics.top;
        }
        canvas.drawBitmap(arrowBitmap, arrowX, arrowY, null);
        canvas.drawBitmap(bubbleBitmap, bitmapX, bitmapY, null);
        paint.setColor(Color.WHITE);
        canvas.drawText(tips[0], textX + TEXT_PADDING, textY, paint);
        if (lines > 1) {
            // The second baseline is one font line height plus SPACING_SMALL lower.
            textY += fontMetrics.bottom - fontMetrics.top + SPACING_SMALL;
            canvas.drawText(tips[1], textX + TEXT_PADDING, textY, paint);
        }
    }

    /**
     * Starts 20 dp left of the target, is pulled left if the bubble would pass the view's right
     * edge, then is kept at least TEXT_PADDING from the left edge. For a view width of 1080, a
     * bubble of 600 and a target at x 700, 700 + 600 exceeds 1080, so x becomes 1080 - 600 -
     * TEXT_PADDING.
     */
    private float getBubbleX() {
        float x = location[0] - OFFSET_SMALL * 10;
        if (location[0] + bubbleBitmap.getWidth() > getWidth()) {
            x = getWidth() - bubbleBitmap.getWidth() - TEXT_PADDING;
        }
        if (x < TEXT_PADDING) {
            x = TEXT_PADDING;
        }
        return x;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the shared flag even when the view is removed without dismiss, and releases both
        // bitmaps; loadBitmaps decodes them again before the next layout computation.
        showing = false;
        if (bubbleBitmap != null && !bubbleBitmap.isRecycled()) {
            bubbleBitmap.recycle();
            bubbleBitmap = null;
        }
        if (arrowBitmap != null && !arrowBitmap.isRecycled()) {
            arrowBitmap.recycle();
            arrowBitmap = null;
        }
    }

    /**
     * Freshly decoded images are unflipped, so the orientation state is reset with them: the arrow
     * counts as pointing for DOWN and the bubble as not mirrored.
     */
    private void loadBitmaps() {
        if (arrowBitmap == null) {
            arrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jl_ic_yd_shangzhiyin);
            lastDirection = DOWN;
        }
        if (bubbleBitmap == null) {
            bubbleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jl_ic_yd_2hang_1);
            bubbleFlipped = false;
        }
    }

    /**
     * 翻转图片:0 为水平翻转,1 为垂直翻转
     */
    private Bitmap flipBitmap(Bitmap source, int direction) {
        // A scale of -1 on x mirrors horizontally and -1 on y mirrors vertically, and createBitmap
        // applies the matrix to a new bitmap. Any other direction code returns null.
        Bitmap bitmap = null;
        float[] values = null;
        switch (direction) {
            case 0:
                values = new float[]{
                        -1, 0, 0,
                        0, 1, 0,
                        0, 0, 1
                };
                break;
            case 1:
                values = new float[]{
                        1, 0, 0,
                        0, -1, 0,
                        0, 0, 1
                };
                break;
        }
        if (values != null) {
            Matrix matrix = new Matrix();
            matrix.setValues(values);
            bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        }
        return bitmap;
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

}
