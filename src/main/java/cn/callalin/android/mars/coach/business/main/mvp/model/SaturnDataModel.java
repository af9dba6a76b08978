package cn.callalin.android.mars.coach.business.main.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * The coach's community counts on the "mine" page: topics posted, replies and favourites, as the
 * texts SaturnInfoViewPresenter shows.
 */
public class SaturnDataModel implements BaseModel {
    private String topicCount;
    private String replyCount;
    private String favCount;

    public String getTopicCount() {
        return topicCount;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public String getFavCount() {
        return favCount;
    }
}
