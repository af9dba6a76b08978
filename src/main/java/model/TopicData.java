package model;

import java.util.List;

import cn.callalin.drunkremind.android.lib.model.entity.TopicRecommend;

/** The buy-car home page's row of recommended topics. */
public class TopicData {
    public List<TopicRecommend> topics;

    public List<TopicRecommend> getTopics() {
        return topics;
    }
}
