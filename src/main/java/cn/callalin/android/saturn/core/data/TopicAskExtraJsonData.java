package cn.callalin.android.saturn.core.data;

import com.alibaba.fastjson.JSON;

import java.util.List;

import cn.callalin.android.saturn.core.api.data.list.CommentListJsonData;

/**
 * The extra data of a question (ask) topic, held as JSON text in the topic's extraData: its best
 * answer, who gave it and when.
 */
public class TopicAskExtraJsonData {
    private CommentListJsonData bestAnswer;
    private long bestCommentId;
    private long bestSetTime;
    private String bestUserId;
    private List<CommentListJsonData> bestAnswerList;
    /** 1 for a question with a money reward. */
    private int rewardType;
    /** The reward offered, in yuan. */
    private int money;
    /** The asker's supplements to the question, oldest first. */
    private List<String> questionAppendList;

    /** The extra data read from the topic's extraData, or null when it holds none. */
    public static TopicAskExtraJsonData from(String extraData) {
        if (extraData == null || extraData.trim().isEmpty()) {
            return null;
        }
        return JSON.parseObject(extraData, TopicAskExtraJsonData.class);
    }

    public CommentListJsonData getBestAnswer() {
        return bestAnswer;
    }

    public void setBestAnswer(CommentListJsonData bestAnswer) {
        this.bestAnswer = bestAnswer;
    }

    public long getBestCommentId() {
        return bestCommentId;
    }

    public void setBestCommentId(long bestCommentId) {
        this.bestCommentId = bestCommentId;
    }

    public long getBestSetTime() {
        return bestSetTime;
    }

    public void setBestSetTime(long bestSetTime) {
        this.bestSetTime = bestSetTime;
    }

    public String getBestUserId() {
        return bestUserId;
    }

    public void setBestUserId(String bestUserId) {
        this.bestUserId = bestUserId;
    }

    public List<CommentListJsonData> getBestAnswerList() {
        return bestAnswerList;
    }

    public void setBestAnswerList(List<CommentListJsonData> bestAnswerList) {
        this.bestAnswerList = bestAnswerList;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public List<String> getQuestionAppendList() {
        return questionAppendList;
    }

    public void setQuestionAppendList(List<String> questionAppendList) {
        this.questionAppendList = questionAppendList;
    }
}
