package task;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.Executors;

/**
 * The community's one thread for delayed and repeated work.
 */
public class TaskScheduler {
    private static TaskScheduler instance;
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public static synchronized TaskScheduler getInstance() {
        if (instance == null) {
            instance = new TaskScheduler();
        }
        return instance;
    }
}
