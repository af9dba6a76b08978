package cn.callalin.android.saturn.core.topiclist.mvp.model;

import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * A tag page's activity banner: its image, the URL a tap opens and the tag it shows on.
 */
public class BannerItemViewModel implements BaseModel {
    public String bannerUrl;
    public String actionUrl;
    public TagDetailJsonData tagDetailJsonData;
}
