/*
 * A View that shows a reminder point, optionally with text, and delegates measuring, layout and
 * drawing to its component list, which holds one PointRange that in turn drives a TextComponent.
 * The view, both components and the caller all share one Option instance, so changes to its fields
 * reach every part at the next pass. When the option names a target view, a task posted after
 * construction adds this view to the activity's decor FrameLayout and sets margins that place it
 * at a chosen corner of the target. show, hide and an explosion-based dismiss control visibility,
 * and the explosion hides the view when it ends or is cancelled.
 */
package cn.callalin.android.mars.uicore.view.redpoint;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.mars.uicore.view.redpoint.explosion.ExplosionField;

import java.util.ArrayList;
import java.util.List;

/**
 * 按钮提醒小红点
 */
public class RedPoint extends View {

    /**
     * Only pointRange is added; the text component is reached through it and not drawn by this
     * list.
     */
    private List<PointBaseComponent> components = new ArrayList<PointBaseComponent>();
    private PointRange pointRange = null;
    private TextComponent textComponent = null;
    /**
     * The default option has no target view, so views inflated from layout XML are never moved
     * into the decor view.
     */
    private Option option = Option.create();

    public RedPoint(Context context, AttributeSet attrs) {
        super(context, attrs);  //在布局中使用该标签
        initialize();
    }

    public RedPoint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RedPoint(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize();
    }

    /**
     * A null option keeps the default, so the view is built without a target view.
     */
    public RedPoint(Context context, Option option) {
        super(context);  //在代码中使用该标签
        if (option != null) {
            this.option = option;
        }
        initialize();
    }

    /**
     * 初始化
     */
    private void initialize() {
        // Must run before the components are created, because PointBaseComponent reads the context
        // in its constructor.
        option.mContext = getContext();
        textComponent = new TextComponent(option);
        pointRange = new PointRange(option, textComponent);
        components.add(pointRange);

        //避免父容器跟自己父容器不一致，在该View初始化完成之后重新刷新View所属容器及位置
        View host = option.mTargetView != null ? option.mTargetView : this;
        // The posted task runs on the UI thread after the current message, when the target is more
        // likely to have been laid out and to report real size and screen position.
        host.post(new Runnable() {
            @Override
            public void run() {
                updateLayout();
            }
        });
    }

    /**
     * 重新刷新位置
     */
    private void updateLayout() {
        // Without a target the view stays where its parent put it.
        if (option.mTargetView == null) return;

        // The context must be an Activity, and its decor view is cast to FrameLayout so that
        // margins can position this view.
        FrameLayout parent = (FrameLayout) ((Activity) getContext())
                .getWindow()
                .getDecorView();

        // Calling addView on a view that already has a parent throws IllegalStateException, so
        // this is only called from the single task posted in initialize.
        parent.addView(this);

        // addView set default FrameLayout params, which are then filled in here.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();

        int[] loc = new int[2];
        option.mTargetView.getLocationOnScreen(loc);
        int cx = loc[0];
        int cy = loc[1];

        lp.width = option.mWidth;
        lp.height = option.mHeight;

        // Moves from the target's top-left corner to the chosen corner; for a target at (100,200)
        // sized 80x40 and a 25x25 point, RIGHT_BOTTOM gives (155,215).
        switch (option.mPosition) {
            case LEFT_BOTTOM:
                cy += option.mTargetView.getMeasuredHeight() - lp.height;
                break;
            case RIGHT_BOTTOM:
                cx += (option.mTargetView.getMeasuredWidth() - lp.width);
                cy += (option.mTargetView.getMeasuredHeight() - lp.height);
                break;
            case RIGHT_TOP:
                cx += (option.mTargetView.getMeasuredWidth() - lp.width);
                break;
            case LEFT_TOP:
                break;
        }
        // Offsets are added after the corner is picked, so they shift the point away from that
        // corner in pixels.
        lp.setMargins(cx + option.mOffsetX,
                cy + option.mOffsetY,
                0,
                0);
        setLayoutParams(lp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each component gets the same specs this view received and keeps their sizes.
        for (Drawable drawable : components) {
            drawable.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        for (Drawable drawable : components) {
            // The edges passed on are in parent coordinates; PointRange lays out its text in local
            // coordinates instead.
            drawable.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Drawable drawable : components) {
            drawable.onDraw(canvas);
        }
    }

    /**
     * 设置提醒点的内容
     *
     * @param text 文本
     */
    public void setContentText(String text) {
        // Only a redraw is requested, so the measured size stays the same when the text length
        // changes.
        textComponent.setContentText(text);
        invalidate();
    }

    /**
     * Each component in the list gets the new option, and PointRange also updates its paint
     * colours.
     */
    public void setOption(RedPoint.Option option) {
        this.option = option;
        for (PointBaseComponent component : components) {
            component.setOption(option);
        }
        invalidate();
    }

    /**
     * 获取提醒点的内容
     */
    public String getContextText() {
        return textComponent.getContentText();
    }

    /**
     * 提醒点爆炸效果
     */
    public void explode(long duration, final AnimatorListenerAdapter listener) {
        //开启渐变，缩小隐藏
        ExplosionField.attach((Activity) getContext())
                .explode(this, duration, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The view is hidden before the caller's callback runs, so the callback
                        // already sees it as GONE.
                        hide();
                        if (listener != null) {
                            listener.onAnimationEnd(animation);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // A cancelled explosion also hides the view, the same as a finished one.
                        hide();
                        if (listener != null) {
                            listener.onAnimationCancel(animation);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        // Repeat, start, pause and resume are only passed on to the caller's
                        // listener.
                        if (listener != null) {
                            listener.onAnimationRepeat(animation);
                        }
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (listener != null) {
                            listener.onAnimationStart(animation);
                        }
                    }

                    @Override
                    @TargetApi(Build.VERSION_CODES.KITKAT)
                    public void onAnimationPause(Animator animation) {
                        if (listener != null) {
                            listener.onAnimationPause(animation);
                        }
                    }

                    @Override
                    @TargetApi(Build.VERSION_CODES.KITKAT)
                    public void onAnimationResume(Animator animation) {
                        if (listener != null) {
                            listener.onAnimationResume(animation);
                        }
                    }
                });
    }

    public void dismiss() {
        // A short explosion with no listener; the view is hidden when it ends or is cancelled.
        explode(150L, null);
    }

    public void hide() {
        // GONE also frees the layout space, unlike INVISIBLE.
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);

        //队列动画，大小0 执行 同时alpha 1
        if (getScaleX() == 0 && getScaleY() == 0) {
            // Runs only when both scales are exactly 0; it waits 100 ms, then over 150 ms brings
            // scale and alpha back to 1.
            animate().setDuration(150)
                    .setStartDelay(100)
                    .scaleX(1)
                    .scaleY(1)
                    .alpha(1)
                    .start();
        }
    }

    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Which corner of the target view updateLayout lines the point up with.
     */
    public enum Position {
        /**
         * 左上
         */
        LEFT_TOP,
        /**
         * 右上
         */
        RIGHT_TOP,
        /**
         * 左下
         */
        LEFT_BOTTOM,
        /**
         * 右下
         */
        RIGHT_BOTTOM
    }

    /**
     * 创建一个选项配置
     */
    public static class Option implements Cloneable {
        /**
         * Set to RIGHT_TOP by the constructor; updateLayout switches on it, so it must not be set
         * to null.
         */
        public Position mPosition = null;   //提醒点位置
        public View mTargetView = null; //目标视图
        public int mOffsetX = 0;    //x坐标
        public int mOffsetY = 0;    //y坐标
        /**
         * Width and height are used in pixels as layout params; PointRange draws a circle only
         * when the measured sizes are equal.
         */
        public int mWidth = 25;  //提醒点宽度
        public int mHeight = 25; //提醒点高度
        /**
         * Used in pixels for both rounded rectangles, and not used in the circle case.
         */
        public int mCornerRadius = 15;   //拐角弧度
        public String mText = "";   //提醒点文本
        public int mTextSize = 14; //提醒点文本尺寸
        /**
         * Pixel inset of the inner fill and text; subtracted once from each measured size.
         */
        public int mPadding = 4;   //填充
        public int mBorderColor = Color.WHITE;  //边框颜色
        public int mCircleColor = Color.RED;    //圆点颜色
        public int mTextColor = Color.WHITE;    //文本颜色
        public Context mContext = null; //上下文

        /**
         * Instances are made only through create() or copy().
         */
        private Option() {
            this.mPosition = RedPoint.Position.RIGHT_TOP;
        }

        @Override
        protected Object clone() throws CloneNotSupportedException {
            // Goes through copy(), so callers inside the package receive a typed Option without
            // having to handle the exception.
            return this.copy();
        }

        protected Option copy() {
            Option option = null;
            try {
                // Object.clone makes a shallow copy, so the copy shares the same target view and
                // context objects.
                option = (Option) super.clone();
            } catch (CloneNotSupportedException e) {
                Logger.d("默认替换", e);
            }
            // Option implements Cloneable, so super.clone does not throw here and the result is
            // not null.
            return option;
        }

        /**
         * 静态工厂方法
         */
        public static Option create() {
            // Each call returns a new, separate Option with the default values.
            return new Option();
        }
    }

}
