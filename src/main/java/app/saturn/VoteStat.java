package app.saturn;

/**
 * After a vote is counted, counts the day's interaction too.
 */
public class VoteStat implements Runnable {
    @Override
    public void run() {
        UvEventRecorder.statAllInteraction();
    }
}
