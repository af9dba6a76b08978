/*
 * Hands the list fetched by FetchArticleListTask to the fragment through setRelatedWeMedias,
 * exactly as received.
 */
package app.tordaria.ui;

import java.util.List;

public class SetArticleListTask implements Runnable {
    public final FetchArticleListTask task;
    public final List data;

    public SetArticleListTask(FetchArticleListTask task, List data) {
        this.task = task;
        this.data = data;
    }

    @Override
    public void run() {
        TordaRiaFragment.setRelatedWeMedias(task.fragment, data);
    }
}
