/*
 * FetchMoreTask posts this first, so the more footer shows loading before the request result is
 * applied.
 */
package app.saturn.topic;

/**
 * 显示加载更多的 loading 视图
 */
public class ShowMoreLoadingRunnable implements Runnable {
    /**
     * 获取更多数据任务
     */
    public final FetchMoreTask task;

    public ShowMoreLoadingRunnable(FetchMoreTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.controller.moreView.showLoading();
    }
}
