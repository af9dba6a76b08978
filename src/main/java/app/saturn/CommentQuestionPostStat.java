package app.saturn;

/**
 * After a reply is counted, counts the day's interaction too.
 */
public class CommentQuestionPostStat implements Runnable {
    @Override
    public void run() {
        UvEventRecorder.statAllInteraction();
    }
}
