package listeners;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.video.activity.VManagerActivity;
import cn.callalin.android.qichetoutiao.lib.video.activity.VideoListActivity;

/** The video list's download-manager button: opens the video manager. */
public class DownloadManagerClickListener implements View.OnClickListener {
    public final VideoListActivity activity;

    public DownloadManagerClickListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VManagerActivity.launch(activity, null);
    }
}
