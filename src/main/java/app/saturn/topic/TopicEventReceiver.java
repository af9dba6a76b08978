/*
 * Turns local topic broadcasts into calls on a TopicEventListBase. Each action is tested on its
 * own, ignoring case. An event is dropped when a required extra is missing, shown as -1 for the
 * topic id or change type, or null for the sent topic.
 */
package app.saturn.topic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.saturn.core.manager.TopicManagerData;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;

public class TopicEventReceiver extends BroadcastReceiver {
    public final TopicEventListBase listBase;

    public TopicEventReceiver(TopicEventListBase listBase) {
        this.listBase = listBase;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 删除帖子通知
        if (intent.getAction().equalsIgnoreCase("cn.callalin.android.saturn_ACTION_TOPIC_DELETED")) {
            long topicId = intent.getLongExtra("__topic_id__", -1);
            // -1 is the default for a missing extra, so a broadcast without an id is ignored.
            if (topicId != -1) {
                listBase.onTopicDeleted(topicId);
            }
        }

        // 开始进行发帖操作
        if (intent.getAction().equalsIgnoreCase("cn.callalin.android.saturn.ACTION_START_PUBLISH")) {
            listBase.onPublishStarted();
        }
        // 发帖成功通知
        if (intent.getAction().equalsIgnoreCase("cn.callalin.android.saturn.ACTION_SEND_TOPIC_SUCCESS")) {
            // The sent topic travels as a Serializable extra; if it is null, nothing is forwarded.
            TopicListJsonData topicListJsonData = (TopicListJsonData) intent.getSerializableExtra("__topic_list_json_data__");
            if (topicListJsonData != null) {
                listBase.onTopicSendSuccess(topicListJsonData);
            }
        }

        // 帖子内容发生修改的通知
        if (intent.getAction().equalsIgnoreCase("cn.callalin.android.saturn_ACTION_TOPIC_CHANGED")) {
            int topicChangedType = intent.getIntExtra("__topic_changed_type__", -1);
            if (topicChangedType == -1) {
                return;
            }

            long topicId = intent.getLongExtra("__topic_id__", -1);
            if (topicId == -1) {
                return;
            }

            TopicManagerData topicManagerData = (TopicManagerData) intent.getSerializableExtra("__topic_content__");
            // Only change type 2 reaches onTopicChanged and any other type is ignored; the topic
            // content is passed on even when it is null.
            switch (topicChangedType) {
                case 2:
                    listBase.onTopicChanged(topicId, topicManagerData);
                    break;
            }
        }
    }
}
