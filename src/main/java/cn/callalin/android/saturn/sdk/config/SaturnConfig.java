package cn.callalin.android.saturn.sdk.config;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.callalin.android.saturn.sdk.provider.TaskDoneProvider;
import cn.callalin.android.saturn.sdk.tag.model.SubscribeModel;

/**
 * The community SDK's settings, given by the host app at start (SaturnFacade.initSdk) and read by
 * its screens. getDefault gives the values an app starts from.
 */
public class SaturnConfig {

    /**
     * Which group of channels the app shows: the learner's (LEARN) or the car user's (USE).
     */
    public enum ChannelGroup {
        LEARN, USE
    }

    public ChannelGroup channelGroup = ChannelGroup.LEARN;
    public String appName;
    public boolean showSearch = true;
    public boolean showPublishButton = true;
    public boolean enableTagDetail = true;
    public boolean showUserLevel = true;
    public boolean showNearbyTab = true;
    public boolean enableVideo = true;
    public boolean showHotTopics = true;
    public boolean showRecommend = true;
    public boolean showAdvert = true;
    public boolean enableAtFriends = true;
    public boolean canUserChangeChannel = true;
    public boolean enableLocation = true;
    public boolean invokeJsMethod;
    public boolean showZone = true;
    public boolean enableSignIn = true;
    public List<SubscribeModel> subscribeModels = new ArrayList<>();

    public boolean pushEnabled = true;
    public Map<String, String> apiOptions = new HashMap<>();
    public TaskDoneProvider taskDoneProvider;
    /**
     * The host app's data for the community; null when the app gives none.
     */
    public DataProvider dataProvider;
    public String askTagTitle = "问答";
    public String backRedirectUrl;
    public boolean showSubscribeButton = true;
    public int tagDetailNavColor = Color.WHITE;
    public boolean tagSubscribeEnabled = true;
    /**
     * The tag that a school's questions open in: the question tag (学车问答).
     */
    public long tagType = 34096L;
    public boolean topicListEventEnabled = true;

    public static SaturnConfig getDefault() {
        return new SaturnConfig();
    }
}
