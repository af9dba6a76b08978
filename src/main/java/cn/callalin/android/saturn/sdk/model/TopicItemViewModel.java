package cn.callalin.android.saturn.sdk.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * One row of a community topic list; its type picks the presenter that shows it.
 */
public class TopicItemViewModel implements BaseModel {

    public enum TopicItemType {
        ITEM_TOPIC_MISC, ITEM_TOPIC_COMMON, ITEM_TITLE
    }

    public final TopicItemType type;

    public TopicItemViewModel(TopicItemType itemType) {
        this.type = itemType;
    }

    public TopicItemType getItemType() {
        return type;
    }
}
