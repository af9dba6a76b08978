package cn.callalin.android.saturn.core.topiclist.mvp.model;

import cn.callalin.android.saturn.sdk.model.TopicListJsonData;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * A newcomer's sign-in topic, with its ask and welcome buttons.
 */
public class TopicDetailNewZoneUserViewModel implements BaseModel {
    public TopicListJsonData topicData;
}
