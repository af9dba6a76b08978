package app.saturn;

import cn.callalin.android.saturn.core.event.PublishTopicSuccessEvent;

/**
 * Runs a little after a topic is published: schedules the points events for it, the first-topic
 * event at most once.
 */
public class TopicPublishedTask implements Runnable {
    public static final int FIRST_TOPIC_INTERVAL_DAYS = 36500;
    public final SaturnJifenManager manager;
    public final PublishTopicSuccessEvent event;

    public TopicPublishedTask(SaturnJifenManager manager, PublishTopicSuccessEvent event) {
        this.manager = manager;
        this.event = event;
    }

    @Override
    public void run() {
        manager.scheduleJifen(SaturnJifenManager.EVENT_SCFBHT, FIRST_TOPIC_INTERVAL_DAYS, 1);
        manager.scheduleJifen(SaturnJifenManager.EVENT_FBHT, 0, Integer.MAX_VALUE);
    }
}
