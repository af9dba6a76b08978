/*
 * Shows a horizontal row of Btn children, one per page or per added bitmap, keeps one of them
 * checked and reports taps to an OnBtnClickListener. Icons live in two parallel lists, one for
 * normal and one for selected bitmaps. Titles come from the titles list, or from the PagerAdapter
 * when one is bound. buildButtons turns these into views, and selectDefault then performs a click
 * on the default index. As a page change listener it checks the button of each selected page and
 * cross-fades the two neighbouring buttons during a swipe. Detaching from the window clears every
 * list and recycles the bitmaps.
 */
package cn.callalin.android.mars.uicore.view.bottombarview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.mars.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部按钮bar
 */
public class BottomBarView extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * Parallel lists indexed by button position. buildButtons reads entry i of each for button i,
     * so they must hold at least getBtnCount entries; titles are read only when no adapter is
     * bound.
     */
    private List<String> titles = new ArrayList<String>();
    private List<Bitmap> normalBitmaps = new ArrayList<Bitmap>();
    private List<Bitmap> selectedBitmaps = new ArrayList<Bitmap>();
    private Context mContext;

    private Integer selectColor;
    private Integer unSelectColor;
    /**
     * Rebuilt by buildButtons. The index set there on each button must match its place in this
     * list, because selectBtn compares the two.
     */
    private List<Btn> btns = new ArrayList<Btn>();

    /**
     * Starts at construction time, so taps within clickInterval of creating the view are dropped
     * unless selectDefault zeroes it first.
     */
    private Long lastClickTime = System.currentTimeMillis();
    /**
     * Clicked by selectDefault only when it is below btns.size().
     */
    private Integer defaultSelectIndex = 0;

    private OnBtnClickListener btnClickListener = null;

    private ViewPager mViewPager = null;
    private PagerAdapter mPagerAdapter = null;
    private Options options;
    /**
     * A user tap clears this so onPageScrolled stops fading buttons during the page change that
     * follows. It is set again when scrolling goes idle.
     */
    private boolean pageScrollable = true;
    /**
     * True only for the click performed by selectDefault, so that programmatic click leaves
     * pageScrollable untouched. The click handler resets it.
     */
    private boolean autoSelecting = false;

    public BottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor, options stays null and no attributes are read, so the orientation
        // is not set there either.
        if (!this.isInEditMode()) {
            options = Options.createDefault();
            initAttrs(context, attrs);
        }
    }

    public BottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!this.isInEditMode()) {
            options = Options.createDefault();
            initAttrs(context, attrs);
        }
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        this.setOrientation(HORIZONTAL);
        mContext = context;
        // Styleable indices 0 and 1 hold the selected and unselected colors. Each falls back to
        // the options default when the attribute is absent.
        if (attrs != null) {
            //获取自定义属性
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Mars__BottomBarView);
            //读取自定义属性
            selectColor = a.getColor(0, options.defaultSelectColor);
            unSelectColor = a.getColor(1, options.defaultUnSelectColor);
            // A TypedArray must be recycled once it has been read.
            a.recycle();
        } else {
            selectColor = options.defaultSelectColor;
            unSelectColor = options.defaultUnSelectColor;
        }
    }

    public void bindViewPager(ViewPager viewPager, boolean useInternal) {
        // Without useInternal, mPagerAdapter keeps its earlier value, so the count and titles come
        // from the local lists unless an earlier call set an adapter.
        if (useInternal && viewPager.getAdapter() == null) {
            throw new IllegalStateException("PagerAdapter can't be null,try to set adapter into this viewPager before call this method");
        }

        // Rebinding detaches this view from the previous pager, so that pager no longer drives
        // selection here.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;

        if (useInternal) {
            // 使用页面的 Adapter 来获取每个页面的标题,以及使用占位图来填充图标
            mPagerAdapter = viewPager.getAdapter();
            // Runs after the current message finishes. It fills only the positions from the
            // current bitmap count up to the page count, all with one shared placeholder, so icons
            // added earlier keep their place. Example: two bitmaps added and four pages give
            // placeholders at 2 and 3, then the buttons are built and the default is clicked.
            this.post(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.mars__default_avatar);
                    for (int i = normalBitmaps.size(); i < mPagerAdapter.getCount(); i++) {
                        addBitmap(i, bitmap);
                    }
                    refresh();
                    selectDefault();
                }
            });
        }
        if (null != mViewPager) {
            mViewPager.addOnPageChangeListener(this);
        }
    }

    public void setViewPager(ViewPager viewPager) {
        bindViewPager(viewPager, true);
    }

    /**
     * Uses the same bitmap for both states.
     */
    public void addBitmap(int position, Bitmap normalBitmap) {
        addBitmap(position, normalBitmap, normalBitmap);
    }

    /**
     * Null bitmaps are rejected. Existing bitmaps at this position are removed and, once no other
     * position uses them, recycled after the insert.
     */
    public void addBitmap(int position, Bitmap normalBitmap, Bitmap selectedBitmap) {
        if (normalBitmap == null || selectedBitmap == null) {
            throw new IllegalArgumentException("the bitmap can't be null");
        }

        Bitmap oldNormal = null;
        Bitmap oldSelected = null;
        // Replacing an existing position removes first and inserts at the same index, so the list
        // lengths don't change. A position equal to the size appends, and a larger one makes
        // List.add throw IndexOutOfBoundsException.
        if (position < normalBitmaps.size()) {
            oldNormal = normalBitmaps.remove(position);
            if (position < selectedBitmaps.size())
                oldSelected = selectedBitmaps.remove(position);
        }
        normalBitmaps.add(position, normalBitmap);
        selectedBitmaps.add(position, selectedBitmap);
        // Recycling runs after the insert. A bitmap passed in again for the same slot, or shared
        // with other positions, is then still found in a list and kept.
        recycleIfUnused(oldNormal);
        recycleIfUnused(oldSelected);
    }

    private void recycleIfUnused(Bitmap bitmap) {
        if (bitmap != null && !normalBitmaps.contains(bitmap) && !selectedBitmaps.contains(bitmap)) {
            bitmap.recycle();
        }
    }

    public BottomBarView clearAll() {
        // Removes from the last index so earlier indices don't shift during the loop. The clears
        // that follow also empty entries beyond btns.size().
        for (int i = btns.size() - 1; i >= 0; i--) {
            removeBtn(i);
        }
        normalBitmaps.clear();
        selectedBitmaps.clear();
        titles.clear();
        btns.clear();

        return this;
    }

    public BottomBarView removeBtn(int position) {
        // Each list is checked on its own because their lengths can differ. Both bitmaps at the
        // position are recycled.
        if (position < normalBitmaps.size()) {
            Bitmap bitmap = normalBitmaps.remove(position);
            if (bitmap != null) bitmap.recycle();
        }
        if (position < selectedBitmaps.size()) {
            Bitmap bitmap = selectedBitmaps.remove(position);
            if (bitmap != null) bitmap.recycle();
        }
        if (position < titles.size()) {
            titles.remove(position);
        }
        if (position < btns.size()) {
            btns.remove(position);
        }

        return this;
    }

    public int getBtnCount() {
        // With a bound adapter, its page count decides the number of buttons; otherwise the number
        // of normal bitmaps does.
        return mPagerAdapter == null ? normalBitmaps.size() : mPagerAdapter.getCount();
    }

    private void buildButtons() {
        // Builds from scratch each time. Old children and Btn objects are dropped, then one Btn
        // per position is created with the shared options and colors.
        this.removeAllViews();
        btns.clear();

        for (int i = 0; i < getBtnCount(); i++) {
            String title = mPagerAdapter == null ? titles.get(i) : mPagerAdapter.getPageTitle(i).toString();
            Btn btn = new Btn(mContext, normalBitmaps.get(i), selectedBitmaps.get(i), title);
            btn.setIndex(i);
            btn.setImgRegulation(options.imgRegulation);
            btn.setTextMarginImg(options.textMarginImg);
            btn.setSelectColor(selectColor);
            btn.setUnSelectColor(unSelectColor);

            // Ripple backgrounds need API 21. Pressed, focused and activated share one color, and
            // every other state matches the empty state set and uses the last color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_focused},
                        new int[]{android.R.attr.state_activated},
                        new int[]{}
                };
                int[] colors = new int[]{
                        Color.parseColor("#e2e2e2"),
                        Color.parseColor("#e2e2e2"),
                        Color.parseColor("#e2e2e2"),
                        Color.parseColor("#fafafa")
                };
                ColorStateList strokeStateList = new ColorStateList(states, colors);
                btn.setBackground(new RippleDrawable(strokeStateList, null, null));
            }

            this.addView(btn);
            btns.add(btn);
        }

        // 初始化点击事件监听
        bindClickListeners();

        this.invalidate();
    }

    private void selectDefault() {
        // Equivalent to defaultSelectIndex < btns.size(). Zeroing lastClickTime lets the click
        // pass the debounce check, and autoSelecting keeps this click from blocking the scroll
        // fade.
        if (btns.size() > 0 && (btns.size() - 1 - defaultSelectIndex) >= 0) {
            lastClickTime = 0L;
            autoSelecting = true;
            // 设置默认被选中项
            btns.get(defaultSelectIndex).performClick();
        }
    }

    private void bindClickListeners() {
        for (int i = 0; i < btns.size(); i++) {
            btns.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Debounce: a tap is dropped when the time since the last accepted tap is
                    // positive and under clickInterval. With 200 ms and a last accepted tap at
                    // 1000, a tap at 1150 is ignored and one at 1250 goes through.
                    if (System.currentTimeMillis() - lastClickTime > 0 && System.currentTimeMillis() - lastClickTime < options.clickInterval) {
                        return;
                    }
                    // Tapping the button that is already checked changes nothing and does not
                    // restart the debounce window.
                    if (!((Btn) v).isCheck()) {
                        if (!autoSelecting) {
                            pageScrollable = false;
                        }
                        selectBtn((Btn) v, true);
                        lastClickTime = System.currentTimeMillis();
                    }
                    // Cleared after the first click is handled, whether or not that click changed
                    // the selection.
                    if (autoSelecting) autoSelecting = false;
                }
            });
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Passes false, so swiping to a page checks its button without calling the click listener;
        // only taps notify.
        selectIndex(position, false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A positive offset means the pager sits between position and position + 1, so both
        // buttons exist. Example: offset 0.3 sets the current button's alpha to 0.7 and the next
        // button's to 0.3.
        if (Math.abs(position - mViewPager.getCurrentItem()) <= 1) {
            if (pageScrollable && positionOffset > 0) {
                Btn currentBtn = btns.get(position);
                Btn nextBtn = btns.get(position + 1);

                currentBtn.setBtnAlpha(1 - positionOffset);
                nextBtn.setBtnAlpha(positionOffset);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Settling ends the tap-driven page change, so fading resumes for later swipes.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            pageScrollable = true;
        }
    }

    /**
     * Call after changing bitmaps or titles. It rebuilds every button but does not reselect the
     * default.
     */
    public void refresh() {
        buildButtons();
    }

    public void setDefaultSelectIndex(Integer defaultSelectIndex) {
        this.defaultSelectIndex = defaultSelectIndex;
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.btnClickListener = listener;
    }

    private void notifyClick(Btn btn) {
        if (btnClickListener != null) {
            btnClickListener.onClick(btn);
        }
    }

    public void selectBtn(Btn btn, boolean nofiry) {
        // Unchecks every button whose index differs, then checks this one, so only one stays
        // checked. nofiry decides whether the listener hears about it.
        for (int i = 0; i < btns.size(); i++) {
            if (btn.getIndex() != i) {
                btns.get(i).setCheck(false);
            }
        }
        btn.setCheck(true);
        if (nofiry) {
            notifyClick(btn);
        }
    }

    public void selectIndex(int index, boolean nofiry) {
        // Out-of-range indices are ignored, including any index requested before the buttons are
        // built.
        if (index >= 0 && btns.size() - 1 >= index) {
            selectBtn(btns.get(index), nofiry);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the lists and recycles the bitmaps, so after re-attaching they must be added
        // again and refresh called.
        this.clearAll();
        super.onDetachedFromWindow();
    }

    public interface OnBtnClickListener {
        void onClick(Btn btn);
    }
}
