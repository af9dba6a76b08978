package app.saturn;

/**
 * Tells the kinds of community topics apart by their type code.
 */
public class AskTypeChecker {
    public static final int TYPE_ASK = 105;

    public static boolean isAskType(int topicType) {
        return topicType == TYPE_ASK;
    }
}
