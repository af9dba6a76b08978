package app.saturn;

import cn.callalin.android.saturn.core.api.data.detail.TopicDetailJsonData;

/**
 * Tells the kinds of community topics apart by their type code.
 */
public class AskTypeChecker {
    public static final int TYPE_ASK = 105;

    public static final int TYPE_NORMAL = 100;
    /** The code of PK (two-sided vote) topics; no file of the program names it. */
    public static final int TYPE_PK = 103;
    /** The code of a newcomer's welcome (新人报到) topic; no file of the program names it. */
    public static final int TYPE_NEWCOMER = 110;

    /** The topic attr with the flag bit set. */
    public static int setFlag(int attr, int flag) {
        return attr | flag;
    }

    /** The topic attr with the flag bit cleared. */
    public static int clearFlag(int attr, int flag) {
        return attr & ~flag;
    }

    public static boolean isNormalTopic(int topicType) {
        return topicType == TYPE_NORMAL;
    }

    public static boolean isNewcomerTopic(int topicType) {
        return topicType == TYPE_NEWCOMER;
    }

    public static boolean isPkTopic(int topicType) {
        return topicType == TYPE_PK;
    }

    /** A help topic is a question asked to the community. */
    public static boolean isHelpTopic(int topicType) {
        return isAskType(topicType);
    }

    /** Whether the topic is a question that the signed-in user asked. */
    public static boolean isOwnAsk(TopicDetailJsonData topic) {
        return isAskType(topic.getTopicType()) && topic.isMyself();
    }

    public static boolean isAsk(int topicType) {
        return isAskType(topicType);
    }

    public static boolean isAskType(int topicType) {
        return topicType == TYPE_ASK;
    }

    /**
     * Whether an error answered for a topic means it can't be shown (forbidden, or not found), so
     * its page closes.
     */
    public static boolean check(int errorCode) {
        return errorCode == 403 || errorCode == 404;
    }
}
