package cn.callalin.android.ui.framework.widget.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.tab.SavedStateCreator;
import app.ui.tab.TabLayoutListener;

/**
 * The tab row over a ViewPager: one tab a page, an indicator line under the page shown, which
 * follows the pager's scrolling. A tab is the adapter's Tab for that page when the adapter is a
 * TabProvider (its own view, or its text), else the page title.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int SELECTED_COLOR = Color.parseColor("#1F8FE5");
    private static final int NORMAL_COLOR = Color.parseColor("#333333");

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private int indicatorWidth;
    private ViewPager pager;
    private int tabCount;
    private int currentPosition;
    private float positionOffset;
    private int selectedPosition = -1;
    private OnTabClickListener onTabClickListener;
    private OnTabSelectChangeListener onTabSelectChangeListener;
    private Interceptor interceptor;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(2);
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                currentPosition = position;
                positionOffset = offset;
                scrollToTab(position, (int) (offset * widthOf(position)));
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    scrollToTab(PagerSlidingTabStrip.this.pager.getCurrentItem(), 0);
                }
            }
        });
        notifyDataSetChanged();
    }

    // Builds the tabs again from the pager's adapter.
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        selectedPosition = -1;
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        tabCount = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            Tab tab = adapter instanceof TabProvider ? ((TabProvider) adapter).getTabForPosition(i) : null;
            addTab(i, tabView(tab, adapter.getPageTitle(i)));
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new TabLayoutListener(this));
    }

    private View tabView(Tab tab, CharSequence title) {
        if (tab != null && tab.getView() != null) {
            if (tab.getView().getParent() instanceof LinearLayout) {
                ((LinearLayout) tab.getView().getParent()).removeView(tab.getView());
            }
            return tab.getView();
        }
        TextView text = new TextView(getContext());
        text.setText(tab != null && tab.getText() != null ? tab.getText() : title);
        text.setGravity(Gravity.CENTER);
        text.setSingleLine();
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setPadding(dp(12), 0, dp(12), 0);
        if (tab != null) {
            // the tab's own view from now on, which a guide pointing at the tab finds
            tab.view = text;
        }
        return text;
    }

    private void addTab(final int position, View view) {
        view.setFocusable(true);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interceptor != null) {
                    try {
                        interceptor.intercept(position, v);
                    } catch (Exception e) {
                        // An interceptor that throws keeps the page from changing.
                        return;
                    }
                }
                if (pager != null) {
                    pager.setCurrentItem(position);
                }
                if (onTabClickListener != null) {
                    onTabClickListener.onClick(position, v);
                }
            }
        });
        tabsContainer.addView(view, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    private void select(int position) {
        if (position == selectedPosition) {
            return;
        }
        int old = selectedPosition;
        selectedPosition = position;
        notifySelect(old, false);
        notifySelect(position, true);
    }

    private void notifySelect(int position, boolean selected) {
        View v = tabsContainer.getChildAt(position);
        if (v == null) {
            return;
        }
        v.setSelected(selected);
        if (v instanceof TextView) {
            ((TextView) v).setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
        }
        if (onTabSelectChangeListener != null) {
            onTabSelectChangeListener.onSelectChange(position, v, selected);
        }
    }

    private int widthOf(int position) {
        View v = tabsContainer.getChildAt(position);
        return v == null ? 0 : v.getWidth();
    }

    private void scrollToTab(int position, int offset) {
        View v = tabsContainer.getChildAt(position);
        if (tabCount == 0 || v == null) {
            return;
        }
        smoothScrollTo(v.getLeft() + offset - (getWidth() - v.getWidth()) / 2, 0);
    }

    // Marks the current page's tab selected and the others not.
    private void refreshTabs() {
        if (pager != null) {
            select(pager.getCurrentItem());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = tabsContainer.getChildAt(currentPosition);
        if (isInEditMode() || current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (positionOffset > 0f && next != null) {
            left = positionOffset * next.getLeft() + (1f - positionOffset) * left;
            right = positionOffset * next.getRight() + (1f - positionOffset) * right;
        }
        if (indicatorWidth > 0 && indicatorWidth < right - left) {
            float center = (left + right) / 2;
            left = center - indicatorWidth / 2f;
            right = center + indicatorWidth / 2f;
        }
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }

    // A width of 0 or less makes the indicator as wide as its tab.
    public void setIndicatorWidth(int indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
        invalidate();
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public void setOnTabSelectChangeListener(OnTabSelectChangeListener onTabSelectChangeListener) {
        this.onTabSelectChangeListener = onTabSelectChangeListener;
    }

    public void setInterceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
    }

    public static void setCurrentPosition(PagerSlidingTabStrip strip, int position) {
        strip.currentPosition = position;
    }

    public static int getCurrentPosition(PagerSlidingTabStrip strip) {
        return strip.currentPosition;
    }

    public static void setPositionOffset(PagerSlidingTabStrip strip, float offset) {
        strip.positionOffset = offset;
    }

    public static ViewPager getPager(PagerSlidingTabStrip strip) {
        return strip.pager;
    }

    public static void refreshTabs(PagerSlidingTabStrip strip) {
        strip.refreshTabs();
    }

    public static void scrollToTab(PagerSlidingTabStrip strip, int position, int offset) {
        strip.scrollToTab(position, offset);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.currentPosition = currentPosition;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        super.onRestoreInstanceState(((SavedState) state).getSuperState());
        currentPosition = ((SavedState) state).currentPosition;
        requestLayout();
    }

    /**
     * The tab of one page: an id to find it by, and the text or the view it shows.
     */
    public static class Tab {
        private final String id;
        private String text;
        private View view;

        public Tab(String id, String text) {
            this.id = id;
            this.text = text;
        }

        public Tab(String id, View view) {
            this.id = id;
            this.view = view;
        }

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        // A tab that shows its own TextView shows the new text at once.
        public void setText(String text) {
            this.text = text;
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
        }

        public View getView() {
            return view;
        }

        /** The tab's view, under the name the student tabs call. */
        public View fna() {
            return view;
        }
    }

    /**
     * A pager adapter that gives the tab of each page.
     */
    public interface TabProvider {
        Tab getTabForId(String id);

        Tab getTabForPosition(int position);

        String getTabIdForPosition(int position);

        int getPositionForTabId(String id);
    }

    public interface OnTabClickListener {
        void onClick(int index, View v);
    }

    public interface OnTabSelectChangeListener {
        void onSelectChange(int index, View v, boolean selected);
    }

    /**
     * Asked before a tab click changes the page; throwing stops the click.
     */
    public interface Interceptor {
        void intercept(int index, View v) throws Exception;
    }

    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        int currentPosition;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in, ClassLoader loader) {
            super(in);
            currentPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPosition);
        }
    }
}
