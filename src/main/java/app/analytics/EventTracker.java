/*
 * Holds the analytics event labels for the community screens and the static calls that send them,
 * with no instance state. onEvent passes a bare label to SaturnUtils and then writes a debug log.
 * track and trackTagPostClick send a label with two text parameters through StatisticsLogger.
 * trackTagPostClick uses both paths: first StatisticsLogger with the tag's id and type, then
 * onEvent with TAG_PAGE_CLICK_POST, but only when the current activity is a HomeActivity.
 */
package app.analytics;

import cn.callalin.android.core.utils.Logger;

import app.saturn.SaturnUtils;

import android.app.Activity;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.core.home.HomeActivity;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import statistics.StatisticsLogger;

/**
 * Analytics统计相关类
 */

public class EventTracker {

    //所有的统计均以事件的方式统计

    public final static String ACTION_ALL = "所有互动";

    /**
     * Each constant's string value, not its Java name, is the label that onEvent or track sends.
     * Values are sections joined by separators, mostly the full-width "－", sometimes ASCII "-" or
     * "—". Labels that differ only in the separator are different strings, so copy a value exactly
     * when matching it elsewhere. Declarations interleave several page groups, so find related
     * labels by name prefix rather than by position.
     */
    public final static String HOT_CHANNEL = "热门频道";
    public final static String TOPIC_LIST_LIKE = "话题列表－点赞";
    public final static String QA_CHANNEL_CLICK_RELATED_TAG = "问答频道－点击关联标签";
    public final static String TOPIC_DETAIL_REPLY_LIKE = "话题详情页-回复点赞";
    public final static String HOT_CHANNEL_CLICK_BANNER = "热门频道－点击banner";
    public final static String TOPIC_LIST_CLICK_COMMENT = "话题列表－点击评论";
    public final static String QA_CHANNEL_DAILY_ANSWER_CLOSE = "问答频道－每日一答－点击关闭";
    public final static String HOT_CHANNEL_CLICK_HOT_TAG = "热门频道－点击热门标签";
    public final static String TOPIC_LIST_CLICK_AVATAR = "话题列表－点击头像";
    public final static String QA_CHANNEL_DAILY_ANSWER_REFRESH = "问答频道－每日一答－点击换一换";
    public final static String HOT_CHANNEL_CLICK_POST = "热门频道－点击发帖";
    public final static String TOPIC_DETAIL_CLICK_TOPIC_TAG = "话题详情页－点击话题标签";
    public final static String QA_CHANNEL_DAILY_ANSWER_ANSWER_NOW = "问答频道－每日一答－点击立即抢答";
    public final static String HOT_CHANNEL_POST_SUCCESS = "热门频道－点击发帖－发帖成功";
    public final static String TOPIC_DETAIL_CLICK_HOT_TOPIC = "话题详情页－点击精彩热帖";
    public final static String QA_CHANNEL_CLICK_SEARCH = "问答频道－点击搜索";
    public final static String LATEST_CHANNEL = "最新频道";
    /**
     * This value joins its sections with "—", while the other TOPIC_DETAIL_ labels around it use
     * "－".
     */
    public final static String TOPIC_DETAIL_CLICK_HOT_TOPIC_ARTICLE = "话题详情页—点击精彩热帖—文章";
    public final static String CHANNEL_DETAIL_CLICK_SUBSCRIBE = "频道详情页－点击订阅";
    public final static String LATEST_CHANNEL_CLICK_POST = "最新频道－点击发帖";
    public static final String TOPIC_DETAIL_CLICK_LIKE_LIST = "话题详情页－点击点赞列表";
    public static final String CHANNEL_DETAIL_CLICK_ENTER_CLUB = "频道详情页－点击进入车友圈";
    public static final String LATEST_CHANNEL_POST_SUCCESS = "最新频道－点击发帖－发帖成功";
    public static final String TOPIC_DETAIL_COMMENT_SHARE_MOMENTS = "话题详情页－评论条－点击分享到朋友圈";
    /**
     * NORMAL_CHANNEL_CLICK and NORMAL_CHANNEL further down are separate labels. The second is the
     * bare channel name, and the NORMAL_CHANNEL_ constants append an action to that same text.
     */
    public static final String NORMAL_CHANNEL_CLICK = "普通频道－点击";
    public static final String SAME_CITY_TAG = "同城标签";
    public static final String TOPIC_DETAIL_COMMENT_LIKE = "话题详情页－评论条－点赞";
    /**
     * The escaped quotes are part of the value, so the sent label is 车友圈-切换"社区"tab with ASCII
     * quotes. This group uses ASCII "-" between sections.
     */
    public static final String CLUB_SWITCH_COMMUNITY_TAB = "车友圈-切换\"社区\"tab";
    public static final String SAME_CITY_TAG_CLICK_POST = "同城标签－点击发帖";
    public static final String TOPIC_DETAIL_COMMENT_CLICK_COMMENT = "话题详情页－评论条－点击评论";
    public static final String CLUB_CLICK_PROFILE_AVATAR = "车友圈-点击个人中心头像";
    public static final String SAME_CITY_TAG_POST_SUCCESS = "同城标签－点击发帖－发帖成功";
    public static final String TOPIC_DETAIL_CLICK_COMMENT = "话题详情页－点击评论";
    public static final String CLUB_CLICK_MESSAGE_BOX = "车友圈-点击消息盒子";
    public static final String SAME_CITY_CHANNEL_SWITCH_CITY = "同城频道－点击切换城市";
    public static final String TOPIC_DETAIL_CLICK_REPLY = "话题详情页－点击回复";
    public static final String COMMUNITY_TAB_CLICK_SERIES = "社区tab-点击车系";
    public static final String SAME_CITY_CHANNEL_SWITCH_CITY_SELECT = "同城频道－点击切换城市－选择城市";
    public static final String TOPIC_DETAIL_CLICK_AVATAR = "话题详情页－点击头像";
    public static final String COMMUNITY_TAB_CLICK_BRAND = "社区tab-点击品牌";
    public static final String SAME_SCHOOL_TAG = "同驾校标签";
    public static final String QA_DETAIL_CLICK_RELATED_QA = "问答详情页-相关问答-点击";
    public static final String COMMUNITY_TAB_CLICK_THEME = "社区tab-点击主题";
    public static final String SAME_SCHOOL_TAG_CLICK_POST = "同驾校标签－点击发帖";
    /**
     * CLICK_POST is the root label of a chain. Each CLICK_POST_X adds one section, X_PUBLISH adds
     * the publish-button step and X_SUCCESS adds the success step, so one flow can send up to
     * three distinct labels.
     */
    public static final String CLICK_POST = "点击发帖";
    public static final String COMMUNITY_TAB_CLICK_HISTORY = "社区tab-点击浏览记录";
    /**
     * Constants named PAGE_ share the value prefix 车友圈页面：, with a full-width colon, followed by
     * the page and optional sub-page sections.
     */
    public static final String PAGE_TOPIC_DETAIL = "车友圈页面：话题详情页";
    public static final String SAME_SCHOOL_TAG_POST_SUCCESS = "同驾校标签－点击发帖－发帖成功";
    public static final String CLICK_POST_TOPIC = "点击发帖－点击话题";
    public static final String COMMUNITY_TAB_CLEAR_HISTORY = "社区tab-点击清除浏览记录";
    public static final String SAME_SCHOOL_CHANNEL_SELECT_SCHOOL_UNSET = "同驾校频道－选择所在驾校（未）";
    public static final String CLICK_POST_QUESTION = "点击发帖－点击提问";
    public static final String COMMUNITY_TAB_CLEAR_HISTORY_CONFIRM = "社区tab-点击清除浏览记录-确定";
    public static final String SAME_SCHOOL_CHANNEL_SELECT_SCHOOL_UNSET_CHOOSE = "同驾校频道－选择所在驾校（未）－选择驾校";
    public static final String CLICK_POST_ANSWER = "点击发帖－点击回答";
    public static final String COMMUNITY_TAB_CLEAR_HISTORY_CANCEL = "社区tab-点击清除浏览记录-取消";
    public static final String SAME_SCHOOL_CHANNEL_SWITCH_SCHOOL = "同驾校频道－点击切换驾校";
    public static final String CLICK_POST_HELP = "点击发帖－点击求助";
    public static final String QA_DETAIL_ANSWER_DISLIKE = "问答详情页-回答点踩";
    public static final String SAME_SCHOOL_CHANNEL_SWITCH_SCHOOL_SELECT = "同驾校频道－点击切换驾校－选择驾校";
    public static final String CLICK_POST_PK = "点击发帖－点击PK";
    public static final String QA_DETAIL_ANSWER_LIKE = "问答详情页-回答点赞";
    public static final String NORMAL_CHANNEL = "普通频道";
    public static final String CLICK_POST_REVIEW = "点击发帖－点击口碑";
    public static final String PROFILE_CLICK_FOLLOWING = "个人中心－点击关注的人";
    public static final String NORMAL_CHANNEL_CLICK_POST = "普通频道－点击发帖";
    public static final String CLICK_POST_CAR_PICKUP = "点击发帖－点击提车作业";
    public static final String PROFILE_CLICK_FANS = "个人中心－点击我的粉丝";
    public static final String NORMAL_CHANNEL_POST_SUCCESS = "普通频道－点击发帖－发帖成功";
    public static final String CLICK_POST_TOPIC_PUBLISH = "点击发帖－点击话题－点击发帖发布";
    public static final String PROFILE_CLICK_FOLLOW = "个人中心－点击关注";
    public static final String NORMAL_CHANNEL_CLICK_HOTTEST = "普通频道－点击最热";
    public static final String CLICK_POST_QUESTION_PUBLISH = "点击发帖－点击提问－点击发帖发布";
    public static final String PROFILE_CLICK_UNFOLLOW = "个人中心－点击取消关注";
    public static final String NORMAL_CHANNEL_CLICK_LATEST = "普通频道－点击最新";
    public static final String CLICK_POST_HELP_PUBLISH = "点击发帖－点击求助－点击发帖发布";
    public static final String PROFILE_CLICK_PRIVATE_MESSAGE = "个人中心－点击私信";
    public static final String PAGE_CHANNEL_MANAGE = "车友圈页面：频道管理";
    public static final String NORMAL_CHANNEL_CLICK_SAME_CITY = "普通频道－点击同城";
    public static final String CLICK_POST_PK_PUBLISH = "点击发帖－点击PK－点击发帖发布";
    public static final String BRAND_TAG_PAGE_CLICK_BUNDLE = "品牌标签页-点击捆绑引流";
    public static final String PAGE_CHANNEL_MANAGE_SAME_SERIES = "车友圈页面：频道管理－同车系";
    public static final String NORMAL_CHANNEL_CLICK_RELATED_TAG = "普通频道－点击关联标签";
    public static final String CLICK_POST_TOPIC_SUCCESS = "点击发帖－点击话题－发布成功";
    public static final String SERIES_TAG_PAGE_CLICK_BUNDLE = "车系标签页-点击捆绑引流";
    public static final String PAGE_CHANNEL_MANAGE_SAME_PRICE = "车友圈页面：频道管理－同价位";
    public static final String NORMAL_CHANNEL_CLICK_EXPERT_HALL = "普通频道－点击达人堂";
    public static final String CLICK_POST_QUESTION_SUCCESS = "点击发帖－点击提问－发布成功";
    public static final String BRAND_CHANNEL_CLICK_QA = "品牌频道－点击问答";
    public static final String PAGE_CHANNEL_MANAGE_MORE = "车友圈页面：频道管理－更多频道";
    /**
     * trackTagPostClick sends this label through onEvent. Its value uses "－", so it is not the
     * same string as the literal that method sends through StatisticsLogger.
     */
    public static final String TAG_PAGE_CLICK_POST = "标签页－点击发帖";
    public static final String CLICK_POST_HELP_SUCCESS = "点击发帖－点击求助－发布成功";
    public static final String PAGE_CHANNEL_MANAGE_SEARCH = "车友圈页面：频道管理－搜索频道";
    public static final String TAG_PAGE_CLICK_POST_SUCCESS = "标签页－点击发帖－发帖成功";
    public static final String CLICK_POST_PK_SUCCESS = "点击发帖－点击PK－发布成功";
    public static final String PAGE_CLUB_ALL_VIEWS = "车友圈页面：车友圈所有浏览";
    public static final String EXPERT_HALL_CLICK_CHANNEL_MANAGE = "达人堂－点击频道管理";
    public static final String POST_CLICK_ADD_TAG = "发帖－点击添加标签";
    public static final String SERIES_CHANNEL_CLICK_QA = "车系频道－点击问答";
    public static final String PAGE_CLUB_HOME = "车友圈页面：车友圈首页";
    public static final String NORMAL_CHANNEL_CLICK_PINNED_FOLD = "普通频道－点击置顶折叠栏";
    /**
     * The parenthesised parts, including （1次）, are inside the value and are sent verbatim as part
     * of the label.
     */
    public static final String POST_ADD_TAG_CLICK_HOT = "发帖－点击添加标签－点击热门推荐(热门标签)（1次）";
    /**
     * This value uses "—" after toast, unlike the "－" used by most other labels.
     */
    public static final String POST_SUCCESS_TOAST_CLICK_DETAIL = "发帖成功toast—点击查看详情";
    public static final String PAGE_HOT_CHANNEL = "车友圈页面：热门频道";
    public static final String NORMAL_CHANNEL_CLICK_PINNED_TOPIC = "普通频道－点击置顶帖";
    public static final String POST_ADD_TAG_CLICK_RECENT = "发帖－点击添加标签－点击最近使用（1次）";
    public static final String MEDAL_WALL_OWNER = "勋章墙-主人态";
    public static final String PAGE_LATEST_CHANNEL = "车友圈页面：最新频道";
    public static final String QA_CHANNEL = "问答频道";
    public static final String COMMENT_NORMAL_TOPIC = "评论普通帖";
    public static final String MEDAL_WALL_VISITOR = "勋章墙-访客态";
    public static final String PAGE_SAME_CITY_CHANNEL = "车友圈页面：同城频道";
    public static final String QA_CHANNEL_CLICK_UNSOLVED = "问答频道－点击未解决";
    public static final String COMMENT_QA_TOPIC = "评论问答帖";
    public static final String CLUB_CLICK_MEDAL_ICON = "车友圈-点击勋章icon";
    public static final String PAGE_SAME_SCHOOL_CHANNEL = "车友圈页面：同驾校频道";
    public static final String QA_CHANNEL_CLICK_SOLVED = "问答频道－点击已解决";
    public static final String COMMENT_WISH_TOPIC = "评论许愿帖";
    public static final String TOPIC_DETAIL_CLICK_MEDAL_ICON = "话题详情页-点击勋章icon";
    public static final String PAGE_SAME_SCHOOL_CHANNEL_UNSET = "车友圈页面：同驾校频道（未）";
    public static final String QA_CHANNEL_CLICK_MY_QA = "问答频道－点击我的问答";
    public static final String COMMENT_HELP_TOPIC = "评论求助帖";
    public static final String PROFILE_CLICK_MEDAL_ICON = "个人中心-点击勋章icon";
    public static final String PAGE_TAG = "车友圈页面：标签页";
    public static final String WISH_CHANNEL_CLICK_LATEST_WISH = "许愿频道－点击最新许愿";
    public static final String COMMENT_PK_TOPIC = "评论PK帖";
    public static final String MEDAL_WALL_CLICK_MEDAL = "勋章墙-点击勋章";
    public static final String PAGE_EXPERT_HALL = "车友圈页面：达人堂";
    public static final String WISH_CHANNEL_CLICK_LATEST_FULFILLED = "许愿频道－点击最新还愿";
    public static final String NORMAL_TOPIC_LIKE = "普通帖－点赞";
    public static final String MEDAL_WALL_OWNER_CLICK_SORT = "主人态勋章墙-点击排序按钮";
    public static final String PAGE_TOPIC_DETAIL_NORMAL = "车友圈页面：话题详情页－普通帖";
    public static final String WISH_CHANNEL_CLICK_MY_WISH = "许愿频道－点击我的许愿";
    public static final String HELP_TOPIC_LIKE = "求助帖－点赞";
    /**
     * The curly quotes “ ” are part of the value and are different characters from the escaped
     * ASCII quotes in CLUB_SWITCH_COMMUNITY_TAB.
     */
    public static final String MEDAL_WALL_VISITOR_CLICK_MY_WALL = "访客态勋章墙-点击“我的勋章墙”";
    public static final String PAGE_TOPIC_DETAIL_HELP = "车友圈页面：话题详情页－求助帖";
    public static final String WISH_CHANNEL_CLICK_WISH = "许愿频道－点击许愿";
    public static final String PK_TOPIC_LIKE = "PK帖－点赞";
    public static final String MEDAL_WALL_CLICK_MEDAL_OBTAIN = "勋章墙-点击勋章-去获取";
    public static final String PAGE_TOPIC_DETAIL_PK = "车友圈页面：话题详情页－PK帖";
    public static final String CHANNEL_MANAGE_DELETE = "频道管理－删除频道";
    public static final String COMMENT_NORMAL_TOPIC_LIKE = "评论普通帖－点赞";
    public static final String MEDAL_WALL_OBTAIN_OPEN_H5 = "勋章墙-点击勋章-去获取-成功跳转H5页";
    public static final String PAGE_QA_DETAIL = "车友圈页面：问答详情页";
    public static final String CHANNEL_MANAGE_ADD = "频道管理－添加频道";
    public static final String COMMENT_HELP_TOPIC_LIKE = "评论求助帖－点赞";
    public static final String PAGE_POST = "车友圈页面：发帖";
    public static final String CHANNEL_MANAGE_ADD_SAME_SERIES = "频道管理－添加频道－同车系";
    public static final String COMMENT_PK_TOPIC_LIKE = "评论PK帖－点赞";
    public static final String MEDAL_WALL_OBTAIN_OPEN_NATIVE = "勋章墙-点击勋章-去获取-成功跳转原生页";
    public static final String PAGE_POST_ADD_TAG = "车友圈页面：发帖－添加标签";
    public static final String CHANNEL_MANAGE_ADD_SAME_PRICE = "频道管理－添加频道－同价位";
    public static final String TOPIC_DETAIL_QA_ANSWER_LIKE = "话题详情页－问答回答点赞";
    public static final String PROFILE_AVATAR_PENDANT_BUTTON = "个人中心-头像-去挂件页按钮";
    public static final String PAGE_POST_ADD_TAG_SEARCH = "车友圈页面：发帖－添加标签－搜索标签";
    public static final String CHANNEL_MANAGE_ADD_SAME_BRAND = "频道管理－添加频道－同品牌";
    public static final String PK_TOPIC_VOTE = "PK帖－投票";
    public static final String PAGE_SEARCH_RESULT = "车友圈页面：搜索－搜索结果页";
    public static final String CHANNEL_MANAGE_ADD_RECOMMENDED = "频道管理－添加频道－推荐频道";
    public static final String IMAGE_VIEWER_SAVE = "大图－保存图片";
    public static final String PAGE_SEARCH = "车友圈页面：搜索";
    public static final String PAGE_SEARCH_RESULT_USER = "车友圈页面：搜索－搜索结果页－用户";
    public static final String CHANNEL_MANAGE_ADD_MORE = "频道管理－添加频道－更多频道";
    public static final String IMAGE_VIEWER_VIEW_TOPIC = "大图－查看话题";
    public static final String PAGE_SEARCH_RESULT_CHANNEL = "车友圈页面：搜索－搜索结果页－频道";
    public static final String CHANNEL_MANAGE_MORE_CLICK_SEARCH = "频道管理－更多频道－点击搜索";
    public static final String TOPIC_LIST_CLICK_PK_CAR = "话题列表－点击PK车辆";
    public static final String PAGE_SEARCH_RESULT_TAG = "车友圈页面：搜索－搜索结果页－标签";
    /**
     * TAG_PAGE_POST_SUCCESS and TAG_PAGE_CLICK_POST_SUCCESS hold different strings, one without
     * the 点击发帖 section, so they count as separate events.
     */
    public static final String TAG_PAGE_POST_SUCCESS = "标签页－发帖成功";
    public static final String TOPIC_DETAIL_CLICK_PK_CAR = "话题详情页－点击PK车辆";
    public static final String CAR_PICKUP_POST = "提车作业发帖";
    public static final String PAGE_ACTIVITY_CHANNEL = "车友圈页面：活动频道";
    public static final String TAG_PAGE_CLICK_SHARE = "标签页－点击分享";
    public static final String SEARCH_RESULT_CLICK_QA = "搜索－搜索结果－点击问答";
    /**
     * This success label uses "—" before its last section, while CAR_PICKUP_POST above it has no
     * separator.
     */
    public static final String CAR_PICKUP_POST_SUCCESS = "提车作业发帖—发帖成功";
    public static final String CLUB_CLICK_SEARCH = "车友圈－点击搜索";
    public static final String TAG_PAGE_SHARE_SUCCESS = "标签页－点击分享－分享成功";
    public static final String SEARCH_RESULT_CLICK_MORE_QA = "搜索－搜索结果－点击查看更多问答";
    public static final String STANDALONE_CHANNEL_DETAIL_CLICK_BACK = "独立频道详情页-点击返回";
    public static final String CLUB_SWITCH_CHANNEL = "车友圈－切换频道";
    public static final String TOPIC_LIST_CLICK_TOPIC_TAG = "话题列表－点击话题标签";
    public static final String SEARCH_RESULT_CLICK_QA_TAB = "搜索－搜索结果－点击问答tab";
    public static final String AVATAR_PENDANT_PAGE = "头像挂件页";

    /**
     * Sends two events for one tag-page post click, through two loggers. For example, a tag with
     * id 5 and type 2 opened from HomeActivity gives logEvent("标签页-点击发帖", "5", "2") and then
     * onEvent(TAG_PAGE_CLICK_POST). If tagDetailJsonData is null, the getter call throws inside
     * the try. The catch prints the stack trace and the method still reaches the activity check,
     * so only the first event is lost.
     */
    public static void trackTagPostClick(TagDetailJsonData tagDetailJsonData) {
        try {
            // The literal uses an ASCII "-" where TAG_PAGE_CLICK_POST has "－", so the two loggers
            // receive different label text. String.valueOf turns whatever the getters return into
            // text, and a null object becomes the text null.
            StatisticsLogger.logEvent("标签页-点击发帖", String.valueOf(tagDetailJsonData.getTagId()), String.valueOf(tagDetailJsonData.getTagType()));
        } catch (Exception e) {
            // Any exception from the getters or from logEvent is printed and swallowed here, so
            // the HomeActivity branch below always runs.
            e.printStackTrace();
        }

        // The current activity can be null, for example when no screen is in front, and then the
        // second event is skipped.
        Activity activity = CallalinConfig.getCurrentActivity();
        if (activity != null) {
            // instanceof also matches subclasses of HomeActivity. On any other screen only the
            // StatisticsLogger event above is sent.
            if (activity instanceof HomeActivity) {
                onEvent(TAG_PAGE_CLICK_POST);
            }
        }
    }

    /**
     * 车友圈Event统计
     */
    public static void onEvent(String label) {
        // Only the label reaches SaturnUtils, with no ids or extra parameters. There is no try
        // here, so an exception from SaturnUtils propagates to the caller and the debug log below
        // is skipped.
        SaturnUtils.onEvent(label);

        // Written after the send and under the tag SaturnEvent, so filtering on that tag shows
        // each label that was sent, for example "onEvent: 热门频道" for HOT_CHANNEL.
        Logger.d("SaturnEvent", "onEvent: " + label);
    }

    /**
     * A click in a club's tag: the event is the label, the club and tag ids go with it.
     */
    public static void track(String clubId, String tagId, String label) {
        // The argument order is rearranged: the label moves to the front and the ids follow. For
        // example, track("12", "34", HOT_CHANNEL) becomes logEvent(HOT_CHANNEL, "12", "34").
        // Unlike trackTagPostClick there is no try/catch, so a failure in logEvent reaches the
        // caller.
        StatisticsLogger.logEvent(label, clubId, tagId);
    }

}
