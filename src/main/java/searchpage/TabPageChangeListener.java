/*
 * Reports a page-view event that names the selected tab. It hides the host's search overlay
 * whenever a tab other than the first is selected.
 */
package searchpage;

import android.support.v4.view.ViewPager;

import cn.callalin.android.qichetoutiao.lib.util.EventUtil;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    public final SearchHomeFragment fragment;
    public final String[] tabTitles;

    public TabPageChangeListener(SearchHomeFragment searchHomeFragment, String[] tabTitles) {
        this.fragment = searchHomeFragment;
        this.tabTitles = tabTitles;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The event name includes the selected tab's title, so position must be a valid index into
        // tabTitles.
        EventUtil.onEvent(String.format("劲爆美女-%s-页面PV", new Object[]{this.tabTitles[position]}));
        // Selecting tab 0 leaves the overlay as it is.
        if (position != 0) {
            SearchHomeFragment.hideOverlay(this.fragment);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
