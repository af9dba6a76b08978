package learncar;

import android.support.v4.view.ViewPager;

import cn.callalin.android.qichetoutiao.lib.news.learncar.LearnCarListActivity;

/**
 * A page of the learn-car pager that comes into view: the gallery centres its card.
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final LearnCarListActivity activity;

    public PageChangeListener(LearnCarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        LearnCarListActivity.getGalleryView(activity).smoothScrollToPosition(position);
    }
}
