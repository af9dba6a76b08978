package learncar;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.news.learncar.LearnCarListActivity;

/**
 * A click on a card of the learn-car gallery: centres the card and shows its sub-channel's page.
 */
public class ItemClickListener2 implements LearnCarAdapter.OnItemClickListener {
    private final LearnCarListActivity activity;

    public ItemClickListener2(LearnCarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        LearnCarListActivity.getGalleryView(activity).smoothScrollToPosition(position);
        LearnCarListActivity.getContentPager(activity).setCurrentItem(position);
    }
}
