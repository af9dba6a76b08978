/*
 * Lays out a list item with a header of name and link texts above a ViewPager, and paints a solid
 * divider strip along its bottom edge. The constructor calls init, which turns on drawing for this
 * layout and reads the divider colour and height from resources. onFinishInflate later resolves
 * the child views by id. onDraw paints the divider after the normal drawing whenever drawDivider
 * is true.
 */
package cn.callalin.android.saturn.owners.home.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.saturn.R;

public class JXItemSpecialBoardView extends RelativeLayout implements PresenterView {
    // layout_head
    public LinearLayout headLayout, viewPagerContainer;
    // viewpager
    public ViewPager viewPager;
    /**
     * Final, so one Paint is reused on every draw; only its colour is set, in init.
     */
    public final Paint bigDividerPaint = new Paint();
    public TextView headName, headLink;
    public int bigDividerHeight;
    /**
     * Defaults to true. Setting it to false makes onDraw skip the strip from the next draw on.
     */
    public boolean drawDivider = true;

    public JXItemSpecialBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    // Draws the big divider along the bottom edge
    private void drawDivider(Canvas canvas) {
        final float fromX = 0;
        // Example: a measured height of 400 and a divider height of 20 make the rectangle span y
        // 380 to 400 across the full measured width. The strip therefore overlaps the bottom of
        // the content instead of adding space below it.
        final float fromY = getMeasuredHeight() - bigDividerHeight;
        final float toX = getMeasuredWidth();
        final float toY = getMeasuredHeight();
        canvas.drawRect(fromX, fromY, toX, toY, bigDividerPaint);
    }

    public static JXItemSpecialBoardView newInstance(ViewGroup parent) {
        return (JXItemSpecialBoardView) ViewInflater.inflate(parent, R.layout.saturn__home_jx_item_special_board);
    }

    public LinearLayout getHeadLayout() {
        return headLayout;
    }

    public TextView getHeadLink() {
        return headLink;
    }

    public TextView getHeadName() {
        return headName;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public LinearLayout getViewPagerContainer() {
        return viewPagerContainer;
    }

    public void init() {
        // RelativeLayout is a ViewGroup, which skips onDraw by default; without this call the
        // divider would never be painted.
        setWillNotDraw(false);

        bigDividerPaint.setColor(getContext().getResources().getColor(R.color.saturn__big_divider_background));
        // getDimensionPixelSize converts the dimension to whole pixels, so the strip height is an
        // integer.
        bigDividerHeight = getContext().getResources().getDimensionPixelSize(R.dimen.saturn__big_divider_height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (drawDivider) {
            drawDivider(canvas);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        headLayout = (LinearLayout) findViewById(R.id.layout_head);
        headName = (TextView) findViewById(R.id.tv_head_name);
        headLink = (TextView) findViewById(R.id.tv_head_link);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPagerContainer = (LinearLayout) findViewById(R.id.layout_viewpager_continer);
    }

    @Override
    public View getView() {
        return this;
    }
}
