/*
 * Decides whether the initial list load can be marked done: it marks it done unless the list came
 * from cache and there is a top_article_id argument or shouldShowTopArticle() is true. In that
 * case it posts a SearchHeaderRunnable instead.
 */
package app.news.topics;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

public class ArticleCheckTask implements Runnable {
    public final ListFinishTask listFinishTask;

    public ArticleCheckTask(ListFinishTask listFinishTask) {
        this.listFinishTask = listFinishTask;
    }

    @Override
    public void run() {
        if ((!StringUtils.isNotEmpty(listFinishTask.listLoadTask.fragment.getArguments().getString("top_article_id")) && !listFinishTask.listLoadTask.fragment.shouldShowTopArticle()) || !listFinishTask.listLoadTask.fromCache) {
            listFinishTask.listLoadTask.fragment.initialLoadDone = true;
        } else {
            ToastUtils.post(new SearchHeaderRunnable(this));
        }
    }
}
