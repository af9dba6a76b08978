/*
 * Process-wide executor for asynchronous requests, created lazily through the holder idiom. The
 * pool keeps no idle core threads and has no thread cap. Its SynchronousQueue hands each task
 * straight to a thread, so each concurrent request gets its own thread, and idle threads end after
 * 60 seconds.
 */
package request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RequestDispatcher {
    public ExecutorService executor;

    private static class InstanceHolder {
        public static final RequestDispatcher INSTANCE = new RequestDispatcher();
    }

    public RequestDispatcher() {
        executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), new DispatcherThreadFactory(this));
    }

    public static RequestDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void execute(Runnable runnable) {
        // execute lets any exception the runnable throws reach the worker thread's uncaught
        // exception handler.
        executor.execute(runnable);
    }
}
