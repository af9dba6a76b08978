package channel;

/**
 * 应用的渠道号，启动时设置
 */
public class AppChannel {

    private static String channel;

    public static void setChannel(String channel) {
        AppChannel.channel = channel;
    }
}
