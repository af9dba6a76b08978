package app.saturn;

import cn.callalin.android.saturn.sdk.provider.TaskDoneProvider;

/**
 * Tells the host app's task provider, off the main thread, that a topic was published.
 */
public class VideoCommentDataLoader implements Runnable {
    public final SaturnJifenManager manager;
    public final TaskDoneProvider provider;

    public VideoCommentDataLoader(SaturnJifenManager manager, TaskDoneProvider provider) {
        this.manager = manager;
        this.provider = provider;
    }

    @Override
    public void run() {
        provider.onTaskDone(TaskDoneProvider.TaskType.PUBLISH_TOPIC);
    }
}
