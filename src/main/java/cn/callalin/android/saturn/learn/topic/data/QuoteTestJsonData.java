package cn.callalin.android.saturn.learn.topic.data;

import java.io.Serializable;

/**
 * An exam question a topic quotes: the question's id and the link that opens it.
 */
public class QuoteTestJsonData implements Serializable {
    private String dataId;
    private String actionLink;

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getActionLink() {
        return actionLink;
    }

    public void setActionLink(String actionLink) {
        this.actionLink = actionLink;
    }
}
