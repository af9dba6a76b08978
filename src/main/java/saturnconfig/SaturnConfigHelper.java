package saturnconfig;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.saturn.sdk.config.SaturnConfig;
import cn.callalin.android.saturn.sdk.tag.model.SubscribeModel;

/**
 * Builds a SaturnConfig step by step from a copy of another one.
 */
public class SaturnConfigHelper {

    public static SubscribeModel createSubscribeModel(long id, String name, boolean fixed) {
        return new SubscribeModel(id, name, fixed);
    }

    public static class ConfigBuilder {
        private final SaturnConfig config = new SaturnConfig();

        public ConfigBuilder copyFrom(SaturnConfig from) {
            for (java.lang.reflect.Field field : SaturnConfig.class.getFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    field.set(config, field.get(from));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            config.subscribeModels = new ArrayList<>(from.subscribeModels);
            return this;
        }

        public ConfigBuilder setChannelGroup(SaturnConfig.ChannelGroup channelGroup) {
            config.channelGroup = channelGroup;
            return this;
        }

        public ConfigBuilder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public ConfigBuilder setShowSearch(boolean value) {
            config.showSearch = value;
            return this;
        }

        public ConfigBuilder setShowPublishButton(boolean value) {
            config.showPublishButton = value;
            return this;
        }

        public ConfigBuilder setEnableTagDetail(boolean value) {
            config.enableTagDetail = value;
            return this;
        }

        public ConfigBuilder setShowUserLevel(boolean value) {
            config.showUserLevel = value;
            return this;
        }

        public ConfigBuilder setShowNearbyTab(boolean value) {
            config.showNearbyTab = value;
            return this;
        }

        public ConfigBuilder setEnableVideo(boolean value) {
            config.enableVideo = value;
            return this;
        }

        public ConfigBuilder setShowHotTopics(boolean value) {
            config.showHotTopics = value;
            return this;
        }

        public ConfigBuilder setShowRecommend(boolean value) {
            config.showRecommend = value;
            return this;
        }

        public ConfigBuilder setShowAdvert(boolean value) {
            config.showAdvert = value;
            return this;
        }

        public ConfigBuilder setEnableAtFriends(boolean value) {
            config.enableAtFriends = value;
            return this;
        }

        public ConfigBuilder setCanUserChangeChannel(boolean value) {
            config.canUserChangeChannel = value;
            return this;
        }

        public ConfigBuilder setEnableLocation(boolean value) {
            config.enableLocation = value;
            return this;
        }

        public ConfigBuilder setInvokeJsMethod(boolean value) {
            config.invokeJsMethod = value;
            return this;
        }

        public ConfigBuilder setShowZone(boolean value) {
            config.showZone = value;
            return this;
        }

        public ConfigBuilder setSubscribeModels(List<SubscribeModel> subscribeModels) {
            config.subscribeModels = subscribeModels;
            return this;
        }

        public ConfigBuilder setEnableSignIn(boolean value) {
            config.enableSignIn = value;
            return this;
        }

        public SaturnConfig build() {
            return config;
        }
    }
}
