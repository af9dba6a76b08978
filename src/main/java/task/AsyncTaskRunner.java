package task;

import android.os.AsyncTask;

/**
 * Starts AsyncTasks on the shared pool, so the tasks of several screens run side by side rather
 * than one after another.
 */
public class AsyncTaskRunner {

    @SafeVarargs
    public static <P, R> void execute(AsyncTask<P, ?, R> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
