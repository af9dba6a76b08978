package cn.callalin.android.saturn.core.refactor.detail.model;

import cn.callalin.android.saturn.core.api.data.detail.TopicDetailJsonData;

/**
 * The row that heads a topic's replies on its detail page: its title, and whether a divider
 * separates it from the topic above.
 */
public class TopicDetailCommentHeaderModel extends TopicDetailBaseViewModel {
    private final String title;
    private final boolean showDivider;

    public TopicDetailCommentHeaderModel(TopicDetailJsonData topic, String title, boolean showDivider) {
        super(topic);
        this.title = title;
        this.showDivider = showDivider;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowDivider() {
        return showDivider;
    }
}
