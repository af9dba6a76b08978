package cn.callalin.android.saturn.core.api.data.detail;

import java.io.Serializable;

/**
 * A reward offered under a topic: its title and the page that opens it.
 */
public class TopicRewardItemData implements Serializable {
    private String title;
    private String actionLink;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActionLink() {
        return actionLink;
    }

    public void setActionLink(String actionLink) {
        this.actionLink = actionLink;
    }
}
