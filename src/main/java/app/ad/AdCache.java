package app.ad;

import android.view.View;

import cn.callalin.android.core.utils.ToastUtils;

import cn.callalin.android.saturn.core.topiclist.activity.TagDetailActivity;

/**
 * The subscribe button of a tag's page: subscribes to the tag.
 */
public class AdCache implements View.OnClickListener, Runnable {
    public final TagDetailActivity activity;

    /** As the news library's event helper's task: the prompt to read on in the news app. */
    public AdCache() {
        this.activity = null;
    }

    @Override
    public void run() {
        ToastUtils.showToast("在车友头条中阅读更多文章");
    }

    public AdCache(TagDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TagDetailActivity.subscribe(activity);
    }
}
