package app.collect;

import api.ApiBaseRequest;
import app.cache.ArticleCacheDb;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.entity.UserCollectIdEntity;

/**
 * Collects a news article or video for the signed-in user, or takes it out of the collection when
 * it is already there; the article cache keeps the collected ids. The callback hears of it on the
 * main thread.
 */
public class ArticleCollectTask {
    public static final int TYPE_ARTICLE = 1;
    public static final int TYPE_VIDEO = 3;

    public interface CollectCallback {
        void onCollectApiStarted();

        /** isMyCollect: whether the content is collected now */
        void onCollectApiSuccess(boolean success, boolean isMyCollect, long contentId);

        void onCollectApiFailure(Exception exception);

        void onCollectApiFinished();

        /** another page collected (true) or uncollected the article */
        void onCollectByOther(boolean isCollect, long articleId);
    }

    private final CollectCallback callback;
    private long articleId;
    private boolean video;

    public ArticleCollectTask(CollectCallback callback, long articleId, boolean video) {
        this.callback = callback;
        this.articleId = articleId;
        this.video = video;
    }

    public ArticleCollectTask setVideo(boolean video) {
        this.video = video;
        return this;
    }

    public ArticleCollectTask setArticleId(long articleId) {
        this.articleId = articleId;
        return this;
    }

    public void start() {
        callback.onCollectApiStarted();
        final long contentId = articleId;
        final int type = video ? TYPE_VIDEO : TYPE_ARTICLE;
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final boolean collected = new CollectApi().toggle(contentId, type);
                    if (collected) {
                        UserCollectIdEntity entity = new UserCollectIdEntity();
                        entity.articleId = contentId;
                        entity.type = type;
                        ArticleCacheDb.getInstance().saveUserCollect(entity);
                    } else {
                        ArticleCacheDb.getInstance().deleteUserCollect(contentId, type);
                    }
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCollectApiSuccess(true, collected, contentId);
                            callback.onCollectApiFinished();
                        }
                    });
                } catch (final Exception e) {
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCollectApiFailure(e);
                            callback.onCollectApiFinished();
                        }
                    });
                }
            }
        });
    }

    /** the collection on the server: a delete that finds nothing to remove collects instead */
    static class CollectApi extends ApiBaseRequest {
        boolean toggle(long articleId, int type) throws Exception {
            String query = "?articleId=" + articleId + "&type=" + type;
            if (httpGet("/api/open/collect/delete.htm" + query).getData(false)) {
                return false;
            }
            httpGet("/api/open/collect/create.htm" + query);
            return true;
        }
    }
}
