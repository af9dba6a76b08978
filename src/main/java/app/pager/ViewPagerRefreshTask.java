/*
 * Runnable posted by PagerFragment.reloadPages that calls lazyLoad once the view's queue reaches
 * it.
 */
package app.pager;

public class ViewPagerRefreshTask implements Runnable {
    public final PagerFragment pagerFragment;

    public ViewPagerRefreshTask(PagerFragment pagerFragment) {
        this.pagerFragment = pagerFragment;
    }

    @Override
    public void run() {
        PagerFragment.startLazyLoad(this.pagerFragment);
    }
}
