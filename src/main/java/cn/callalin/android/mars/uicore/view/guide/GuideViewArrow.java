/*
 * Shows a one-at-a-time overlay that dims the screen except for a rounded rectangle over a target
 * view. It draws an arrow bitmap beside the target, pointing at it, and a single line of text
 * centred across the view below the arrow. show() and update() run setTips and then locateTarget.
 * locateTarget decodes the arrow afresh on every call and mirrors it when the target is in the
 * left half of the screen, so flips never accumulate. A click anywhere dismisses the overlay.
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

public class GuideViewArrow extends View {
    /**
     * LEFT and RIGHT serve both as the position values and as the mirror types.
     */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TEXT_SIZE = DensityUtils.dip2px(14f);  // 字体大小
    /**
     * Separate from GuideView.shown, so one overlay of each class can be on screen at the same
     * time.
     */
    public static boolean shown;   // 是否正在显示,同一时间只显示一个

    public int maskColor = Color.parseColor("#99000000");

    public OnDismissListener dismissListener;

    public Paint paint = new Paint();

    public Path maskPath = new Path();

    /**
     * Null until the first locateTarget, which decodes a new copy each time.
     */
    public Bitmap line;

    public int[] location = new int[2];   // view所在的屏幕位置
    /**
     * Top-left corner of the arrow bitmap, in the same window coordinates as location.
     */
    public float arrowX;
    public float arrowY;

    /**
     * Only tips[0] is set or drawn in this class.
     */
    public String[] tips = new String[]{"", ""};
    public int position = LEFT;
    public int lastPosition = position;

    public GuideViewArrow(Context context) {
        this(context, null);
    }

    public GuideViewArrow(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideViewArrow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(TEXT_SIZE);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 根据给定的参数显示箭头提示
     *
     * @param activity     显示提示的视图所在的activity
     * @param target       该提示指向的目标视图,如ListView等
     * @param text         提示文字
     * @param offsetX      箭头相对于target水平方向的偏移
     * @param offsetY      箭头相对于target垂直方向的偏移
     * @param cornerRadius 高亮圆角矩形的圆角大小
     */
    public void show(Activity activity, View target, String text, int offsetX, int offsetY, int cornerRadius) {
        // Like GuideView.show, returns silently when there is no activity or an overlay of this
        // class is already shown.
        if (activity == null) {
            return;
        }
        if (shown) {
            return;
        }

        setTips(text);
        locateTarget(target, offsetX, offsetY, cornerRadius);

        activity.addContentView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        shown = true;
    }

    public void show(Activity activity, View target, String text) {
        show(activity, target, text, 0, 0, 0);
    }

    public void update(View target, String text, int offsetX, int offsetY) {
        setTips(text);
        locateTarget(target, offsetX, offsetY, 0);
        invalidate();
    }

    public void update(View target, String text) {
        // Resolves to the cornerRadius overload, giving a square-cornered highlight with no
        // offsets.
        update(target, text, 0);
    }

    public void update(View target, String text, int cornerRadius) {
        setTips(text);
        locateTarget(target, 0, 0, cornerRadius);
        invalidate();
    }

    public void update(View target, String text, int offsetX, int offsetY, int cornerRadius) {
        setTips(text);
        locateTarget(target, offsetX, offsetY, cornerRadius);
        invalidate();
    }

    // 抹掉提示
    public void dismiss() {
        // With no parent, nothing is removed, shown is left as it is and the listener is not
        // called.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        View view = this;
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
        // Only line is recycled here; the next locateTarget decodes a new one.
        if (line != null && !line.isRecycled()) {
            line.recycle();
            line = null;
        }
    }

    // 根据目标view计算箭头的显示位置以及高亮区域
    private void locateTarget(View target, int offsetX, int offsetY, int cornerRadius) {
        if (target == null) {
            throw new IllegalArgumentException("target view must not be null");
        }
        target.getLocationInWindow(location);
        // 减去状态栏高度进行计算
        location[1] = location[1] - ScreenUtil.getStatusBarHeight();

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        line = BitmapFactory.decodeResource(getResources(), 2131231491);

        // 目标在右半屏时箭头显示在目标左侧
        if (location[0] > dm.widthPixels / 2) {
            position = RIGHT;
        } else {
            position = LEFT;
        }

        if (position == LEFT) {
            // Only LEFT is mirrored, left to right; RIGHT draws the bitmap as decoded.
            line = mirror(line, LEFT);
        }

        maskPath.reset();

        // Centres a 7dp span on the target's vertical midpoint; a 100 px target with 7dp = 21 px
        // puts arrowY 39 px below its top, before offsetY.
        arrowY = location[1] + (target.getHeight() - DensityUtils.dip2px(7)) / 2 + offsetY;

        //对向箭头
        if (position == RIGHT) {
            // The arrow's right edge touches the target's left edge, before offsetX.
            arrowX = location[0] - line.getWidth() + offsetX;
        } else {
            arrowX = location[0] + target.getWidth() + offsetX;
        }

        //高亮区域为半透明圆角矩形
        RectF targetBounds = new RectF(location[0], location[1], location[0] + target.getWidth(), target.getHeight() + location[1]);
        maskPath.addRoundRect(targetBounds, cornerRadius, cornerRadius, Path.Direction.CCW);
        lastPosition = position;
    }

    /**
     * LEFT negates x and RIGHT negates y; this class calls it only with LEFT.
     */
    private Bitmap mirror(Bitmap bitmap, int type) {
        float[] matrix = null;
        switch (type) {
            case LEFT:
                // 沿Y轴（竖直）对折镜像
                matrix = new float[]{
                        -1, 0, 0,
                        0, 1, 0,
                        0, 0, 1
                };
                break;
            case RIGHT:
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
     * Null text keeps the previous tip.
     */
    private void setTips(String text) {
        if (text == null) return;
        tips[0] = text;
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawMask(canvas);
        drawArrow(canvas);
    }

    // 除高亮区域以外的区域添加半透明蒙版
    private void drawMask(Canvas canvas) {
        canvas.save();
        canvas.clipPath(maskPath, Region.Op.DIFFERENCE);
        canvas.drawColor(maskColor);
        canvas.restore();
    }

    // 绘制箭头及其下方水平居中的提示文字
    private void drawArrow(Canvas canvas) {
        canvas.drawBitmap(line, arrowX, arrowY, null);
        // The text is centred across the whole view rather than under the arrow, and its baseline
        // sits below the arrow by twice the measured width of "人".
        canvas.drawText(tips[0], (getWidth() - paint.measureText(tips[0])) / 2, arrowY + line.getHeight() + paint.measureText("人") * 2, paint);
    }

    /**
     * The new colour is used from the next draw onward.
     */
    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * Notified only from dismiss(), not when the view detaches for another reason.
     */
    public interface OnDismissListener {
        void onDismiss();
    }
}
