package walletapi;

import android.view.View;

import cn.callalin.android.saturn.core.topiclist.activity.TagDetailActivity;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import navigation.ChannelHistoryStore;

/**
 * The share icon of a tag's page: shares the tag once its detail has loaded.
 */
public class AdRequestBuilder implements View.OnClickListener {
    public final TagDetailActivity activity;

    public AdRequestBuilder(TagDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TagDetailJsonData tag = TagDetailActivity.getTagDetailJsonData(activity);
        if (tag == null) {
            return;
        }
        ChannelHistoryStore.shareTag(tag, "车友问答".equals(tag.getTagName()) ? "5" : "4");
    }
}
