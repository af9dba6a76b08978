package subscribe;

import cn.callalin.android.saturn.sdk.config.SaturnConfig;

/**
 * The group of channels that subscriptions are made in.
 */
public class SubscribeSettings {
    public static SaturnConfig.ChannelGroup channelGroup;

    public static void setChannelGroup(SaturnConfig.ChannelGroup group) {
        channelGroup = group;
    }
}
