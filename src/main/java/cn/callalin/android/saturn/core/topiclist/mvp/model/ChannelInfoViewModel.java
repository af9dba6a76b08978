package cn.callalin.android.saturn.core.topiclist.mvp.model;

import cn.callalin.android.saturn.sdk.model.ClubJsonData;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * The head of a channel's list: its logo, name and counts.
 */
public class ChannelInfoViewModel implements BaseModel {
    public ClubJsonData channelJsonData;
}
