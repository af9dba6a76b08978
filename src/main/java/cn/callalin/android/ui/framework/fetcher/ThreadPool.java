/*
 * Runs background work on two shared static executors, one for LOW tasks and one for everything
 * else; executeWithPriority picks between them and execute is its NORMAL shortcut. Each executor
 * names its threads and sets their priority through its own PriorityThreadFactory. Both executors
 * queue tasks in unbounded LinkedBlockingQueues, which never refuse a task, so each pool stays at
 * its core size and extra tasks wait.
 */
package cn.callalin.android.ui.framework.fetcher;

import android.support.annotation.NonNull;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPool {

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * For example, on 4 processors the core size is 5 and the maximum is 9.
     */
    public static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    public static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    public static final long KEEP_ALIVE_TIME = 10;

    /**
     * A core size of 1 with an unbounded queue means LOW tasks run one after another on one thread
     * at priority 1, Thread.MIN_PRIORITY.
     */
    public static final ThreadPoolExecutor lowPriorityExecutor = new ThreadPoolExecutor(
            1, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new PriorityThreadFactory(1));

    public static final ThreadPoolExecutor normalPriorityExecutor = new ThreadPoolExecutor(
            CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new PriorityThreadFactory(5));

    // LOW goes to the single-core-thread pool, everything else to the normal pool
    public static void executeWithPriority(Runnable command, Priority priority) {
        if (priority == Priority.LOW) {
            lowPriorityExecutor.execute(command);
        } else {
            normalPriorityExecutor.execute(command);
        }
    }

    public static void execute(Runnable command) {
        executeWithPriority(command, Priority.NORMAL);
    }

    /**
     * Tries both pools, so a task sent to either is covered. Only a task still waiting in a queue
     * is removed; one already running is not stopped.
     */
    public static void remove(Runnable command) {
        if (command == null) {
            return;
        }
        lowPriorityExecutor.remove(command);
        normalPriorityExecutor.remove(command);
    }

    public enum Priority {
        LOW, NORMAL
    }

    private static class PriorityThreadFactory implements ThreadFactory {

        public static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);

        public final ThreadGroup group;
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final String namePrefix;

        public final int priority;

        public PriorityThreadFactory(int priority) {
            this.priority = priority;
            group = Thread.currentThread().getThreadGroup();
            // POOL_NUMBER is shared by every factory, and lowPriorityExecutor is built first. Its
            // threads are therefore named pool-1-1-thread-1, pool-1-1-thread-2 and so on, and the
            // normal pool's threads pool-5-2-thread-1 and so on.
            namePrefix = "pool-" + this.priority + "-" + POOL_NUMBER.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(@NonNull Runnable r) {
            // A stack size of 0 leaves the stack size to the platform default.
            final Thread thread = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            thread.setDaemon(false);
            thread.setPriority(priority);
            return thread;
        }
    }

}
