package app.saturn;

/**
 * After a visit of the car friends' home is counted, counts the day's browsing too.
 */
public class CarFriendHomeStat implements Runnable {
    @Override
    public void run() {
        UvEventRecorder.statAllBrowse();
    }
}
