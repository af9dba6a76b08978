package app.news.topics;

import android.support.v4.view.ViewPager;

/**
 * Turns the subject's banners to the next one and comes again 2 s later, while the page lives.
 */
class BannerAutoScrollRunnable implements Runnable {
    private final TopicFragment fragment;

    BannerAutoScrollRunnable(TopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ViewPager pager = TopicFragment.getBannerPager(fragment);
        if (fragment.isDestroyed() || pager == null) {
            return;
        }
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
        TopicFragment.scheduleAutoScroll(fragment);
    }
}
