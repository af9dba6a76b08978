/*
 * Holds the state that every part of a reminder point shares and fills it during the host's
 * measure and layout passes. onMeasure keeps only the pixel sizes from the specs, onLayout copies
 * the given edges into bounds, and subclasses read both fields in onDraw. The shared
 * RedPoint.Option supplies the context, which the dip and sp conversions use. Subclasses are
 * expected to call these super methods first and then derive their own sizes from measuredWidth
 * and measuredHeight.
 */
package cn.callalin.android.mars.uicore.view.redpoint;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

/**
 * 提醒点的基类组件
 */
public abstract class PointBaseComponent implements Drawable {

    //上下文对象
    protected Context mContext = null;
    // 自适应后的宽度
    protected int measuredWidth = 0;
    // 自适应后的高度
    protected int measuredHeight = 0;
    // 上,下,左,右的位置
    protected Rect bounds = new Rect();
    //提醒点选项配置对象
    protected RedPoint.Option option = RedPoint.Option.create();

    /**
     * 继承此类时可以使用一个配置对象作为其参数
     *
     * @param option 配置对象
     */
    public PointBaseComponent(RedPoint.Option option) {
        // The option must be non-null and its mContext must already be set, because the context is
        // read here once; RedPoint.initialize assigns it before building any component.
        this.option = option;
        this.mContext = option.mContext;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size part of the spec is kept and the mode is dropped, so AT_MOST 30 and
        // EXACTLY 30 both give 30.
        measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The edges are stored in whatever coordinates the caller uses; RedPoint passes its own
        // position within its parent.
        bounds.left = left;
        bounds.top = top;
        bounds.right = right;
        bounds.bottom = bottom;
    }

    /**
     * dip转像素
     */
    protected float dipToPx(float dip) {
        // Reads option.mContext at call time, not the mContext field; for example, 4 dip at a
        // density of 2.0 gives 8 px.
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dip,
                option.mContext.getResources().getDisplayMetrics()
        );
    }

    /**
     * sp转像素
     */
    protected float spToPx(float sp) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                sp,
                option.mContext.getResources().getDisplayMetrics()
        );
    }

    public Context getContext() {
        return mContext;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    public Rect getBounds() {
        return bounds;
    }

    public RedPoint.Option getOption() {
        return option;
    }

    /**
     * Only the option reference is replaced; mContext keeps the value taken in the constructor.
     */
    public void setOption(RedPoint.Option option) {
        this.option = option;
    }

    protected void setMeasuredWidth(int measuredWidth) {
        this.measuredWidth = measuredWidth;
    }

    protected void setMeasuredHeight(int measuredHeight) {
        this.measuredHeight = measuredHeight;
    }

    /**
     * Keeps the Rect object passed in, so the next onLayout writes its edges into that caller's
     * object.
     */
    protected void setBounds(Rect bounds) {
        this.bounds = bounds;
    }
}
