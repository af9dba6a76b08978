package app.news.topics;

import android.support.v4.view.ViewPager;

/**
 * Keeps the banner dots on the banner shown.
 */
class BannerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final TopicFragment fragment;

    BannerPageChangeListener(TopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        int count = fragment.topicEntity.banners.size();
        TopicFragment.getBannerIndicator(fragment).select(position % count);
    }
}
