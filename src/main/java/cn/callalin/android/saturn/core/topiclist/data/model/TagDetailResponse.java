package cn.callalin.android.saturn.core.topiclist.data.model;

import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;

/**
 * The community API's answer for one tag (read whole: its data is the tag).
 */
public class TagDetailResponse extends BaseErrorModel {
    private TagDetailJsonData data;

    public TagDetailJsonData getData() {
        return data;
    }

    public void setData(TagDetailJsonData data) {
        this.data = data;
    }
}
