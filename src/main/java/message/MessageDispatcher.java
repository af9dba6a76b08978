package message;

/**
 * Hands the community's messages to the app's message centre under the group name given at init.
 */
public class MessageDispatcher {
    public static String groupName;

    public static void init(String name) {
        groupName = name;
    }
}
