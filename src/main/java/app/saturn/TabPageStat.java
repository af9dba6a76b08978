package app.saturn;

/**
 * After a tag page's visit is counted, counts the day's browsing too.
 */
public class TabPageStat implements Runnable {
    @Override
    public void run() {
        UvEventRecorder.statAllBrowse();
    }
}
