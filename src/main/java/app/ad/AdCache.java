package app.ad;

import android.view.View;

import cn.callalin.android.saturn.core.topiclist.activity.TagDetailActivity;

/**
 * The subscribe button of a tag's page: subscribes to the tag.
 */
public class AdCache implements View.OnClickListener {
    public final TagDetailActivity activity;

    public AdCache(TagDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TagDetailActivity.subscribe(activity);
    }
}
