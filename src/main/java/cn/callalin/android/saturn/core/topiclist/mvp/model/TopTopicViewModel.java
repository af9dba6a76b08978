package cn.callalin.android.saturn.core.topiclist.mvp.model;

import cn.callalin.android.saturn.sdk.model.ClubJsonData;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import java.util.List;

/**
 * The notices pinned on top of a channel's or tag's list, and where they stand.
 */
public class TopTopicViewModel implements BaseModel {
    public List<ClubJsonData.NoticeJsonData> noticeList;
    public TagDetailJsonData tagDetailJsonData;
    public long channelId;
}
