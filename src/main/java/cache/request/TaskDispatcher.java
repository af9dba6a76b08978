/*
 * Process-wide dispatcher for request tasks, created lazily by the holder-class idiom on the first
 * getInstance() call.
 */
package cache.request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskDispatcher {

    private static class InstanceHolder {
        static final TaskDispatcher INSTANCE = new TaskDispatcher();
    }

    public static TaskDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * No core threads and a SynchronousQueue: each task goes straight to an idle thread or a new
     * one. Threads idle for 60 seconds exit, and the thread count has no practical cap.
     */
    public ExecutorService executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(), new DispatcherThreadFactory(this));

    /**
     * execute lets any exception the task throws reach the worker thread's uncaught exception
     * handler.
     */
    public void submitTask(Runnable r) {
        executor.execute(r);
    }
}
