package adloader;

import android.view.View;

import cn.callalin.android.saturn.core.topiclist.activity.TagDetailActivity;

/**
 * The subscribed mark of a tag's page: a tap unsubscribes from the tag.
 */
public class AdLoadListener implements View.OnClickListener {
    public final TagDetailActivity activity;

    public AdLoadListener(TagDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TagDetailActivity.unsubscribe(activity);
    }
}
