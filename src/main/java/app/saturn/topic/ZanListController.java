/*
 * Lists the likes on one topic through CoinRequest.requestZanList. The topic id comes from
 * setTopicId or restoreState, toBundle saves it under TOPIC_ID_KEY, and it must be positive on
 * restore. The server cursor is used unchanged, and an empty list shows a fixed tips text.
 */
package app.saturn.topic;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import adapter.DataListAdapter;
import adapter.TopicZanListAdapter;
import api.CoinRequest;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.core.api.data.list.TopicZanListJsonData;
import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;
import fetch.FetchParams;
import fetch.FetchResult;

import java.util.List;

public class ZanListController extends CommonFetchMoreController<TopicZanListJsonData, View> {
    /**
     * Same string as the topic id extra that TopicEventReceiver reads.
     */
    public static final String TOPIC_ID_KEY = "__topic_id__";

    public CoinRequest topicApi = new CoinRequest();
    public long topicId;

    @Override
    public DataListAdapter<TopicZanListJsonData, View> createAdapter(ListView listView) {
        return new TopicZanListAdapter(context);
    }

    @Override
    public FetchResult<TopicZanListJsonData> requestData(FetchParams fetchParams) throws Exception {
        return topicApi.requestZanList(topicId, fetchParams);
    }

    /**
     * 设置帖子的ID
     */
    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putLong(TOPIC_ID_KEY, topicId);
        return bundle;
    }

    @Override
    public void restoreState(Bundle bundle) throws InternalException {
        // topicId is assigned before the check, so after a throw the field holds the rejected
        // value. A bundle with no key gives -1 and a message ending in -1, and 0 is rejected too.
        this.topicId = bundle.getLong(TOPIC_ID_KEY, -1);
        if (topicId <= 0) {
            throw new InternalException("非法的帖子ID:" + topicId);
        }
    }

    @Override
    public String getTipsText() {
        return "当前还没有人赞过你哦";
    }

    @Override
    public String buildNextCursor(List<TopicZanListJsonData> list, String cursor) {
        return cursor;
    }
}
