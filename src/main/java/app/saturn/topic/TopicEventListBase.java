/*
 * Base for topic lists that react to local topic broadcasts. Each instance owns a
 * TopicEventReceiver that forwards delete, publish-start, send-success and change events to the
 * hooks declared here. The receiver is registered on every onResume and unregistered only when the
 * adapter is released.
 */
package app.saturn.topic;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.view.View;

import adapter.DataListAdapter;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.core.manager.TopicManagerData;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;
import fetch.FetchParams;
import fetch.FetchResult;

public abstract class TopicEventListBase<T extends View> extends ListControllerBase<TopicListJsonData, T> {

    /**
     * Created with the instance and reused for every registration, so a single unregister removes
     * it.
     */
    public BroadcastReceiver topicReceiver = new TopicEventReceiver(this);

    public TopicEventListBase(DataListAdapter<TopicListJsonData, T> dataListAdapter) {
        super(dataListAdapter);
    }

    @Override
    public void releaseAdapter() {
        super.releaseAdapter();
        // Finally unregistered here, when the adapter is released.
        CallalinConfig.getLocalBroadcastManager().unregisterReceiver(topicReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.callalin.android.saturn.ACTION_SEND_TOPIC_SUCCESS");
        filter.addAction("cn.callalin.android.saturn.ACTION_START_PUBLISH");
        // These action strings must match TopicEventReceiver's exactly apart from case; two use
        // "saturn." and two use "saturn_" before ACTION.
        filter.addAction("cn.callalin.android.saturn_ACTION_TOPIC_DELETED");
        filter.addAction("cn.callalin.android.saturn_ACTION_TOPIC_CHANGED");

        // Unregistering first keeps repeated onResume calls from adding the same receiver twice.
        CallalinConfig.getLocalBroadcastManager().unregisterReceiver(topicReceiver);
        CallalinConfig.getLocalBroadcastManager().registerReceiver(topicReceiver, filter);
    }

    public abstract void onTopicDeleted(long topicId);

    public abstract void onTopicSendSuccess(TopicListJsonData topicListJsonData);

    public abstract void onTopicChanged(long topicId, TopicManagerData topic);

    /**
     * Empty by default, so lists that ignore publish starts need not override it.
     */
    public void onPublishStarted() {}

    @Override
    public FetchResult<TopicListJsonData> requestData(FetchParams fetchParams) throws Exception {
        return null;
    }
}
