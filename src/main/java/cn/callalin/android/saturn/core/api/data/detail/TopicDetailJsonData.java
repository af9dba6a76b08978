package cn.callalin.android.saturn.core.api.data.detail;

import java.util.List;

import app.saturn.SaturnUtils;
import cn.callalin.android.saturn.learn.topic.data.QuoteTestJsonData;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;

/**
 * A topic as the community's server answers its detail: what a list shows of it (its type, 105 a
 * question, title and text, author, tags, likes), with the tag it stands under, whether replies to
 * it are closed, its extra data, its voice clip and video, the exam question it quotes and the
 * rewards offered under it.
 */
public class TopicDetailJsonData extends TopicListJsonData {
    private long tagId;
    private boolean closedComment;
    private String extraData;
    private boolean zanable = true;
    private QuoteTestJsonData quoteTest;
    private List<TopicRewardItemData> rewardList;
    private TopicMediaJsonData audio;
    private TopicMediaJsonData video;

    /** A topic read from the server is not a favourite until the server says so. */
    public TopicDetailJsonData() {
        setFavorable(true);
    }

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    /**
     * The topic's text; a topic that the server holds only a summary of shows that.
     */
    @Override
    public String getContent() {
        return super.getContent() == null ? getSummary() : super.getContent();
    }

    public boolean isClosedComment() {
        return closedComment;
    }

    public void setClosedComment(boolean closedComment) {
        this.closedComment = closedComment;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    /** Whether the signed-in user wrote this topic. */
    public boolean isMyself() {
        return getAuthor() != null && SaturnUtils.isCurrentUser(getAuthor().getUserId());
    }

    /** True while the user has not liked the topic yet. */
    public boolean isZanable() {
        return zanable;
    }

    public void setZanable(boolean zanable) {
        this.zanable = zanable;
    }

    public QuoteTestJsonData getQuoteTest() {
        return quoteTest;
    }

    public void setQuoteTest(QuoteTestJsonData quoteTest) {
        this.quoteTest = quoteTest;
    }

    public TopicMediaJsonData getAudio() {
        return audio;
    }

    public void setAudio(TopicMediaJsonData audio) {
        this.audio = audio;
    }

    public TopicMediaJsonData getVideo() {
        return video;
    }

    public void setVideo(TopicMediaJsonData video) {
        this.video = video;
    }

    public List<TopicRewardItemData> getRewardList() {
        return rewardList;
    }

    public void setRewardList(List<TopicRewardItemData> rewardList) {
        this.rewardList = rewardList;
    }
}
