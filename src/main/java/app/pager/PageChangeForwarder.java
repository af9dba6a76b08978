/*
 * Adapts FullPageChangeListener to PagerFragment by passing on scroll-state changes and page
 * selections and dropping onPageScrolled offsets. onInflated attaches it when the pager is a
 * ViewPagerHost.
 */
package app.pager;

import app.pagechange.FullPageChangeListener;

public class PageChangeForwarder implements FullPageChangeListener {
    public final PagerFragment pagerFragment;

    public PageChangeForwarder(PagerFragment pagerFragment) {
        this.pagerFragment = pagerFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        this.pagerFragment.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageSelected(int position) {
        this.pagerFragment.onPageSelected(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
