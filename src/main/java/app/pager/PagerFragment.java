/*
 * Base LazyLoadFragment hosting a pager whose pages come from getFragmentInfos. onInflated picks
 * the pager view, installs a FragmentItemAdapter, selects the starting page and then attaches the
 * forwarder that feeds onPageSelected and onPageScrollStateChanged. currentPos and previousPos
 * track selections. The lazy-load hooks and scroll states switch page visibility through the
 * adapter's setUserVisibleItem. The selected page is saved under LAST_SELECTED_KEY and reselected
 * in onViewStateRestored.
 */
package app.pager;

import fragment.LazyLoadFragment;
import app.pagechange.FullPageChangeListener;
import app.pagechange.PageChangeListener;
import app.pagerhost.ViewPagerHost;
import app.scrollfix.ScrollFixer;
import app.ui.tab.TabHost;
import cn.callalin.android.core.utils.CollectionUtils;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.callalin.android.core.widget.CommonViewPager;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.ui.framework.widget.tab.container.FakePagerContainer;

import java.util.List;

public abstract class PagerFragment extends LazyLoadFragment {
    public static final String LAST_SELECTED_KEY = "last_selected_item_pos";

    public boolean smoothScrollEnabled = true;
    /**
     * currentPos is the last selected position and previousPos the one before it; onInflated and
     * setupPages set both to the same value.
     */
    public int currentPos, previousPos;
    public TabHost pagerView;
    public FragmentItemAdapter pagerAdapter;
    public FullPageChangeListener pageChangeForwarder = new PageChangeForwarder(this);
    public PageChangeListener pageSelectedForwarder = new PageSelectedForwarder(this);

    // Lets ViewPagerRefreshTask reach the inherited lazyLoad()
    public static void startLazyLoad(PagerFragment fragment) {
        fragment.lazyLoad();
    }

    public abstract List<? extends FragmentInfo> getFragmentInfos();

    public boolean needsScrollFix() {
        return false;
    }

    public boolean isScrollableByDefault() {
        return true;
    }

    public int getDefaultItem() {
        return 0;
    }

    /**
     * onInflated calls this twice and keeps the second result, so an override that builds a new
     * view on each call gets the second one.
     */
    public TabHost createPagerView() {
        return null;
    }

    /**
     * Uses the activity as Context and the child FragmentManager, so pages become child fragments
     * of this one.
     */
    public FragmentItemAdapter createPagerAdapter() {
        return new FragmentItemAdapter(getActivity(), getChildFragmentManager());
    }

    @CallSuper
    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        if (createPagerView() != null) {
            pagerView = createPagerView();
        } else {
            // Without a custom view, the layout's view_pager is used: a CommonViewPager is wrapped
            // in ViewPagerHost, and any other view is cast to TabHost.
            View x = view.findViewById(R.id.view_pager);
            if (x instanceof CommonViewPager) {
                pagerView = new ViewPagerHost((CommonViewPager) x);
            } else {
                pagerView = (TabHost) x;
            }
        }

        pagerAdapter = createPagerAdapter();
        pagerAdapter.setSaveEnabled(isSaveEnabled());
        List<? extends FragmentInfo> fragmentInfos = getFragmentInfos();
        pagerView.setAdapter(pagerAdapter);

        // ScrollFixer runs only for ViewPagerHost pagers and only when needsScrollFix is
        // overridden to return true.
        if (needsScrollFix() && pagerView instanceof ViewPagerHost) {
            ScrollFixer.fix(getActivity(), (ViewPager) pagerView.getView());
        }

        if (!CollectionUtils.isEmpty(fragmentInfos)) {
            // getFragmentInfos is called again here, so the adapter gets a fresh call's list
            // rather than the one tested for emptiness.
            pagerAdapter.resetDelegates(getFragmentInfos());
            currentPos = getDefaultItem();
            previousPos = currentPos;
            // A position stored in the arguments wins and is shown without animation, and currentPos
            // follows it. Forwarders are attached only after this.
            if (getArguments() != null && getArguments().containsKey(LAST_SELECTED_KEY)) {
                currentPos = getArguments().getInt(LAST_SELECTED_KEY);
                previousPos = currentPos;
                pagerView.setCurrentItem(currentPos, false);
            } else {
                pagerView.setCurrentItem(currentPos);
            }
        }

        // FakePagerContainer reports only selections, while ViewPagerHost also reports scroll
        // states; other TabHost types get no listener, so currentPos then changes only through
        // onInflated or setupPages.
        if (pagerView instanceof FakePagerContainer) {
            ((FakePagerContainer) pagerView).setOnPageSelectedListener(pageSelectedForwarder);
        } else if (pagerView instanceof ViewPagerHost) {
            ((ViewPagerHost) pagerView).setPageChangeListener(pageChangeForwarder);
        }

        // This and the other "2" methods act only on ViewPagerHost pagers; for other types they do
        // nothing, and isScrollable2 returns false.
        setScrollable2(isScrollableByDefault());
    }


    public void setSmoothScroll(boolean smoothScroll) {
    }

    public boolean isSmoothScroll() {
        return true;
    }

    public boolean isScrollable2() {
        if (pagerView instanceof ViewPagerHost) {
            return ((ViewPagerHost) pagerView).getViewPager().isScrollable();
        }
        return false;
    }

    public void setScrollable2(boolean scrollable) {
        if (pagerView instanceof ViewPagerHost) {
            ((ViewPagerHost) pagerView).getViewPager().setScrollable(scrollable);
        }
    }

    public void setOffscreenPageLimit2(int limit) {
        if (pagerView instanceof ViewPagerHost) {
            ((ViewPagerHost) pagerView).getViewPager().setOffscreenPageLimit(limit);
        }
    }

    public void setOnlyCurrentVisible(boolean onlyCurrentVisible) {
        this.pagerAdapter.setSingleVisible(onlyCurrentVisible);
    }

    public void addKeepAlivePosition(int position) {
        this.pagerAdapter.addKeepAlivePosition(position);
    }

    /**
     * Falls back to getDefaultItem until onInflated has set pagerView.
     */
    public int getCurrentItem() {
        if (this.pagerView != null) {
            return this.pagerView.getCurrentItem();
        }
        return getDefaultItem();
    }

    public void setCurrentItem(int item) {
        this.pagerView.setCurrentItem(item, false);
    }

    public Fragment getFragment(int index) {
        return pagerAdapter != null ? pagerAdapter.getFragment(index) : null;
    }

    /**
     * Clears a ViewPagerHost pager's child views before the adapter reset, while other pager types
     * keep theirs.
     */
    public void resetDelegates(List<? extends FragmentInfo> delegates) {
        if (pagerView instanceof ViewPagerHost) {
            ((ViewPagerHost) pagerView).getViewPager().removeAllViews();
        }

        this.pagerAdapter.resetDelegates(delegates);// Fragment列表
    }

    /**
     * Works like resetDelegates with a fresh getFragmentInfos list, then posts
     * ViewPagerRefreshTask so lazyLoad runs later on the view's queue; the selection and
     * currentPos stay unchanged.
     */
    public void reloadPages() {
        if (this.pagerView instanceof ViewPagerHost) {
            ((ViewPagerHost) this.pagerView).getViewPager().removeAllViews();
        }
        this.pagerAdapter.resetDelegates(getFragmentInfos());
        this.pagerView.getView().post(new ViewPagerRefreshTask(this));
    }

    public void addDelegates(List<? extends FragmentInfo> delegates) {
        this.pagerAdapter.addDelegates(delegates);
    }

    /**
     * A stored LAST_SELECTED_KEY wins over getDefaultItem and is applied without animation, e.g.
     * default 0 with stored 2 leaves both currentPos and previousPos at 2. Unlike onInflated, it
     * does not check for an empty list.
     */
    public void setupPages() {
        this.pagerAdapter.resetDelegates(getFragmentInfos());//重新获取Fragment列表，刷新Adapter
        this.pagerAdapter.notifyDataSetChanged();
        this.currentPos = getDefaultItem();
        this.previousPos = this.currentPos;
        if (getArguments() == null || !getArguments().containsKey(LAST_SELECTED_KEY)) {
            this.pagerView.setCurrentItem(this.currentPos);
        } else {
            this.currentPos = getArguments().getInt(LAST_SELECTED_KEY);
            this.previousPos = this.currentPos;
            this.pagerView.setCurrentItem(this.currentPos, false);
        }
    }

    /**
     * Returns null when no live fragment exists at the pager's current item.
     */
    public Fragment getPrimaryFragment() {
        return getFragment(getCurrentItem());
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (listener == null) {
            return;
        }
        if (pagerView instanceof ViewPagerHost) {
            ((ViewPagerHost) pagerView).getViewPager().addOnPageChangeListener(listener);
        }
    }

    public int getPreviousPos() {
        return previousPos;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    /**
     * Uses currentPos as last set by onPageSelected.
     */
    public void onPageScrollStateChanged(int state) {
        pagerAdapter.dispatchScrollState(state, currentPos);
    }

    /**
     * For example, selecting 3 from 1 leaves previousPos at 1 and currentPos at 3.
     */
    public void onPageSelected(int pos) {
        previousPos = currentPos;
        currentPos = pos;
    }

    /**
     * Read once in onInflated; return false to stop the adapter saving page states in destroyItem.
     */
    public boolean isSaveEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_framework__fragment_common_view_pager;
    }

    public boolean isPrimaryFragment(Fragment fragment) {
        // Compares against the current page's fragment.
        return pagerAdapter.getFragment(getCurrentItem()) == fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            int selectedPos = savedInstanceState.getInt(LAST_SELECTED_KEY, -1);
            if (selectedPos != -1) {
                selectItem(selectedPos, savedInstanceState);
            }
        }
        super.onViewStateRestored(savedInstanceState);
    }

    public void updateArguments(int index, Bundle args) {
        this.pagerAdapter.updateArguments(index, args);
    }

    /**
     * Merges args into the position's stored Bundle, then jumps there without animation; a null
     * args only jumps.
     */
    public void selectItem(int position, Bundle args) {
        this.pagerAdapter.updateArguments(position, args); // 更新Fragment的参数列表
        this.pagerView.setCurrentItem(position, false); // 修改当前选中Fragment索引
    }

    /**
     * Pages become visible at currentPos, and with singleVisible only that page may load.
     */
    @Override
    public void onStartLoading() {
        pagerAdapter.setUserVisibleItem(true, currentPos);
    }

    @Override
    public void onBeforeLoad() {
        pagerAdapter.setUserVisibleItem(false, currentPos);
    }

    public void setStateFrozen(boolean enabled) {
        this.pagerAdapter.setStateFrozen(enabled);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the pager's own current item rather than currentPos, which stays unchanged for
        // pager types without a forwarder.
        outState.putInt(LAST_SELECTED_KEY, getCurrentItem());
        super.onSaveInstanceState(outState);
    }
}
