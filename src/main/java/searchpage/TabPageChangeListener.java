package searchpage;

import android.support.v4.view.ViewPager;

import cn.callalin.android.qichetoutiao.lib.util.EventUtil;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    public final SearchHomeFragment fragment;
    public final String[] tabTitles;

    public TabPageChangeListener(SearchHomeFragment searchHomeFragment, String[] strArr) {
        this.fragment = searchHomeFragment;
        this.tabTitles = strArr;
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        // The event name includes the selected tab's title, so i must be a valid index into
        // tabTitles.
        EventUtil.onEvent(String.format("劲爆美女-%s-页面PV", new Object[]{this.tabTitles[i]}));
        // Only the first tab keeps the search overlay; moving to any other tab hides it.
        if (i != 0) {
            SearchHomeFragment.hideOverlay(this.fragment);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
