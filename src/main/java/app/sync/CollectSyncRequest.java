package app.sync;

import api.ArticleListRequest;
import app.cache.ArticleCacheDb;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.entity.UserCollectIdEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies the ids of the user's collected articles and videos from the server into the article
 * cache, which tells the other pages what is collected.
 */
public class CollectSyncRequest {

    public void sync() throws Exception {
        List<ArticleListEntity> collected = new ArticleListRequest().loadList(0, ArticleCacheDb.MAX_ID_SIZE);
        List<UserCollectIdEntity> ids = new ArrayList<>();
        for (ArticleListEntity entity : collected) {
            UserCollectIdEntity id = new UserCollectIdEntity();
            id.articleId = entity.getArticleId();
            id.type = entity.getType();
            ids.add(id);
        }
        ArticleCacheDb.getInstance().clearUserCollects();
        ArticleCacheDb.getInstance().saveUserCollectIds(ids);
    }
}
