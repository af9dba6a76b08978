/*
 * Fetches one topic in the background. request() calls AllTopicsApi.get with topicId and
 * articleId. The failure, finish and start hooks run the ApiCallback step first and then forward
 * the same call to the listener returned by get(), while success is forwarded directly.
 */
package app.news.topics;

import api.AllTopicsApi;
import listener.ApiListener;

import cn.callalin.android.qichetoutiao.lib.entity.AllTopicsEntity;

import task.ApiCallback;

public class TopicLoadTask extends ApiCallback<ApiListener, AllTopicsEntity> {
    public String topicId;
    public long articleId;

    /**
     * TopicFragment.loadTopic always passes itself as listener and -1L as articleId.
     */
    public TopicLoadTask(ApiListener listener, String topicId, long articleId) {
        super(listener);
        this.topicId = topicId;
        this.articleId = articleId;
    }

    @Override
    public void onApiSuccess(AllTopicsEntity result) {
        get().onApiSuccess(result);
    }

    @Override
    public void onApiFailure(Exception e) {
        // The superclass handles the failure before the listener is told.
        super.onApiFailure(e);
        get().onApiFailure(e);
    }

    @Override
    public void onApiFinished() {
        super.onApiFinished();
        get().onApiFinished();
    }

    @Override
    public void onApiStarted() {
        super.onApiStarted();
        get().onApiStarted();
    }

    @Override
    public AllTopicsEntity request() throws Exception {
        return new AllTopicsApi().get(topicId, articleId);
    }
}
