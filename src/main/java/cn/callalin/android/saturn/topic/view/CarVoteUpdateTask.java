/*
 * Defers a refresh of a CarVoteViewHolderTwo. The constructor captures the holder, manager,
 * context, vote data and config once, and run() passes them to the holder's update on whichever
 * thread runs it.
 */
package cn.callalin.android.saturn.topic.view;

import android.content.Context;

import cn.callalin.android.saturn.api.data.topic.CarVoteData;
import cn.callalin.android.saturn.topic.TopicManager;

class CarVoteUpdateTask implements Runnable {
    private final CarVoteViewHolderTwo holder;
    private final Context context;
    private final CarVoteData data;
    private final TopicManager manager;
    private final TopicViewFrame.Config config;

    CarVoteUpdateTask(CarVoteViewHolderTwo holder,
                      TopicManager manager,
                      Context context,
                      CarVoteData data,
                      TopicViewFrame.Config config) {
        this.holder = holder;
        this.manager = manager;
        this.context = context;
        this.data = data;
        this.config = config;
    }

    @Override
    public void run() {
        // Each run makes the same call with the captured values, and the two flags are always true
        // and false.
        holder.update(manager, context, data, true, false, config);
    }
}
