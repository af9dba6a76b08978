package navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.saturn.LoginHelper;
import app.user.ui.TopicListFragment;
import app.user.ui.UserReplyFragment;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.core.newly.channel.model.TagData;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.saturn.core.home.HomeActivity;
import app.saturn.AskTypeChecker;
import cn.callalin.android.saturn.owners.publish.OwnerNewAskTopicActivity;
import cn.callalin.android.saturn.owners.publish.OwnerNewTopicActivity;
import cn.callalin.android.saturn.owners.publish.OwnerNewTopicParams;
import cn.callalin.android.saturn.core.newly.topic.activity.NewTopicParams;
import cn.callalin.android.saturn.core.topiclist.activity.TagDetailActivity;
import cn.callalin.android.saturn.core.topiclist.mvp.model.TagDetailParams;
import cn.callalin.android.saturn.core.refactor.detail.activity.TopicDetailActivity;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailParams;
import cn.callalin.android.saturn.core.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;
import cn.callalin.android.saturn.sdk.learn.home.HomeParams;
import cn.callalin.android.saturn.sdk.model.EditUserProfileConfig;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.sdk.model.ShowUserProfileConfig;
import profile.UserProfileActivity;
import utils.NumberParser;

/**
 * Opens the community's pages and remembers the channels (tags) the user opened, latest last.
 */
public class ChannelHistoryStore {
    public static final String URL_VIP = "http://saturn.nav.callalin.cn/vip";
    public static final String URL_USER_TOPICS = "http://saturn.nav.callalin.cn/user/topicList";
    public static final String URL_USER_REPLIES = "http://saturn.nav.callalin.cn/user/replyList";
    public static final String URL_PUBLISH = "http://saturn.nav.callalin.cn/topic/publish";
    public static final String URL_TOPIC = "http://saturn.nav.callalin.cn/topic/detail";
    private static final List<Long> history = new ArrayList<>();

    /**
     * Registers the community's links with the app's router: the signed-in user's topics and
     * replies, a new topic (of the topicType given; a question without a tagId goes to the
     * questions' tag) and a topic's page (topicId).
     */
    public static void registerRoutes() {
        UrlRouter.register(URL_USER_TOPICS, (context, url) -> {
            if (!LoginHelper.requireLogin("我的帖子")) {
                Bundle arguments = new Bundle();
                arguments.putString("userId", AccountManager.getInstance().getCurrentUser().getCallalinId());
                FragmentContainerActivity.launch(TopicListFragment.class, "我的帖子", arguments);
            }
            return true;
        });
        UrlRouter.register(URL_USER_REPLIES, (context, url) -> {
            if (!LoginHelper.requireLogin("我的回复")) {
                UserReplyFragment.Companion.launch(AccountManager.getInstance().getCurrentUser().getCallalinId());
            }
            return true;
        });
        UrlRouter.register(URL_PUBLISH, (context, url) -> {
            Uri uri = Uri.parse(url);
            int topicType = NumberParser.parseIntOrDefault(uri.getQueryParameter("topicType"), AskTypeChecker.TYPE_NORMAL);
            long tagId = uri.getQueryParameter("tagId") != null ? NumberParser.parseLong(uri.getQueryParameter("tagId"))
                    : AskTypeChecker.isAskType(topicType) ? TagData.getAskTagId() : 0L;
            openNewTopic(new NewTopicParams.Builder(topicType, tagId).build());
            return true;
        });
        UrlRouter.register(URL_TOPIC, (context, url) -> {
            TopicDetailActivity.launch(context, NumberParser.parseLong(Uri.parse(url).getQueryParameter("topicId")));
            return true;
        });
    }

    public static void launchHome(HomeParams homeParams) {
        Intent intent = new Intent(CallalinConfig.getContext(), HomeActivity.class);
        intent.putExtra(HomeActivity.EXTRA_PARAMS, homeParams);
        start(CallalinConfig.getContext(), intent);
    }

    public static void openHomeTab(HomeParams homeParams) {
        launchHome(homeParams == null ? new HomeParams() : homeParams);
    }

    public static void launchTagDetail(TagDetailParams params) {
        synchronized (history) {
            history.remove(params.getTagId());
            history.add(params.getTagId());
        }
        TagDetailActivity.start(CallalinConfig.getContext(), params);
    }

    /**
     * Opens a channel's page, as an entry of the browse history does.
     */
    public static void openChannel(long tagId) {
        launchTagDetail(new TagDetailParams(tagId));
    }

    /**
     * Opens a tag's page, as a topic's channel entrance does.
     */
    public static void save(TagDetailParams params) {
        launchTagDetail(params);
    }

    /**
     * Opens a tag's page from a list of tags; the name is the one the list shows.
     */
    public static void saveTag(long tagId, String tagName) {
        launchTagDetail(new TagDetailParams(tagId));
    }

    public static void openTopicDetail(TopicDetailParams params) {
        TopicDetailActivity.launch(CallalinConfig.getContext(), params.getTopicId(), params.isShowReplies());
    }

    /**
     * Opens the topic's page, whose reply bar replies to it; from names the page it was opened
     * from.
     */
    public static void openReply(String from, TopicListJsonData topic) {
        openTopicDetail(new TopicDetailParams(topic.getTopicId(), 0L));
    }

    /** A car serial's page, in the car program. */
    public static void showSerial(String serialId, String serialName) {
        UrlRouter.navigate("http://car.nav.example/car-serial/view?serialId=" + serialId + "&serialName=" + Uri.encode(serialName));
    }

    /** A car serial's price inquiry, in the car program, with the page and entrance it is asked from. */
    public static void showInquiry(boolean openSerial, String serialId, String serialName, String source, String from, String entranceId) {
        UrlRouter.navigate("http://car.nav.example/car-serial/inquiry?serialId=" + serialId + "&serialName=" + Uri.encode(serialName)
                + "&openSerial=" + openSerial + "&source=" + source + "&from=" + from + "&entranceId=" + entranceId);
    }

    /** As openReply, for a topic read from its detail. */
    public static void showReply(String from, TopicDetailJsonData topic) {
        openReply(from, topic);
    }

    /** As openReply, for a reply under the title given. */
    public static void openReply(String from, TopicListJsonData topic, String title) {
        openReply(from, topic);
    }

    /**
     * Whether a question's page hides its answer entry: this app shows it.
     */
    public static boolean shouldHideAskView() {
        return false;
    }

    /** Whether this app lists questions (the ask list): it does, as it shows the ask view. */
    public static boolean isAskListEnabled() {
        return !shouldHideAskView();
    }

    public static void openUserProfile(Context context, ShowUserProfileConfig showConfig, EditUserProfileConfig editConfig) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtras(profile.UserProfileFragment.createArguments(showConfig, editConfig));
        start(context, intent);
    }

    /**
     * Opens a user's community profile.
     */
    public static void showUserHome(String userId) {
        ShowUserProfileConfig showConfig = new ShowUserProfileConfig();
        showConfig.userId = userId;
        openUserProfile(CallalinConfig.getContext(), showConfig, new EditUserProfileConfig());
    }

    public static void editUserProfile(Context context, EditUserProfileConfig editConfig) {
        openUserProfile(context, new ShowUserProfileConfig(), editConfig == null ? new EditUserProfileConfig() : editConfig);
    }

    /**
     * The publish page of the topic's kind: a question's or a topic's.
     */
    public static void openNewTopic(NewTopicParams params) {
        OwnerNewTopicParams ownerParams = new OwnerNewTopicParams(params.topicType, params.tagId);
        if (AskTypeChecker.isAskType(params.topicType)) {
            ownerParams.activityTitle = "提问";
            OwnerNewAskTopicActivity.start(CallalinConfig.getContext(), ownerParams);
        } else {
            OwnerNewTopicActivity.start(CallalinConfig.getContext(), ownerParams);
        }
    }

    /**
     * Shares a tag's page; the type tells the kind of page ("4" a tag, "5" the questions tag).
     */
    public static void shareTag(TagDetailJsonData tag, String type) {
        ShareManager.Params params = new ShareManager.Params();
        params.setShareTitle(tag.getLabelName());
        Map<String, Object> extra = new HashMap<>();
        extra.put("tagId", tag.getTagId());
        extra.put("type", type);
        params.setExtraParameterJson(extra);
        ShareManager.getInstance().share(params);
    }

    /**
     * The page name is a router URL.
     */
    public static void openPage(String pageName) {
        UrlRouter.navigate(pageName);
    }

    /** Opens the community's VIP membership page. */
    public static void openVip() {
        openPage(URL_VIP);
    }

    public static void reset() {
        synchronized (history) {
            history.clear();
        }
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
