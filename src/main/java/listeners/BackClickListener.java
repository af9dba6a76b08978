package listeners;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.video.activity.VideoListActivity;

/** The video list's back button: leaves edit mode first, else closes the page. */
public class BackClickListener implements View.OnClickListener {
    public final VideoListActivity activity;

    public BackClickListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
