/*
 * Draws a tab's underline: a bar along the bottom edge whose height comes from a styled attribute,
 * with rounded top corners and square bottom corners. setSelected switches the paint between the
 * selected and unselected colors and then redraws. onDraw rebuilds a single rounded-rect path on
 * each pass from the measured size, a fixed horizontal inset and the width reported by the
 * IndicatorAnimator. The animator's update listener calls invalidate, so any change in that width
 * appears on the next draw.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view;

import cn.callalin.android.core.utils.DensityUtils;

import indicator.AnimatorFactory;
import indicator.AnimatorUpdateListener;
import indicator.IndicatorAnimator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.mars.R2;
import cn.callalin.android.ui.framework.widget.tab.animation.IndicatorAnimMode;

/**
 *
 * tab的下划线
 *
 */


public class TabIndicatorView extends View {

    public Paint paint;

    /**
     * Corner radii as x/y pairs in Path order: top-left, top-right, bottom-right, bottom-left.
     * init fills them from indicatorHeight, so the height must be read from attributes before init
     * runs, as the constructor does.
     */
    public float[] radii;

    public Path path;

    public RectF rect;


    public static final int MARGIN_DP = 20;

    public @ColorInt int indicatorColor = 0xFF333333;

    public @ColorInt int indicatorUnSelectedColor = 0xFFFFFFFF;

    public float indicatorHeight;

    public IndicatorAnimator animator;

    public boolean needAnim = true;

    public @ColorInt int currentColor;

    public TabIndicatorView(Context context) {
        this(context, null);
    }

    public TabIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R2.styleable.TabIndicatorView);
            // Attributes are read by their index in the styleable array: 0 is the selected color,
            // 1 the bar height and 2 the unselected color. Any attribute that is absent keeps the
            // field's default.
            this.indicatorColor = typedArray.getColor(0, this.indicatorColor);
            this.indicatorHeight = typedArray.getDimension(1, this.indicatorHeight);
            this.indicatorUnSelectedColor = typedArray.getColor(2, indicatorUnSelectedColor);
            // The indicator starts out in the unselected color.
            this.currentColor = indicatorUnSelectedColor;
            typedArray.recycle();
        }
        init();
    }

    private void init() {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        this.radii = new float[] {
                this.indicatorHeight, this.indicatorHeight,
                this.indicatorHeight, this.indicatorHeight,
                0, 0,
                0, 0
        };
        this.path = new Path();
        this.rect = new RectF();

        // Every animator update only invalidates the view; the new width is read back in onDraw.
        animator = AnimatorFactory.create(IndicatorAnimMode.WIDTH_SCALE);
        animator.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onUpdate() {
                invalidate();
            }
        });

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setColor(currentColor);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The path object is reused on every draw, so it is reset first. Without the reset, each
        // frame's rectangle would pile onto the ones before it.
        this.path.reset();

        // The inset is half of MARGIN_DP converted to pixels, using integer division. Where 20dp
        // is 40px, start is 20 and end is width minus 20, so a 200px view with an animator width
        // of 0 draws from x 20 to x 180. A positive animator width pushes each end outward by half
        // of that width.
        int start = DensityUtils.dip2px(MARGIN_DP) / 2;
        int end = width - DensityUtils.dip2px(MARGIN_DP) / 2;
        int startX = start - animator.getIndicatorWidth() / 2;
        int endX = end + animator.getIndicatorWidth() / 2;
        this.rect.left = startX;
        // The bar sits flush with the bottom edge and rises indicatorHeight pixels.
        this.rect.top = height - indicatorHeight;
        this.rect.right = endX;
        this.rect.bottom = height;

        this.path.addRoundRect(this.rect, this.radii, Path.Direction.CW);
        canvas.drawPath(this.path, this.paint);
    }

    public void setNeedAnim(boolean needAnim) {
        this.needAnim = needAnim;
    }

    @Override
    public void setSelected(boolean selected) {
        this.currentColor = selected ? this.indicatorColor : indicatorUnSelectedColor;

        // Only a selection with animation enabled sets the animator duration. Deselecting changes
        // the color at once.
        if (selected && needAnim) {
            animator.setDuration(100L);
        }
        super.setSelected(selected);
        invalidate();
    }
}
