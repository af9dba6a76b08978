package cn.callalin.android.saturn.sdk.model;

/**
 * One row of a community topic list; its type picks the presenter that shows it.
 */
public class TopicItemViewModel {

    public enum TopicItemType {
        ITEM_TOPIC_MISC
    }

    private final TopicItemType itemType;

    public TopicItemViewModel(TopicItemType itemType) {
        this.itemType = itemType;
    }

    public TopicItemType getItemType() {
        return itemType;
    }
}
