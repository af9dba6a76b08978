package cn.callalin.android.saturn.core.topiclist.mvp.model;

import java.util.List;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * One topic of the learn-knowledge card: its title, best answer, answer count and up to three
 * images.
 */
public class HotListLearnKnowledgeItemModel implements BaseModel {
    private final long topicId;
    private final String title;
    private final String bestAnswer;
    private final int answerCount;
    private final List<String> images;

    public HotListLearnKnowledgeItemModel(long topicId, String title, String bestAnswer, int answerCount,
                                          List<String> images) {
        this.topicId = topicId;
        this.title = title;
        this.bestAnswer = bestAnswer;
        this.answerCount = answerCount;
        this.images = images;
    }

    public long getTopicId() {
        return topicId;
    }

    public String getTitle() {
        return title;
    }

    public String getBestAnswer() {
        return bestAnswer;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public List<String> getImages() {
        return images;
    }
}
