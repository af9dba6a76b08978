package app.saturn;

/**
 * After a published topic is counted, counts the day's interaction too.
 */
public class PublishNormalPostStat implements Runnable {
    @Override
    public void run() {
        UvEventRecorder.statAllInteraction();
    }
}
