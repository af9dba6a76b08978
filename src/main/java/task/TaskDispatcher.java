package task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The community's pool of threads for background work.
 */
public class TaskDispatcher {
    public static final int THREADS = 3;
    private static TaskDispatcher instance;
    public final ExecutorService executor = Executors.newFixedThreadPool(THREADS);

    public static synchronized TaskDispatcher getInstance() {
        if (instance == null) {
            instance = new TaskDispatcher();
        }
        return instance;
    }
}
