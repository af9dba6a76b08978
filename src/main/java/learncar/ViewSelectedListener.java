package learncar;

import android.view.View;

import cn.callalin.android.libui.views.GalleryRecyclerView;
import cn.callalin.android.qichetoutiao.lib.news.learncar.LearnCarListActivity;

/**
 * The card that comes to rest in the centre of the learn-car gallery: its sub-channel's page shows.
 */
public class ViewSelectedListener implements GalleryRecyclerView.OnViewSelectedListener {
    private final LearnCarListActivity activity;

    public ViewSelectedListener(LearnCarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(View view, int position) {
        if (position >= 0) {
            LearnCarListActivity.getContentPager(activity).setCurrentItem(position);
        }
    }
}
