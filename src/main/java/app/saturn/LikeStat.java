package app.saturn;

/**
 * After a like is counted, counts the day's interaction too.
 */
public class LikeStat implements Runnable {
    @Override
    public void run() {
        UvEventRecorder.statAllInteraction();
    }
}
