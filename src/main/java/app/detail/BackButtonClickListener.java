/*
 * Click handler for the back button of the video news screen: it flags the activity as left by a
 * back click, records analytics keyed by the title, then closes the activity.
 */
package app.detail;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.detail.VideoNewsActivity;
import cn.callalin.android.qichetoutiao.lib.util.EventUtil;

public class BackButtonClickListener implements View.OnClickListener {

    public final VideoNewsActivity activity;
    public final String title;

    public BackButtonClickListener(VideoNewsActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        VideoNewsActivity.markBackClicked(activity, true);
        // Both event names embed the title, so each screen title is counted separately.
        EventUtil.onEvent("返回" + this.title + "点击次数-PV");
        EventUtil.deleteCacheKey("返回" + this.title + "点击-UV");
        activity.finish();
    }
}
