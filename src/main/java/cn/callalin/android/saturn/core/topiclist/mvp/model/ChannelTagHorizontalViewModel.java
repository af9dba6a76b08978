package cn.callalin.android.saturn.core.topiclist.mvp.model;

import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import java.util.List;

/**
 * A row of a channel's tags, side by side.
 */
public class ChannelTagHorizontalViewModel implements BaseModel {
    public List<TagDetailJsonData> dataList;
}
