package cn.callalin.android.ui.framework.task;

import android.os.AsyncTask;

public class AsyncTaskUtils {

    // Cancels a task that may be null or already finished.
    public static void cancel(AsyncTask<?, ?, ?> task) {
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
        }
    }
}
