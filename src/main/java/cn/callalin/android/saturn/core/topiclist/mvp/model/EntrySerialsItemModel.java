package cn.callalin.android.saturn.core.topiclist.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * A topic list's entry to a car serial: the serial's name and the link that opens its page.
 */
public class EntrySerialsItemModel implements BaseModel {
    public final String serialName;
    public final String actionLink;

    public EntrySerialsItemModel(String serialName, String actionLink) {
        this.serialName = serialName;
        this.actionLink = actionLink;
    }
}
