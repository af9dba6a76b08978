package app.cache;

/**
 * Applies a change of an article to the cached lists: a hidden article (-2) leaves them.
 */
public class ArticleChangeTask implements Runnable {
    private final ArticleCacheDb cacheDb;
    private final int changeType;
    private final long articleId;

    public ArticleChangeTask(ArticleCacheDb cacheDb, int changeType, long articleId) {
        this.cacheDb = cacheDb;
        this.changeType = changeType;
        this.articleId = articleId;
    }

    @Override
    public void run() {
        if (changeType == -2) {
            cacheDb.deleteArticleListByArticleId(articleId);
        }
    }
}
