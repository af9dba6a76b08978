package cn.callalin.android.core.config;

import cn.callalin.android.core.api.async.ApiExecutor;
import listener.ApiListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The shared pool that runs background work (CallalinConfig.execute).
 */
public final class BackgroundExecutor {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "background-" + count.incrementAndGet());
            thread.setPriority(Thread.NORM_PRIORITY - 1);
            return thread;
        }
    });

    private BackgroundExecutor() {
    }

    public static ExecutorService getInstance() {
        return EXECUTOR;
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    // an API call handed here runs as ApiExecutor runs it
    public static <T> void execute(ApiListener<T> listener) {
        ApiExecutor.execute(listener);
    }
}
