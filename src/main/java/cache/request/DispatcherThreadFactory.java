/*
 * Makes the threads for TaskDispatcher's pool, each with the same fixed name and set non-daemon.
 * The dispatcher reference passed in is stored but never read by newThread.
 */
package cache.request;

import android.support.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

public class DispatcherThreadFactory implements ThreadFactory {

    TaskDispatcher taskDispatcher;

    public DispatcherThreadFactory(TaskDispatcher taskDispatcher) {
        this.taskDispatcher = taskDispatcher;
    }

    @Override
    public Thread newThread(@NonNull Runnable r) {
        Thread thread = new Thread(r, "OkHttp Dispatcher");
        thread.setDaemon(false);
        return thread;
    }
}
