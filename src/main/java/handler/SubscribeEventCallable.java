package handler;

import java.util.concurrent.Callable;

import cn.callalin.android.saturn.core.topiclist.activity.TagDetailActivity;

/**
 * Gives the statistics event of a subscription its argument: the tag id.
 */
public class SubscribeEventCallable implements Callable<String> {
    public final TagDetailActivity activity;
    public final long tagId;

    public SubscribeEventCallable(TagDetailActivity activity, long tagId) {
        this.activity = activity;
        this.tagId = tagId;
    }

    @Override
    public String call() {
        return String.valueOf(tagId);
    }
}
