package app.saturn;

import cn.callalin.android.saturn.sdk.provider.TaskDoneProvider;

/**
 * Tells the host app's task provider, off the main thread, which task the user has done.
 */
public class TaskDoneNotifier implements Runnable {
    public final SaturnJifenManager manager;
    public final TaskDoneProvider provider;
    public final TaskDoneProvider.TaskType taskType;

    public TaskDoneNotifier(SaturnJifenManager manager, TaskDoneProvider provider, TaskDoneProvider.TaskType taskType) {
        this.manager = manager;
        this.provider = provider;
        this.taskType = taskType;
    }

    @Override
    public void run() {
        provider.onTaskDone(taskType);
    }
}
