/*
 * Posted from LoadDataTask's finally block, so after every load, successful or not, the refresh
 * finishes, the pull-to-refresh state resets and onLoadEnd runs, in that order.
 */
package app.saturn.topic;

/**
 * 加载任务结束
 */
public class LoadCompleteRunnable implements Runnable {
    /**
     * 加载数据任务
     */
    public final LoadDataTask task;

    public LoadCompleteRunnable(LoadDataTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // 执行结束刷新操作
        task.controller.finishRefresh();
        // 重置已经完成下拉刷新
        task.controller.onRefreshComplete();
        // 在数据加载结束后执行操作
        task.controller.onLoadEnd();
    }
}
