package task;

/**
 * Remembers when the community's background work started, for its timing logs.
 */
public class TaskMonitor {
    private static TaskMonitor instance;
    public final long startTime = System.currentTimeMillis();

    public static synchronized TaskMonitor getInstance() {
        if (instance == null) {
            instance = new TaskMonitor();
        }
        return instance;
    }
}
