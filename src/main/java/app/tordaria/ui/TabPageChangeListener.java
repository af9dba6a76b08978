package app.tordaria.ui;

import android.support.v4.view.ViewPager;

import cn.callalin.android.core.utils.CollectionUtils;

/**
 * 切换tab的监听器
 */
public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    public final TordaRiaFragment fragment;

    public TabPageChangeListener(TordaRiaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Position 0 selects the all tab and position 1 the video tab.
     */
    @Override
    public void onPageSelected(int position) {
        TordaRiaFragment.getAllTabView(fragment).setSelected(position == 0);
        TordaRiaFragment.getVideoTabView(fragment).setSelected(position == 1);
        // The filter is touched only when the we-media has tags. Page 0 filters by it and other
        // pages clear it. Needs getTordaRia to be non-null by the time a page is selected.
        if (CollectionUtils.isNotEmpty(TordaRiaFragment.getTordaRia(fragment).tordaRiaTagList)) {
            if (position == 0) {
                TordaRiaFragment.setFilterTordaRia(fragment, TordaRiaFragment.getTordaRia(fragment));
            } else {
                TordaRiaFragment.setFilterTordaRia(fragment, null);
            }
        }
        fragment.onScrollUp();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
