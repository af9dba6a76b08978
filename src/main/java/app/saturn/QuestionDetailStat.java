package app.saturn;

/**
 * After a topic page's visit is counted, counts the day's browsing too.
 */
public class QuestionDetailStat implements Runnable {
    @Override
    public void run() {
        UvEventRecorder.statAllBrowse();
    }
}
