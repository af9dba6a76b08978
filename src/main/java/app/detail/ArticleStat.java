package app.detail;

import api.ArticleStatApi;
import cn.callalin.android.core.config.BackgroundExecutor;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;

/**
 * Records that an article was shown, with the category it was shown in, off the main thread; a
 * failed record is dropped.
 */
public class ArticleStat {

    public static void record(final ArticleEntity entity, int openType, int count, int position, String from) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    new ArticleStatApi().recordStat(entity.getArticleId(), entity.categoryId);
                } catch (Exception e) {
                    // a stat is not worth a retry
                }
            }
        });
    }
}
