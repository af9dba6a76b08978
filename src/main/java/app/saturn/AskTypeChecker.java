package app.saturn;

/**
 * Tells the kinds of community topics apart by their type code.
 */
public class AskTypeChecker {
    public static final int TYPE_ASK = 105;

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
