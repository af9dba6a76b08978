/*
 * Builds a pager screen whose pages carry tabs. Once the layout is inflated, it finds the tab
 * strip, hooks three forwarders that route select changes, intercepts and clicks back into this
 * fragment, and binds the strip to the pager. Pages come from getTabInfos as TabInfo entries held
 * by a TabPagerAdapter, and each change to the page list is followed by a strip refresh. Tab ids
 * are looked up through the adapter to pick the default page, select pages or update their
 * arguments. Interceptors added at any time are run in turn when the strip asks.
 */
package app.tabs;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.pager.FragmentInfo;
import app.pager.FragmentItemAdapter;
import app.pager.PagerFragment;
import cn.callalin.android.core.utils.CollectionUtils;

import cn.callalin.android.framework.core.R;
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.tracker.Tracker;

public abstract class TabFragment extends PagerFragment {

    public PagerSlidingTabStrip tabStrip;
    public final Set<PagerSlidingTabStrip.Interceptor> interceptors = new HashSet<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_framework__fragment_common_tab;
    }

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        super.onInflated(rootView, savedInstanceState);

        // The layout must hold a PagerSlidingTabStrip with id tabs for this cast to succeed; each
        // forwarder keeps this fragment and calls back into it.
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
        tabStrip.setOnTabSelectChangeListener(new TabSelectForwarder(this));
        tabStrip.setInterceptor(new TabInterceptForwarder(this));
        tabStrip.setOnTabClickListener(new TabClickForwarder(this));
        // This runs after super.onInflated, and pagerView's view is cast to a ViewPager. The
        // subclass hook comes last, so it sees a fully bound strip.
        tabStrip.setViewPager((ViewPager) pagerView.getView());
        onContentViewCreated(rootView, savedInstanceState);
    }

    // The tabs are in place: subclasses set up their other views here.
    public void onContentViewCreated(View contentView, Bundle savedInstanceState) {
    }

    // The pager's settings under the names other subclasses use.
    public void setSwipeEnabled(boolean enabled) {
        setScrollable2(enabled);
    }

    /**
     * Cached copy of the last limit set, starting at 1; the getter reads only this copy, while the
     * pager is told through setOffscreenPageLimit2.
     */
    private int offscreenLimit = 1;

    public int getOffscreenLimit() {
        return offscreenLimit;
    }

    public void setOffscreenLimit(int limit) {
        offscreenLimit = limit;
        setOffscreenPageLimit2(limit);
    }

    public String getInitialTabId() {
        return "";
    }

    @Override
    public FragmentItemAdapter createPagerAdapter() {
        return new TabPagerAdapter(getActivity(), getChildFragmentManager());
    }

    @Override
    public void addDelegates(List<? extends FragmentInfo> delegates) {
        super.addDelegates(delegates);
        // The strip is refreshed only after super has changed the page list, so it reads the new
        // tabs.
        tabStrip.notifyDataSetChanged();
    }

    @Override
    public void resetDelegates(List<? extends FragmentInfo> delegates) {
        super.resetDelegates(delegates);
        tabStrip.notifyDataSetChanged();
    }

    @Override
    public void reloadPages() {
        super.reloadPages();
        tabStrip.notifyDataSetChanged();
    }

    public void addInterceptor(PagerSlidingTabStrip.Interceptor interceptor) {
        // A null interceptor is dropped; the set ignores one that is already present.
        if (interceptor == null) {
            return;
        }
        synchronized (interceptors) {
            interceptors.add(interceptor);
        }
    }

    private void notifyTabIntercept(int index, View view) throws Exception {
        synchronized (interceptors) {
            // Runs under the same lock as addInterceptor. The set's iteration order is not fixed,
            // and the first interceptor that throws stops the rest and passes the exception up to
            // the strip.
            if (CollectionUtils.isEmpty(interceptors)) {
                return;
            }
            for (PagerSlidingTabStrip.Interceptor interceptor : interceptors) {
                interceptor.intercept(index, view);
            }
        }
    }

    public PagerSlidingTabStrip getTabStrip() {
        return tabStrip;
    }

    public String getDefaultTabKey() {
        return getInitialTabId();
    }

    @Override
    public int getDefaultItem() {
        // With the default key "", the adapter lookup returns -1, so page 0 is chosen; a key that
        // is not found also falls back to 0.
        if (getDefaultTabKey() != null && pagerAdapter != null) {
            int index = indexOfTab(getDefaultTabKey());
            if (index >= 0) {
                return index;
            }
        }
        return 0;
    }

    public void selectTab(String id, Bundle args) {
        // An unknown id, or a pager without a TabPagerAdapter, leaves the selection unchanged.
        if (!(pagerAdapter instanceof TabPagerAdapter)) {
            return;
        }

        if (((TabPagerAdapter) pagerAdapter).getPositionForTabId(id) >= 0) {
            selectItem(((TabPagerAdapter) pagerAdapter).getPositionForTabId(id), args);
        }
    }

    public void selectTabById(String id) {
        // Unlike selectTab, this casts without checking, so the adapter must be a TabPagerAdapter;
        // setTabArgs has the same precondition.
        int index = ((TabPagerAdapter) pagerAdapter).getPositionForTabId(id);
        if (index >= 0) {
            setCurrentItem(index);
        }
    }

    public void setTabArgs(String id, Bundle args) {
        int index = ((TabPagerAdapter) pagerAdapter).getPositionForTabId(id);
        if (index >= 0) {
            pagerAdapter.updateArguments(index, args);
        }

    }

    public PagerSlidingTabStrip.Tab findTabById(String id) {
        if (pagerAdapter instanceof TabPagerAdapter) {
            return ((TabPagerAdapter) pagerAdapter).getTabForId(id);
        } else {
            return null;
        }
    }

    public PagerSlidingTabStrip.Tab getTabAt(int index) {
        if (pagerAdapter instanceof TabPagerAdapter) {
            return ((TabPagerAdapter) pagerAdapter).getTabForPosition(index);
        } else {
            return null;
        }
    }

    public String getTabIdAt(int index) {
        if (pagerAdapter instanceof TabPagerAdapter) {
            return ((TabPagerAdapter) pagerAdapter).getTabIdForPosition(index);
        } else {
            return null;
        }
    }

    public int indexOfTab(String id) {
        if (pagerAdapter instanceof TabPagerAdapter) {
            return ((TabPagerAdapter) pagerAdapter).getPositionForTabId(id);
        } else {
            // Without a TabPagerAdapter, every id maps to 0, not -1.
            return 0;
        }
    }

    @Override
    // A subclass gives its pages under either name.
    public List<TabInfo> getFragmentInfos() {
        return getTabInfos();
    }

    public List<TabInfo> getTabInfos() {
        // Subclasses must override this or getFragmentInfos; otherwise the call throws.
        throw new UnsupportedOperationException("getFragmentInfos or getTabInfos");
    }

    public void onTabSelectChanged(int index, View v, boolean selected) {
        // Overrides that skip super also skip the Tracker report.
        Tracker.onTabSelect(index, v, selected);
    }

    public void onTabClick(int index, View v) { }

    /**
     * Static bridge so the intercept forwarder can reach the private notifyTabIntercept.
     */
    public static void dispatchTabIntercept(TabFragment tabFragment, int index, View view) throws Exception {
        tabFragment.notifyTabIntercept(index, view);
    }
}
