/*
 * Posted from FetchMoreTask's finally block, so onLoadEnd runs after every fetch-more attempt,
 * successful or failed.
 */
package app.saturn.topic;

/**
 * 获取更多列表完成事件
 */
public class FetchMoreCompleteRunnable implements Runnable {
    /**
     * 获取更多列表数据任务
     */
    public final FetchMoreTask task;

    public FetchMoreCompleteRunnable(FetchMoreTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.controller.onLoadEnd();
    }
}
