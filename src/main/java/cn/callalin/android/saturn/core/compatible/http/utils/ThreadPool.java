/*
 * Runs background tasks on one of two shared static executors chosen by priority. LOW tasks go to
 * singleExecutor, whose threads run at minimum priority, and every other task goes to workExecutor
 * at normal priority. Both executors use an unbounded LinkedBlockingQueue, which never refuses a
 * task, so neither pool grows past its core size. As a result singleExecutor runs its tasks one at
 * a time. removeTask can pull a queued task back out of either executor.
 */
package cn.callalin.android.saturn.core.compatible.http.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@Deprecated
public class ThreadPool {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Sizes follow the CPU count; on a 4-core device the core size is 5 and the maximum is 9.
     */
    public static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    public static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    public static final long KEEP_ALIVE_SECONDS = 10L;

    public static final ThreadPoolExecutor singleExecutor = new ThreadPoolExecutor(
            1,
            MAXIMUM_POOL_SIZE,
            KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new PriorityThreadFactory(Thread.MIN_PRIORITY));
    public static final ThreadPoolExecutor workExecutor = new ThreadPoolExecutor(
            CORE_POOL_SIZE,
            MAXIMUM_POOL_SIZE,
            KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new PriorityThreadFactory(Thread.NORM_PRIORITY));

    public static enum Priority {
        LOW,
        NORMAL
    }

    /**
     * Any priority other than LOW, including null, is sent to workExecutor.
     */
    public static void executeWithPriority(Runnable runnable, Priority priority) {
        if (priority == Priority.LOW) {
            singleExecutor.execute(runnable);
        } else {
            workExecutor.execute(runnable);
        }
    }

    public static void execute(Runnable task) {
        executeWithPriority(task, Priority.NORMAL);
    }

    /**
     * Removal is tried on both executors because the caller does not say which one got the task;
     * ThreadPoolExecutor.remove only drops tasks still waiting in the queue, not ones already
     * running.
     */
    public static void removeTask(Runnable task) {
        if (task == null) {
            return;
        }
        singleExecutor.remove(task);
        workExecutor.remove(task);
    }

    private static class PriorityThreadFactory implements ThreadFactory {
        /**
         * Shared by every factory, so each executor gets its own pool number in thread names;
         * static init order gives names like pool-1-1-thread-1 for singleExecutor (MIN_PRIORITY 1)
         * and pool-5-2-thread-1 for workExecutor (NORM_PRIORITY 5).
         */
        public final static AtomicInteger POOL_NUMBER = new AtomicInteger(1);

        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final ThreadGroup group;
        public final String namePrefix;
        public final int priority;

        public PriorityThreadFactory(int priority) {
            this.priority = priority;
            // The group is taken from the thread that builds the factory, which here is the thread
            // running ThreadPool's static initialization.
            group = Thread.currentThread().getThreadGroup();
            namePrefix = "pool-"
                    + priority
                    + "-"
                    + POOL_NUMBER.getAndIncrement()
                    + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 lets the VM use its default stack size.
            Thread t = new Thread(group,
                    r, namePrefix + threadNumber.getAndIncrement(), 0);
            t.setDaemon(false);
            t.setPriority(priority);
            return t;
        }
    }
}
