/*
 * Sends one article-view record through ArticleStatApi. It pairs the entity's article id with the
 * category id, which is read from the adapter's shared state when run executes rather than when
 * the task is built.
 */
package news.listitem;

import cn.callalin.android.qichetoutiao.lib.adapter.NewsListAdapter;
import api.ArticleStatApi;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

/**
 * 文章访问统计任务。
 */
public class ArticleStatTask implements Runnable {
    public final NewsListAdapter adapter;
    public final ArticleListEntity entity;

    public ArticleStatTask(NewsListAdapter adapter, ArticleListEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void run() {
        try {
            // Any exception, including one from a missing state or entity, is caught and dropped,
            // so a failed statistic does not reach whatever thread runs this task.
            new ArticleStatApi().recordStat(entity.getArticleId(), NewsListAdapter.getState(adapter).categoryId);
        } catch (Exception e) {
            // ignore
        }
    }
}
