package cn.callalin.android.saturn.core.api.data.manager;

import java.io.Serializable;

/**
 * One place a topic is recommended in (its product), and whether it is marked hot there.
 */
public class RecommendListJsonData implements Serializable {
    private long id;
    private long topicId;
    private String product;
    private boolean hot;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }
}
