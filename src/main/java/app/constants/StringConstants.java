/*
 * Provides fixed label texts for pages and user actions as public static final String fields, with
 * no methods, no shared mutable state and no required call order. Most event labels are text
 * segments joined by ASCII hyphens, running from page to area to action, so a label and the page
 * name it starts with can be matched by prefix. Two fields hold a %s placeholder and must go
 * through String.format before use. Each field is a compile-time constant, so javac copies its
 * text into every class that reads it, and an edited value only reaches those classes once they
 * are recompiled.
 */
package app.constants;

/*
 * Page names and click-event labels.
 */
public class StringConstants {
    /**
     * This field and the seven other TOPIC_DETAIL_MENU_ fields share the prefix "话题详情页-点击菜单-" and
     * differ only in their final segment, so one startsWith check on that prefix selects every
     * topic-detail menu action.
     */
    public static final String TOPIC_DETAIL_MENU_DELETE = "话题详情页-点击菜单-点击删除";
    /**
     * Every HOT_TAB_ label begins with PAGE_HOT_TAB's text "热门tab" plus "-". Here the section
     * "学车小知识" is the second segment, so the prefix "热门tab-学车小知识-" also matches the refresh and
     * topic-click labels further down.
     */
    public static final String HOT_TAB_DRIVING_TIPS_MORE = "热门tab-学车小知识-点击查看更多";
    /**
     * This page name contains no hyphen. Each TAG_PAGE_ label is this text plus "-" and one or two
     * more segments; TAG_PAGE_SUBSCRIBE_CLICK, for example, is "标签页-点击订阅".
     */
    public static final String PAGE_TAG = "标签页";
    /**
     * Publish outcomes come as a pair of constants that share every segment except the last,
     * "发布成功" against "发布失败". The supplement-question, answer-question and post pages follow the
     * same pairing, while the reply list words its pair as "发表回复-成功" and "发表回复-失败".
     */
    public static final String ASK_PAGE_PUBLISH_SUCCESS = "提问页-发布成功";
    public static final String REPLY_LIST_ALL_CONVERSATION_CLICK = "回复列表-全部对话-点击";
    /**
     * All RANK_PAGE_ labels begin with "排行页-", which is PAGE_RANK plus a hyphen. That prefix
     * collects every ranking-page event, and the "车友排行榜页" labels do not start with it.
     */
    public static final String RANK_PAGE_FEED_CLICK = "排行页-信息流-点击";
    public static final String TOPIC_DETAIL_MENU_REPORT = "话题详情页-点击菜单-点击举报";
    public static final String HOT_TAB_EXAM_HELP_MORE = "热门tab-考友求助-点击更多";
    /**
     * PERSONAL_CENTER_QA_ASK_CLICK, further down, is this page name plus "-点击问答-点击提问", which
     * records two nested click steps in one label.
     */
    public static final String PAGE_PERSONAL_CENTER = "个人中心";
    public static final String ASK_PAGE_PUBLISH_FAILED = "提问页-发布失败";
    /**
     * Quoted-reply events go one level deeper than other reply-list events: "回复列表-引用回复-" is
     * followed by the clicked part (author, replied author or content) and then "点击".
     */
    public static final String REPLY_LIST_QUOTE_AUTHOR_CLICK = "回复列表-引用回复-作者-点击";
    public static final String RANK_PAGE_DAILY_CLICK = "排行页-日榜-点击";
    public static final String TOPIC_DETAIL_MENU_FAVORITE = "话题详情页-点击菜单-点击收藏";
    public static final String HOT_TAB_EXAM_HELP_REFRESH = "热门tab-考友求助-点击换一换";
    /**
     * The "1-2" range in this label contains an ASCII hyphen, so splitting it on "-" gives three
     * pieces, "话题详情页", "浏览回复1" and "2页", instead of a page and one action.
     */
    public static final String TOPIC_DETAIL_BROWSE_REPLY_PAGES = "话题详情页-浏览回复1-2页";
    public static final String PAGE_SUPPLEMENT_QUESTION = "补充问题页";
    public static final String REPLY_LIST_QUOTE_REPLIED_AUTHOR_CLICK = "回复列表-引用回复-被回复作者-点击";
    public static final String RANK_PAGE_WEEKLY_CLICK = "排行页-周榜-点击";
    public static final String TOPIC_DETAIL_MENU_SHARE = "话题详情页-点击菜单-点击分享";
    public static final String HOT_TAB_EXAM_HELP_ANSWER_NOW = "热门tab-考友求助-点击立即抢答";
    /**
     * This page name lacks the trailing "页" that the TOPIC_DETAIL_ labels carry, so "话题详情-" is not
     * a prefix of "话题详情页-点赞", and a startsWith match built from this constant misses those events.
     */
    public static final String PAGE_TOPIC_DETAIL = "话题详情";
    public static final String SUPPLEMENT_QUESTION_PUBLISH_SUCCESS = "补充问题页-发布成功";
    /**
     * This label starts with PAGE_COMMENT_DETAIL's "回复详情-", not "回复列表-", so REPLY_LIST_ prefix
     * matches skip it even though "回复列表" appears as its second segment.
     */
    public static final String COMMENT_DETAIL_REPLIED_USER_CLICK = "回复详情-回复列表-被回复人点击";
    public static final String TAG_PAGE_CAR_PICKUP_FILTER = "标签页-提车作业-筛选";
    public static final String TOPIC_DETAIL_MENU_REVERSE_ORDER = "话题详情页-点击菜单-点击倒序";
    public static final String HOT_TAB_CAMPUS_STAR_IMAGE_CLICK = "热门tab-校花校草-点击图片";
    /**
     * Holds exactly the same text as POST_CLICK_CHOOSE_TYPE, so events recorded through either
     * field arrive under one label and cannot be told apart by label alone.
     */
    public static final String POST_CLICK_SELECT_TYPE = "点击发帖-点击发帖选择类型";
    /**
     * This page name and PAGE_TAG_DETAIL_APPLY both start with "标签详情页-", the same prefix as the
     * TAG_DETAIL_ click labels, so a prefix match for those clicks also returns these two page
     * names. The TAG_DETAIL_LIST_ labels are this text plus "-" and further segments.
     */
    public static final String PAGE_TAG_DETAIL_LIST = "标签详情页-列表页";
    public static final String SUPPLEMENT_QUESTION_PUBLISH_FAILED = "补充问题页-发布失败";
    /**
     * SEARCH_PAGE_, SEARCH_ALL_TAB_, SEARCH_QA_TAB_ and SEARCH_USER_TAB_ labels start with "搜索页-".
     * SEARCH_RESULT_, SEARCH_HISTORY_CLICK, SEARCH_HOT_RECOMMEND_CLICK, SEARCH_SUBMIT and
     * SEARCH_ATTEMPT_ONCE start with "搜索-". Neither prefix matches the other family, so "搜索页-搜索"
     * and "搜索-提交搜索" stay separate labels.
     */
    public static final String SEARCH_PAGE_SEARCH = "搜索页-搜索";
    public static final String PAGE_MY_LEVEL = "我的等级页";
    public static final String TOPIC_DETAIL_MENU_OWNER_ONLY = "话题详情页-点击菜单-点击楼主";
    public static final String HOT_TAB_CAMPUS_STAR_LIKE = "热门tab-校花校草-点赞";
    /**
     * The "（1次）" suffix uses full-width parentheses and belongs to the label text.
     * SEARCH_ATTEMPT_ONCE ends the same way, while POST_ADD_TAG_HOT_RECOMMEND_ONCE mixes ASCII
     * "(热门标签)" with full-width "（1次）", so exact comparisons must copy each character form as
     * written.
     */
    public static final String POST_EDIT_TAG_ONCE = "发帖-编辑标签（1次）";
    public static final String PAGE_ANSWER_QUESTION = "回答问题页";
    public static final String SEARCH_PAGE_HOT_WORD_CLICK = "搜索页-热词-点击";
    public static final String MY_LEVEL_PRIVILEGE_CLICK = "我的等级页-等级特权-点击";
    public static final String TOPIC_DETAIL_MENU_APPLY_ESSENCE = "话题详情页-点击菜单-点击申请加精";
    public static final String HOT_TAB_CAMPUS_STAR_MORE = "热门tab-校花校草-点击查看更多";
    public static final String POST_ADD_TAG_CLICK = "发帖-点击添加标签";
    public static final String ANSWER_QUESTION_PUBLISH_SUCCESS = "回答问题页-发布成功";
    public static final String SEARCH_PAGE_HISTORY_CLICK = "搜索页-搜索历史-点击";
    public static final String MY_LEVEL_REFUEL_RECORD_CLICK = "我的等级页-加油记录-点击";
    public static final String TOPIC_DETAIL_MENU_SUPPLEMENT = "话题详情页-点击菜单-点击话题补充";
    /**
     * The "tab" here is lowercase, as in LATEST_TAB_BROWSE and the discover-page labels, while the
     * search, owner-community and featured-tab labels write "Tab". String.equals and startsWith
     * are case-sensitive, so "热门Tab-浏览" would not match this field.
     */
    public static final String HOT_TAB_BROWSE = "热门tab-浏览";
    public static final String TOPIC_LIST_QUOTED_QUESTION_CLICK = "话题列表-点击引用试题";
    public static final String ANSWER_QUESTION_PUBLISH_FAILED = "回答问题页-发布失败";
    public static final String SEARCH_PAGE_HISTORY_CLEAR = "搜索页-搜索历史-清除历史";
    public static final String MY_LEVEL_REFUEL_BUTTON_CLICK = "我的等级页-加油按钮-点击";
    public static final String TOPIC_DETAIL_REPLY_BAR_CLICK = "话题详情页-点击回复条";
    public static final String LATEST_TAB_BROWSE = "最新tab-浏览";
    public static final String TOPIC_LIST_HASHTAG_CLICK = "话题列表-点击#话题#";
    public static final String REPLY_LIST_PUBLISH_SUCCESS = "回复列表-发表回复-成功";
    public static final String SEARCH_PAGE_HISTORY_CLEAR_ITEM = "搜索页-搜索历史-清除单条历史";
    /**
     * Inserts "油量购买" between the button segment and "点击" of MY_LEVEL_REFUEL_BUTTON_CLICK, so the
     * prefix "我的等级页-加油按钮-" matches both the button click and this purchase click.
     */
    public static final String MY_LEVEL_REFUEL_BUY_CLICK = "我的等级页-加油按钮-油量购买-点击";
    public static final String TOPIC_DETAIL_HOT_POST_HEADLINE_CLICK = "话题详情页-点击精彩热帖-头条文章";
    public static final String ALL_QA_TAGS_TAG_CLICK = "全部问答标签-点击问答标签";
    public static final String TOPIC_LIST_PUBLISH_HASHTAG_CLICK = "话题列表-点击发表#话题#";
    public static final String REPLY_LIST_PUBLISH_FAILED = "回复列表-发表回复-失败";
    /**
     * SEARCH_ALL_TAB_ labels extend this tab label with a section segment ending in "版块", then the
     * item, then the action. SEARCH_ALL_TAB_TAG_CLICK, for example, has five segments: page, tab,
     * "标签版块", "标签" and "点击".
     */
    public static final String SEARCH_PAGE_ALL_TAB = "搜索页-综合Tab页";
    /**
     * This scan-page label is also the start of PC_POST_SCAN_LOGIN, so matching only its
     * sub-events needs the trailing hyphen, as in "电脑版发帖-扫码页-". The scan-success labels begin
     * "电脑版发帖-扫码成功页" and fall under neither form.
     */
    public static final String PC_POST_SCAN_PAGE = "电脑版发帖-扫码页";
    public static final String TOPIC_DETAIL_HOT_POST_CLICK = "话题详情页-点击精彩热帖";
    public static final String TAG_PAGE_ALL_USERS_CLICK = "标签页-点击全部用户入口";
    public static final String PAGE_TAG_DETAIL = "标签详情页";
    public static final String PAGE_OWNER_COMMUNITY_HOME = "车主社区首页";
    public static final String ASK_PAGE_QUESTION_TAG_CLICK = "提问页-问题标签-点击";
    public static final String SEARCH_PAGE_QA_TAB = "搜索页-问答Tab页";
    public static final String PC_POST_SCAN_LOGIN = "电脑版发帖-扫码页-扫码登录";
    public static final String TOPIC_DETAIL_RELATED_QA_CLICK = "话题详情页-点击相关问答";
    public static final String TAG_PAGE_SUBSCRIBE_CLICK = "标签页-点击订阅";
    /**
     * A template with one %s for the middle segment: String.format(TAG_DETAIL_CLICK_FORMAT, "X")
     * yields "标签详情页-X-点击". A null argument prints as "null", a missing one throws
     * MissingFormatArgumentException, and an argument containing "-" adds extra segments to the
     * label.
     */
    public static final String TAG_DETAIL_CLICK_FORMAT = "标签详情页-%s-点击";
    public static final String OWNER_COMMUNITY_FEATURED_TAB = "车主社区-精选Tab页";
    public static final String ASK_PAGE_RELATED_MODEL_CLICK = "提问页-相关车型-点击";
    public static final String SEARCH_PAGE_USER_TAB = "搜索页-用户Tab页";
    public static final String PC_POST_SCAN_SUCCESS_PAGE = "电脑版发帖-扫码成功页";
    public static final String TOPIC_DETAIL_RECOMMENDED_CAR_CLICK = "话题详情页-点击求助推荐车辆";
    public static final String TAG_PAGE_UNSUBSCRIBE_CLICK = "标签页-点击取消订阅";
    /**
     * Uses the same placeholder position as TAG_DETAIL_CLICK_FORMAT with "申请弹窗" inserted before
     * "点击". With argument "X" the result is "标签详情页-X-申请弹窗-点击", so both templates filled with the
     * same value share the prefix "标签详情页-X-".
     */
    public static final String TAG_DETAIL_APPLY_DIALOG_CLICK_FORMAT = "标签详情页-%s-申请弹窗-点击";
    public static final String OWNER_COMMUNITY_ZONE_TAB = "车主社区-专区Tab页";
    public static final String PAGE_EXPERTISE_TOPIC = "擅长话题页";
    public static final String SEARCH_ALL_TAB_TAG_CLICK = "搜索页-综合Tab页-标签版块-标签-点击";
    public static final String PC_POST_SCAN_SUCCESS_UPLOAD_IMAGE_CLICK = "电脑版发帖-扫码成功页-上传图片-点击";
    public static final String TOPIC_DETAIL_REPLY_TO_REPLY_CLICK = "话题详情页-点击回复回复";
    public static final String TAG_PAGE_SHARE_CLICK = "标签页-点击分享";
    public static final String TAG_DETAIL_HALL_OF_FAME_CLICK = "标签详情页-达人堂-点击";
    /**
     * Selection labels end in "Tab选中" instead of a click segment, as do FRIEND_RANK_TAB_SELECTED,
     * THEME_AGGREGATE_TAB_SELECTED and RANK_PAGE_TAB_SELECTED. This one shares "车主社区-精选Tab" with
     * OWNER_COMMUNITY_FEATURED_TAB but not that field's final "页".
     */
    public static final String OWNER_COMMUNITY_FEATURED_TAB_SELECTED = "车主社区-精选Tab选中";
    public static final String EXPERTISE_TOPIC_ADD_TAG_CLICK = "擅长话题页-添加标签-点击";
    public static final String SEARCH_ALL_TAB_MORE_TAGS_CLICK = "搜索页-综合Tab页-标签版块-更多标签link-点击";
    public static final String PC_POST_SCAN_SUCCESS_DELETE_IMAGE_CLICK = "电脑版发帖-扫码成功页-已上传图片-删除-点击";
    public static final String TOPIC_DETAIL_REPLY_LIKE = "话题详情页-回复点赞";
    public static final String TAG_PAGE_SHARE_SUCCESS = "标签页-点击分享-分享成功";
    public static final String TAG_DETAIL_PERMISSIONS_CLICK = "标签详情页-查看权限与职责-点击";
    public static final String OWNER_COMMUNITY_ZONE_TAB_SELECTED = "车主社区-专区Tab选中";
    public static final String EXPERTISE_TOPIC_DELETE_TAG_CLICK = "擅长话题页-删除标签-点击";
    public static final String SEARCH_ALL_TAB_QA_CLICK = "搜索页-综合Tab页-问答版块-问答-点击";
    public static final String PC_POST_SCAN_SUCCESS_SYNC_MATERIAL = "电脑版发帖-扫码成功页-同步素材";
    public static final String PAGE_COMMENT_DETAIL = "回复详情";
    public static final String TOPIC_DETAIL_ANSWER_DISLIKE = "话题详情页-回答点踩";
    public static final String TAG_PAGE_EVENT_PREVIEW_CLICK = "标签页-点击活动预热入口";
    public static final String TAG_DETAIL_FRIEND_TAG_CLICK = "标签详情页-友情标签-点击";
    /**
     * QA_PAGE_ labels start with "问答页-", QA_DETAIL_ labels with "问答详情页-" and QA_TAG_PAGE_ labels
     * with "问答标签页-". None of these is a prefix of another, so each family has to be matched on its
     * own.
     */
    public static final String QA_PAGE_EXPERT_ASK_CLICK = "问答页-专家推荐-向TA提问点击";
    public static final String PAGE_INVITE_ANSWER = "邀请回答页";
    public static final String SEARCH_ALL_TAB_QA_USER_CLICK = "搜索页-综合Tab页-问答版块-用户-点击";
    public static final String PAGE_MY_INCOME = "我的收入页";
    public static final String TOPIC_DETAIL_ACCEPT_ANSWER_CLICK = "话题详情页-点击回答采纳";
    /**
     * DISCOVER_FEATURED_ labels sit under "发现页-精选tab-" with lowercase "tab", while FEATURED_TAB_
     * labels start directly with "精选Tab页-". The two families share no prefix, so gathering
     * featured-tab events needs both roots.
     */
    public static final String DISCOVER_FEATURED_SOCIAL_IMAGE_CLICK = "发现页-精选tab-学车交友-点击图片";
    public static final String TAG_DETAIL_LIST_USER_INFO_CLICK = "标签详情页-列表页-用户信息-点击";
    public static final String FEATURED_TAB_BANNER_CLICK = "精选Tab页-Banner点击";
    public static final String INVITE_ANSWER_LIST_INVITE_CLICK = "邀请回答页-邀请列表-邀请-点击";
    public static final String SEARCH_ALL_TAB_MORE_QA_CLICK = "搜索页-综合Tab页-问答版块-更多问答link-点击";
    public static final String MY_INCOME_BANNER_CLICK = "我的收入页-Banner-点击";
    public static final String TOPIC_DETAIL_VOICE_CLICK = "话题详情页-点击语音";
    public static final String DISCOVER_FEATURED_SOCIAL_LIKE = "发现页-精选tab-学车交友-点赞";
    public static final String TAG_DETAIL_LIST_FOLLOW_CLICK = "标签详情页-列表页-关注-点击";
    public static final String FEATURED_TAB_ENTRY_CLICK = "精选Tab页-功能入口点击";
    public static final String INVITE_ANSWER_SEARCH_LIST_INVITE_CLICK = "邀请回答页-搜索列表-邀请-点击";
    public static final String SEARCH_ALL_TAB_USER_CLICK = "搜索页-综合Tab页-用户版块-用户-点击";
    public static final String MY_INCOME_TIPS_CLICK = "我的收入页-Tips-点击";
    public static final String TOPIC_DETAIL_VIDEO_CLICK = "话题详情页-点击视频";
    public static final String DISCOVER_FEATURED_SOCIAL_TITLE_CLICK = "发现页-精选tab-学车交友-点击标题栏";
    public static final String TAG_DETAIL_APPLY_CLICK = "标签详情页-申请-点击";
    public static final String FEATURED_TAB_NOTICE_TIPS_CLICK = "精选Tab页-通知Tips-点击";
    public static final String INVITE_ANSWER_AVATAR_CLICK = "邀请回答页-用户头像-点击";
    public static final String SEARCH_ALL_TAB_USER_FOLLOW_CLICK = "搜索页-综合Tab页-用户版块-关注按钮-点击";
    /**
     * This click belongs to the income page's "我的收入页-" family. The EXCHANGE_CASH_ labels start
     * with PAGE_EXCHANGE_CASH's "兑换零钱页-", so the two families never match each other's prefix.
     */
    public static final String MY_INCOME_EXCHANGE_CASH_CLICK = "我的收入页-兑换零钱-点击";
    public static final String TOPIC_DETAIL_IMAGE_CLICK = "话题详情页-点击图片";
    public static final String DISCOVER_FEATURED_SOCIAL_MY_CIRCLE_CLICK = "发现页-精选tab-学车交友-点击我的圈子";
    public static final String PAGE_TAG_DETAIL_APPLY = "标签详情页-申请页";
    public static final String FEATURED_TAB_CONTENT_ITEM_CLICK = "精选Tab页-内容板块-内容点击";
    public static final String INVITE_ANSWER_SEARCH = "邀请回答页-搜索";
    public static final String SEARCH_ALL_TAB_MORE_USERS_CLICK = "搜索页-综合Tab页-用户版块-更多用户link-点击";
    public static final String MY_INCOME_SHARE_INCOME_CLICK = "我的收入页-晒收入-点击";
    public static final String TOPIC_DETAIL_LIKE_WALL_AVATAR_CLICK = "话题详情页-点击点赞墙头像";
    public static final String DISCOVER_FEATURED_CHAT_H5_CLICK = "发现页-精选tab-小仓侃翻天-点击进入h5详情";
    public static final String TAG_DETAIL_APPLY_DUTY_CLICK = "标签详情页-申请页-职责内容-点击";
    public static final String FEATURED_TAB_CONTENT_LINK_CLICK = "精选Tab页-内容板块-Link点击";
    public static final String QA_DETAIL_TAG_CLICK = "问答详情页-标签-点击";
    public static final String SEARCH_ALL_TAB_TOPIC_FEED_CLICK = "搜索页-综合Tab页-话题版块-信息流-点击";
    public static final String PAGE_EXCHANGE_CASH = "兑换零钱页";
    public static final String TOPIC_DETAIL_LIKE_WALL_CLICK = "话题详情页-点击点赞墙";
    public static final String DISCOVER_FEATURED_CHAT_VOTE_CLICK = "发现页-精选tab-小仓侃翻天-点击投票";
    public static final String TAG_DETAIL_APPLY_SUBMIT = "标签详情页-申请页-提交";
    public static final String FEATURED_TAB_CONTENT_MORE_CLICK = "精选Tab页-内容板块-查看更多点击";
    public static final String QA_DETAIL_ASKER_CLICK = "问答详情页-提问者-点击";
    public static final String SEARCH_ALL_TAB_TOPIC_FEED_SCROLL = "搜索页-综合Tab页-话题版块-信息流-滑动";
    public static final String EXCHANGE_CASH_SUCCESS = "兑换零钱页-兑换成功";
    public static final String TOPIC_DETAIL_LIKE = "话题详情页-点赞";
    public static final String DISCOVER_FEATURED_GUIDE_TOPIC_CLICK = "发现页-精选tab-学车指南-点击话题";
    public static final String FEATURED_TAB_SPECIAL_ITEM_CLICK = "精选Tab页-专题板块-内容点击";
    public static final String QA_DETAIL_THEME_CLICK = "问答详情页-主题-点击";
    public static final String SEARCH_QA_TAB_FEED_CLICK = "搜索页-问答Tab页-信息流-点击";
    public static final String EXCHANGE_CASH_FAILED = "兑换零钱页-兑换失败";
    public static final String TOPIC_DETAIL_REPLY_CLICK = "话题详情页-点击回复";
    public static final String DISCOVER_FEATURED_HOT_HASHTAG_CLICK = "发现页-精选tab-热议话题-点击#话题#";
    public static final String FEATURED_TAB_SPECIAL_LINK_CLICK = "精选Tab页-专题板块-Link点击";
    public static final String QA_DETAIL_INVITE_ANSWER_CLICK = "问答详情页-邀请回答-点击";
    public static final String SEARCH_USER_TAB_FEED_CLICK = "搜索页-用户Tab页-信息流-点击";
    /**
     * "晒收入-点击" ends both this label and MY_INCOME_SHARE_INCOME_CLICK under different page roots,
     * and the share page's own action is SHARE_INCOME_SHARE_NOW_CLICK, under "晒收入页-".
     */
    public static final String EXCHANGE_CASH_SHARE_INCOME_CLICK = "兑换零钱页-晒收入-点击";
    /**
     * The TOPIC_DETAIL_PK_ and TOPIC_LIST_PK_ labels end in the same segments ("点击PK投票", "点击PK车辆",
     * "点击PK查看车辆参数配置") under different page roots, so the last segment alone does not show which
     * page the action came from.
     */
    public static final String TOPIC_DETAIL_PK_VOTE_CLICK = "话题详情页-点击PK投票";
    public static final String DISCOVER_FEATURED_HOT_PUBLISH_HASHTAG_CLICK = "发现页-精选tab-热议话题-点击发表#话题#";
    public static final String FEATURED_TAB_SPECIAL_SCROLL = "精选Tab页-专题板块-滑动";
    public static final String QA_DETAIL_SUPPLEMENT_CLICK = "问答详情页-补充问题-点击";
    public static final String SEARCH_USER_TAB_FOLLOW_CLICK = "搜索页-用户Tab页-关注按钮-点击";
    public static final String QA_DETAIL_INVITE_FRIEND_CLICK = "问答详情页-直接邀请车友-点击";
    public static final String TOPIC_DETAIL_PK_CAR_CONFIG_CLICK = "话题详情页-点击PK查看车辆参数配置";
    public static final String TOPIC_LIST_VIP_LINK_CLICK = "话题列表-点击vip会员链接";
    public static final String FEATURED_TAB_HOT_ITEM_CLICK = "精选Tab页-热门板块-内容点击";
    public static final String QA_DETAIL_ANSWER_CLICK = "问答详情页-回答问题-点击";
    /**
     * Together with "-", this page name starts each USER_HOME_ label, such as "个人主页-关注-点击". It is
     * distinct from PAGE_PERSONAL_CENTER's "个人中心".
     */
    public static final String PAGE_USER_HOME = "个人主页";
    public static final String QA_DETAIL_MORE_RECOMMEND_CLICK = "问答详情页-更多推荐-点击";
    public static final String TOPIC_DETAIL_PK_CAR_CLICK = "话题详情页-点击PK车辆";
    public static final String TOPIC_LIST_TOPIC_CLICK = "话题列表-点击话题";
    public static final String FEATURED_TAB_HOT_LINK_CLICK = "精选Tab页-热门板块-Link点击";
    public static final String QA_DETAIL_RELATED_QA_CLICK = "问答详情页-相关问答-点击";
    public static final String USER_HOME_REPORT_CLICK = "个人主页-举报用户-点击";
    public static final String QA_DETAIL_SERIES_CLICK = "问答详情页-车系模块-点击";
    public static final String QA_DETAIL_SERIES_INQUIRY_CLICK = "问答详情页-车系模块-询价-点击";
    public static final String TOPIC_DETAIL_TAG_CLICK = "话题详情页-点击话题标签";
    public static final String TOPIC_LIST_LIKE = "话题列表-点赞";
    public static final String FEATURED_TAB_HOT_SCROLL = "精选Tab页-热门板块-滑动";
    /**
     * Six TOPIC_DETAIL_BOTTOM_ labels share "话题详情页-底部悬浮-" and differ in the element named next,
     * such as the red packet, the reply input, the reply button, the invite and the share entries.
     */
    public static final String TOPIC_DETAIL_BOTTOM_RED_PACKET_CLICK = "话题详情页-底部悬浮-红包-点击";
    public static final String USER_HOME_FOLLOW_CLICK = "个人主页-关注-点击";
    public static final String PAGE_SHARE_INCOME = "晒收入页";
    public static final String TOPIC_DETAIL_MEDAL_CLICK = "话题详情页-点击勋章icon";
    public static final String TOPIC_LIST_REPLY_CLICK = "话题列表-点击回复";
    public static final String FEATURED_TAB_FEED_CLICK = "精选Tab页-信息流-点击";
    public static final String TOPIC_DETAIL_BOTTOM_REPLY_INPUT_CLICK = "话题详情页-底部悬浮-回复文本框-点击";
    public static final String USER_HOME_UNFOLLOW_CLICK = "个人主页-取消关注-点击";
    public static final String SHARE_INCOME_SHARE_NOW_CLICK = "晒收入页-立即分享-点击";
    /**
     * NEWCOMER_TOPIC_DETAIL_ labels start with "新人报到话题详情-", and the newcomer list labels with
     * "新人报到话题列表-". Neither begins with "话题详情页-" or "话题列表-", so TOPIC_DETAIL_ and TOPIC_LIST_
     * prefix matches leave them out.
     */
    public static final String NEWCOMER_TOPIC_DETAIL_WELCOME_CLICK = "新人报到话题详情-点击撒花欢迎";
    public static final String TOPIC_LIST_TAG_CLICK = "话题列表-点击话题标签";
    public static final String FEATURED_TAB_FEED_SCROLL = "精选Tab页-信息流-滑动";
    public static final String TOPIC_DETAIL_BOTTOM_REPLY_BUTTON_CLICK = "话题详情页-底部悬浮-回复按钮-点击";
    public static final String USER_HOME_MESSAGE_CLICK = "个人主页-私信-点击";
    public static final String PAGE_FRIEND_RANK = "车友排行榜页";
    public static final String NEWCOMER_TOPIC_DETAIL_ASK_CLICK = "新人报到话题详情-点击提问";
    public static final String TOPIC_LIST_PK_CAR_CLICK = "话题列表-点击PK车辆";
    public static final String ZONE_TAB_SERIES_CLICK = "专区Tab页-车系-点击";
    public static final String TOPIC_DETAIL_BOTTOM_INVITE_ANSWER_CLICK = "话题详情页-底部悬浮-邀请回答-点击";
    public static final String PAGE_MY_PROFILE = "我的资料页";
    public static final String FRIEND_RANK_TAB_SELECTED = "车友排行榜页-Tab选中";
    public static final String TOPIC_LIST_MEDAL_CLICK = "话题列表-点击勋章icon";
    public static final String TOPIC_LIST_PK_CAR_CONFIG_CLICK = "话题列表-点击PK查看车辆参数配置";
    public static final String ZONE_TAB_REGION_CLICK = "专区Tab页-地区-点击";
    public static final String TOPIC_DETAIL_BOTTOM_SHARE_CLICK = "话题详情页-底部悬浮-分享-点击";
    public static final String MY_PROFILE_AVATAR_CLICK = "我的资料页-头像-点击";
    public static final String FRIEND_RANK_USER_CLICK = "车友排行榜页-用户-点击";
    public static final String TOPIC_LIST_VOICE_CLICK = "话题列表-点击语音";
    public static final String TOPIC_LIST_PK_VOTE_CLICK = "话题列表-点击PK投票";
    public static final String ZONE_TAB_THEME_CLICK = "专区Tab页-主题-点击";
    /**
     * This share label is also the start of TOPIC_DETAIL_BOTTOM_SHARE_CLICK ("...-分享-点击"), so
     * startsWith on it returns true for both, and only equals counts this event alone.
     */
    public static final String TOPIC_DETAIL_BOTTOM_SHARE = "话题详情页-底部悬浮-分享";
    public static final String MY_PROFILE_NICKNAME_CLICK = "我的资料页-昵称-点击";
    public static final String FRIEND_RANK_TIPS_CLICK = "车友排行榜页-Tips-点击";
    public static final String TOPIC_LIST_VIDEO_CLICK = "话题列表-点击视频";
    /**
     * Holds the same text as TOPIC_LIST_PICTURE_CLICK below, so both fields produce one label.
     */
    public static final String TOPIC_LIST_IMAGE_CLICK = "话题列表-点击图片";
    public static final String ZONE_TAB_HOT_CLICK = "专区Tab页-热门-点击";
    public static final String TOPIC_DETAIL_SHARED_ARTICLE_CLICK = "话题详情页-被分享的文章-点击";
    public static final String MY_PROFILE_GENDER_CLICK = "我的资料页-性别-点击";
    public static final String VIOLATION_LIST_QA_LIST_CLICK = "违章列表页-点击问答列表";
    public static final String TOPIC_LIST_PICTURE_CLICK = "话题列表-点击图片";
    public static final String POST_CLICK_CHOOSE_TYPE = "点击发帖-点击发帖选择类型";
    public static final String ZONE_TAB_RECENT_CLEAR_CLICK = "专区Tab页-最近浏览-清除按钮点击";
    public static final String TOPIC_LIST_SHARED_ARTICLE_CLICK = "话题列表-被分享的文章-点击";
    public static final String MY_PROFILE_OWNER_VERIFY_CLICK = "我的资料页-车主认证-点击";
    /**
     * A single-segment label with no hyphen and no page prefix, like POST_FROM_OTHER_ENTRY,
     * DIANDIAN_CLICK and TAB_BAR_CLICK. Code that splits labels into page and action finds only
     * one piece for these.
     */
    public static final String POST_VIA_PROTOCOL = "木仓协议发帖";
    public static final String NEWCOMER_TOPIC_LIST_WELCOME_CLICK = "新人报到话题列表-点击撒花欢迎";
    public static final String POST_SYNC_TO_COMMUNITY_CLICK = "点击发帖-点击同步到社区";
    public static final String ZONE_TAB_RECENT_CLICK = "专区Tab页-最近浏览-点击";
    public static final String REPLY_LIST_COPY_CLICK = "回复列表-复制-点击";
    public static final String MY_PROFILE_EXPERTISE_CLICK = "我的资料页-擅长话题-点击";
    public static final String POST_FROM_OTHER_ENTRY = "其他入口发帖";
    public static final String NEWCOMER_TOPIC_LIST_ASK_CLICK = "新人报到话题列表-点击提问";
    public static final String QA_TAG_PAGE_POST_CLICK = "问答标签页-点击发帖";
    public static final String ZONE_TAB_RECOMMEND_CLICK = "专区Tab页-猜你喜欢-点击";
    public static final String REPLY_LIST_PUBLISH_DIALOG = "回复列表-发表回复弹窗";
    public static final String MY_PROFILE_REGION_CLICK = "我的资料页-地区-点击";
    public static final String IMAGE_VIEWER_SAVE = "大图-保存图片";
    public static final String NEWCOMER_TOPIC_LIST_TOPIC_CLICK = "新人报到话题列表-点击话题";
    public static final String TAG_PAGE_FRIEND_TAG_CLICK = "标签页-点击友情标签";
    public static final String PAGE_CONTENT_SECTION = "内容板块聚合页";
    public static final String REPLY_LIST_REPLY_CLICK = "回复列表-回复-点击";
    /**
     * The prefix "我的资料页-个人简介-" matches this click but neither PAGE_MY_PROFILE_INTRO ("...-个人简介页")
     * nor MY_PROFILE_INTRO_EDIT ("...-个人简介修改"), whose second segments run on with no hyphen.
     * "我的资料页-个人简介" without the trailing hyphen matches all three.
     */
    public static final String MY_PROFILE_INTRO_CLICK = "我的资料页-个人简介-点击";
    public static final String IMAGE_VIEWER_VIEW_TOPIC = "大图-查看话题";
    public static final String CIRCLE_SECRETS_TOPIC_CLICK = "圈子独家秘笈-点击话题";
    public static final String TAG_PAGE_POST_SUCCESS = "标签页-点击发帖-发帖成功";
    public static final String CONTENT_SECTION_FEED_CLICK = "内容板块聚合页-信息流-点击";
    public static final String REPLY_LIST_DELETE_CLICK = "回复列表-删除-点击";
    public static final String MY_PROFILE_LOGOUT_CLICK = "我的资料页-注销登录-点击";
    /**
     * Begins with "独立标签详情页-", so a startsWith check on "标签详情页-" returns false for it, and it stays
     * outside the TAG_DETAIL_ prefix group.
     */
    public static final String STANDALONE_TAG_DETAIL_BACK_CLICK = "独立标签详情页-点击返回";
    public static final String TOP_NAV_SEARCH_CLICK = "顶部导航-点击搜索";
    public static final String QA_TAG_PAGE_MODULE_CLICK = "问答标签页-点击问答标签模块";
    public static final String CONTENT_SECTION_FEED_SCROLL = "内容板块聚合页-信息流-滑动";
    public static final String REPLY_LIST_REPORT_CLICK = "回复列表-举报-点击";
    public static final String PAGE_MY_PROFILE_INTRO = "我的资料页-个人简介页";
    public static final String DIANDIAN_CLICK = "点击典典";
    public static final String TOP_NAV_MESSAGE_BOX_CLICK = "顶部导航-点击消息盒子";
    public static final String QA_TAG_PAGE_MODULE_MORE_CLICK = "问答标签页-点击问答标签模块更多入口";
    public static final String PAGE_THEME_AGGREGATE = "主题聚合页";
    public static final String REPLY_LIST_ORIGINAL_CLICK = "回复列表-查看原文-点击";
    public static final String MY_PROFILE_INTRO_EDIT = "我的资料页-个人简介修改";
    public static final String SEARCH_RESULT_QA_TAB_CLICK = "搜索-搜索结果-点击问答tab";
    /**
     * "tab栏-" is a prefix of this label only. TAB_BAR_CLICK is written "tab栏点击" with no hyphen, so
     * a match on "tab栏-" does not find it.
     */
    public static final String TAB_BAR_TAG_MANAGE_CLICK = "tab栏-点击标签管理入口";
    public static final String POST_ADD_TAG_HOT_RECOMMEND_ONCE = "发帖-点击添加标签-点击热门推荐(热门标签)（1次）";
    public static final String THEME_AGGREGATE_TAB_BROWSE = "主题聚合页-主题Tab浏览";
    public static final String REPLY_LIST_IMAGE_CLICK = "回复列表-图片-点击";
    public static final String USER_HOME_LIKES_CLICK = "个人主页-获赞-点击";
    public static final String SEARCH_SUBMIT = "搜索-提交搜索";
    public static final String TAB_BAR_CLICK = "tab栏点击";
    public static final String QA_TAG_PAGE_ESSENCE_CLICK = "问答标签页-点击精华知识";
    public static final String THEME_AGGREGATE_TAB_SELECTED = "主题聚合页-Tab选中";
    public static final String REPLY_LIST_LOWEST_PRICE_CLICK = "回复列表-询底价-点击";
    public static final String USER_HOME_HELP_CLICK = "个人主页-帮助-点击";
    public static final String SEARCH_ATTEMPT_ONCE = "搜索-搜索尝试次数（1次）";
    public static final String HOT_TAB_HOT_TAG_CLICK = "热门tab-点击热门标签";
    public static final String QA_TAG_PAGE_SOLVED_CLICK = "问答标签页-点击已解决";
    public static final String THEME_AGGREGATE_TAB_FILTER_CLICK = "主题聚合页-Tab筛选-点击";
    public static final String REPLY_LIST_SERIES_CLICK = "回复列表-车系-点击";
    public static final String POST_BUTTON_CLICK = "发帖按钮-点击";
    public static final String SEARCH_RESULT_MORE_QA_CLICK = "搜索-搜索结果-点击查看更多问答";
    public static final String TAG_PAGE_SCHOOL_RANK_CLICK = "标签页-点击驾校排行榜";
    public static final String QA_TAG_PAGE_UNSOLVED_CLICK = "问答标签页-点击待解决";
    public static final String THEME_AGGREGATE_FEED_CLICK = "主题聚合页-信息流-点击";
    public static final String REPLY_LIST_ACCEPT_ANSWER_CLICK = "回复列表-采纳回答-点击";
    public static final String POST_TYPE_NORMAL_TOPIC_CLICK = "选择发帖类型页-普通话题-点击";
    public static final String SEARCH_RESULT_QA_CLICK = "搜索-搜索结果-点击问答";
    public static final String TAG_PAGE_BRAND_SERIES_CLICK = "标签页-点击查看品牌全部车系";
    public static final String DAILY_STUDY_RANK_VIP_EXCHANGE_CLICK = "每日学习排行榜-点击兑换VIP会员";
    public static final String THEME_AGGREGATE_FEED_SCROLL = "主题聚合页-信息流-滑动";
    public static final String REPLY_LIST_LIKE_CLICK = "回复列表-赞-点击";
    public static final String POST_TYPE_ASK_CLICK = "选择发帖类型页-提问-点击";
    public static final String SEARCH_RESULT_TOPIC_CLICK = "搜索-搜索结果-点击话题";
    public static final String TAG_PAGE_SERIES_CONFIG_CLICK = "标签页-点击查看车系相关配置";
    public static final String VIP_EXCHANGE_RULES_CLICK = "兑换VIP会员服务-点击兑换规则";
    public static final String PAGE_SEARCH = "搜索页";
    /**
     * Together with "-", this page name starts each POST_PAGE_ label, such as "发帖页-发布成功". Other
     * posting labels use different roots ("发帖-", "点击发帖-", "选择发帖类型页-", "发帖按钮-", "电脑版发帖-"), so no
     * single prefix gathers all posting events.
     */
    public static final String PAGE_POST = "发帖页";
    public static final String REPLY_LIST_UNLIKE_CLICK = "回复列表-取消赞-点击";
    public static final String POST_TYPE_ANSWER_CLICK = "选择发帖类型页-回答-点击";
    public static final String SEARCH_RESULT_USER_CLICK = "搜索-搜索结果-点击用户";
    public static final String TAG_PAGE_EVENT_LINK_CLICK = "标签页-点击活动链接";
    public static final String VIP_EXCHANGE_USE_NOW_CLICK = "兑换VIP会员服务-点击立即使用";
    public static final String POST_PAGE_CONTENT_CLICK = "发帖页-文章内容-点击";
    public static final String REPLY_LIST_DISLIKE_CLICK = "回复列表-踩-点击";
    public static final String POST_TYPE_CAR_HELP_CLICK = "选择发帖类型页-选车互助-点击";
    public static final String SEARCH_RESULT_TAG_CLICK = "搜索-搜索结果-点击标签";
    public static final String TAG_PAGE_EVENT_BANNER_CLICK = "标签页-点击活动banner";
    public static final String PERSONAL_CENTER_QA_ASK_CLICK = "个人中心-点击问答-点击提问";
    public static final String POST_PAGE_PC_BUTTON_CLICK = "发帖页-电脑版发帖按钮-点击";
    public static final String REPLY_LIST_UNDISLIKE_CLICK = "回复列表-取消踩-点击";
    public static final String POST_TYPE_CAR_VOTE_CLICK = "选择发帖类型页-车型投票-点击";
    public static final String SEARCH_RESULT_MORE_TAGS_CLICK = "搜索-搜索结果-点击查看更多标签";
    public static final String TAG_PAGE_PINNED_POST_CLICK = "标签页-点击置顶帖";
    public static final String CIRCLE_MEMBERS_COLLEAGUES_CLICK = "圈子成员列表-点击群僚";
    public static final String POST_PAGE_PUBLISH_SUCCESS = "发帖页-发布成功";
    public static final String REPLY_LIST_REPLY_BUTTON_CLICK = "回复列表-回复按钮-点击";
    public static final String POST_TYPE_CAR_PICKUP_CLICK = "选择发帖类型页-提车作业-点击";
    public static final String SEARCH_HISTORY_CLICK = "搜索-点击搜索历史";
    public static final String TAG_PAGE_POST_CLICK = "标签页-点击发帖";
    public static final String CIRCLE_MEMBERS_POKE_CLICK = "圈子成员列表-点击戳ta";
    public static final String POST_PAGE_PUBLISH_FAILED = "发帖页-发布失败";
    public static final String REPLY_LIST_USER_CLICK = "回复列表-用户-点击";
    public static final String POST_PAGE_UPLOAD_IMAGE_CANCEL = "发帖页-上传图片-取消";
    public static final String SEARCH_HOT_RECOMMEND_CLICK = "搜索-点击热门推荐";
    public static final String HOT_TAB_DRIVING_TIPS_TOPIC_CLICK = "热门tab-学车小知识-点击话题";
    /**
     * Together with "-", this lowercase page name gives LATEST_TAB_BROWSE's "最新tab-浏览". A
     * capitalised "Tab" would match neither.
     */
    public static final String PAGE_LATEST_TAB = "最新tab";
    public static final String POST_PAGE_GUIDELINES_CLICK = "发帖页-发帖前必看-点击";
    public static final String REPLY_LIST_MEDAL_CLICK = "回复列表-勋章-点击";
    public static final String PAGE_RANK = "排行页";
    /**
     * The separator before "点击查看详情" is an em dash, not an ASCII hyphen. Splitting this label on
     * "-" therefore leaves it whole, and a prefix match on "发帖成功toast-" does not find it.
     */
    public static final String POST_SUCCESS_TOAST_DETAIL_CLICK = "发帖成功toast—点击查看详情";
    public static final String HOT_TAB_DRIVING_TIPS_REFRESH = "热门tab-学车小知识-点击换一换";
    public static final String PAGE_HOT_TAB = "热门tab";
    /**
     * Together with "-", this page name starts the ASK_PAGE_ labels, such as "提问页-发布成功". The
     * "点击提问" clicks on the personal-centre and newcomer pages are recorded under those pages'
     * roots instead.
     */
    public static final String PAGE_ASK = "提问页";
    public static final String REPLY_LIST_QUOTE_CONTENT_CLICK = "回复列表-引用回复-内容-点击";
    public static final String RANK_PAGE_TAB_SELECTED = "排行页-Tab选中";
}
