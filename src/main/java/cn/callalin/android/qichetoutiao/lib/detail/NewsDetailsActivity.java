/*
 * Shows a single article page whose body is a NewsDetailView hosted as the top header of a
 * CommentListView, with a title bar, bottom toolbar and optional floating video player. Intent
 * extras are read into fields by initData, initView wires the views, and onCreate sets the layout
 * and status bar and posts deferred setup tasks. An article is fetched by loadArticle through
 * loadCarService, which runs CarServiceLoadTask on a background executor with articleCallback; a
 * loaded article is handed to onArticleLoaded, which binds it to the detail view, the author
 * section and the toolbar. Comment-count callbacks keep commentCount, the toolbar badge and the
 * cache in step. Much setup runs through ToastUtils.post/postDelayed tasks, and the isDestroyed
 * flag makes late callbacks return early.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import app.cache.ArticleCacheDb;
import data.PreferenceHelper;
import data.ShareManager;

import topics.NewsTopicManager;
import app.news.topics.SubscribeButtonBase;

import moon.AppContext;

import commentstyle.CommentStyleHelper;

import util.Analytics;
import newsdetail.ArticleDataCallback;
import newsdetail.BackToAppListener;
import newsdetail.CarServiceLoadTask;
import newsdetail.CommentButtonListener;
import newsdetail.DataCallback;
import newsdetail.DeferredInitTask;
import newsdetail.FollowClickCallback;
import newsdetail.InitDetailViewTask;
import newsdetail.JokeClickListener;
import newsdetail.LoadingClickListener;
import app.detail.NewsDetailListener;
import newsdetail.PageFinishedTask;
import newsdetail.PostCreateTask;
import newsdetail.PostDelayedLoadTask;
import newsdetail.PostDelayedRefreshTask;
import newsdetail.PostInitViewTask;
import newsdetail.SaveArticleTask;
import newsdetail.ScrollListener;
import newsdetail.ShareButtonListener;
import sharecallback.ShareCallback;
import newsdetail.TitleClickListener;
import newsdetail.VideoPlayFragment;
import newsdetail.WeMediaClickListener;
import newsdetail.WeMediaProfileTask;

import videoplayer.VideoPlayerManager;

import target.AppTarget;

import image.ImageLoader;

import cn.callalin.android.share.callalin_share_sdk.resource.ShareResource;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.comment.api.data.CommentListJsonData;
import cn.callalin.android.comment.common.CommentListView;
import cn.callalin.android.comment.common.CommentListener;
import cn.callalin.android.comment.common.DataType;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.message.view.MessageCenterEntryView;
import cn.callalin.android.qichetoutiao.lib.BaseActivity;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;
import cn.callalin.android.qichetoutiao.lib.photo.PhotoActivity;
import cn.callalin.android.qichetoutiao.lib.util.EventUtil;
import cn.callalin.android.qichetoutiao.lib.util.GuideHelper;
import cn.callalin.android.qichetoutiao.lib.tordaria.TordaRiaPageActivity;
import cn.callalin.android.qichetoutiao.lib.widget.NewsDetailsToolBar;
import cn.callalin.android.video.VideoEntity;
import cn.callalin.android.video.VideoPlayInfo;
import cn.callalin.android.video.manager.PlayState;
import cn.callalin.android.video.widgets.CallalinVideoView;

import com.alibaba.fastjson.JSONObject;

import stat.PageStatListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.ActivityLauncher;
import ui.ThemeHelper;
import ui.UiHelper;

import session.SessionManager;

import cn.callalin.android.core.config.BackgroundExecutor;

/**
 * The activity is its own click listener, comment listener and page-stat source, and is passed to
 * NewsDetailView as its data provider in onArticleLoaded.
 */
public class NewsDetailsActivity extends BaseActivity implements
        NewsDetailsToolBar.OnToolbarActionListener,
        CommentListener,
        NewsDetailListener,
        CallalinVideoView.OnCloseListener,
        PageStatListener {
    /**
     * Article type levels; loadState starts at TYPE_BASIC, and getArticleType falls back to
     * TYPE_BASIC while no article has been loaded.
     */
    public static final int TYPE_BASIC = 1;
    public static final int TYPE_EXTENDED = 2;
    public static final int TYPE_ADVANCED = 3;
    public static final int TYPE_PREMIUM = 4;

    /**
     * Keys and request codes shared with callers; of these, only KEY_FOR_MAICHE_BIND is read in
     * initData, where only the int value 1 turns the bind mode on.
     */
    public static final String USER_CHOOSE_KEY = "toutiao_user_choose";
    public static final long DEFAULT_ARTICLE_ID = 555555555L;
    public static final String VOTE_LIST_INFO_KEY = "vote_list_info__";
    public static final String EXTRA_URL_KEY = "__toutiao_extra_url__";
    /**
     * Long extra holding the article id; initData reads it first, and a non-empty "articleId"
     * string extra or a data URI later overrides it.
     */
    public static final String EXTRA_ARTICLE_ID = "qc_extra_article_id";
    public static final String EXTRA_COMMENT_COUNT = "qc_extra_comment_count";
    public static final String EXTRA_CATEGORY_ID = "qc_extra_category_id";
    /**
     * Name of the calling app; trackEntryAndShowBackButton uses it to decide whether to show the
     * back-to-app banner and to name its events.
     */
    public static final String KEY_APP_NAME = "toutiao__key_from_app_name";

    public static final long REFRESH_DELAY_MS = 300L;
    /**
     * Preference keys for the night-mode guide: how many times it has been shown and when it was
     * last shown, both read and written in onPageFinished.
     */
    public static final String KEY_NIGHT_GUIDE_SHOWN = "has_show_night_mode_guide";
    public static final String KEY_NIGHT_GUIDE_TIME = "has_show_night_mode_guide_time";

    public static final String ACTION_EDIT_CONTENT = "cn.callalin.android.qichetoutiao.EDIT.CONTENT";
    public static final String KEY_EDIT_CONTENT = "cn.callalin.android.qichetoutiao.KEY.NAME.EDIT.CONTENT";
    public static final String KEY_EDIT_CHANNEL_ID = "cn.callalin.android.qichetoutiao.KEY.NAME.EDIT.CHANNELID";
    public static final String KEY_FOR_MAICHE_BIND = "__key_for_maiche_bind__";
    public static final int REQUEST_CODE_ONE = 1;
    public static final String ACTION_DOWNLOAD_IMAGE = "cn.callalin.android.qichetoutiao.download_one_image";

    /**
     * Extras written by putJiakaoDisplayTime and markJiakaoCollection; the collection extra is
     * always set to 1 by both.
     */
    public static final String EXTRA_JIAKAO_DISPLAY_TIME = "toutiao_from_jiakao_display_time";
    public static final String EXTRA_DATA_FOR_JIAKAO = "cn.callalin.android.qichetoutiao.data_for_jiakao";
    public static final String EXTRA_JIAKAO_COLLECTION = "toutiao_from_jiakao_collection";

    public static final String EXTRA_TITLE_NAME = "toutiao__key_title_name__";

    /**
     * 通过参数判断是否为搞笑模式
     */
    public static final String EXTRA_IS_JOKE = "toutiao__key_is_joke";

    /**
     * Entry channel, copied into openFrom and reported by getProperties, which substitutes "app"
     * when it is empty.
     */
    public static final String EXTRA_OPEN_FROM = "toutiao__key_open_from";
    public static final String EXTRA_IS_JOKE_IN_TOUTIAO = "toutiao__key_is_joke_in_toutiao";
    /**
     * 通过参数判断是否为汽车品牌故事
     */
    public static final String EXTRA_IS_BRAND_STORY = "toutiao__key_is_brand_story";
    /**
     * Light-config mode flag and its Serializable payload; initView passes the payload to two
     * fragments when it is present.
     */
    public static final String EXTRA_IS_LIGHT_CONFIG = "toutiao__key_is_light_config";
    public static final String EXTRA_LIGHT_CONFIG_DATA = "toutiao__key_light_config_data";

    public static final int SOURCE_ONE = 1;

    /**
     * isSpecialArticleId compares against exactly entries 0 and 1, so a longer array needs that
     * method changed as well.
     */
    public static final long[] SPECIAL_ARTICLE_IDS = {414035L, 414036L};

    /**
     * Text in the no-network panel; a click on it clears the cached article and reloads it.
     */
    public TextView noNetMessageView;
    public CommentListView commentListView;    // 评论列表view
    public NewsDetailsToolBar toolBar;
    public View titleBarRootView;

    // 搞笑模块
    public boolean isJokeMode;
    public boolean isJokeInToutiao;
    public boolean isBrandStory;                   //是否为品牌故事
    public boolean isLightConfig;
    /**
     * Reset to 0 by initData and raised by refresh() and by every loaded article; the joke "next"
     * button stops fetching once it reaches 10.
     */
    public int jokeRetryCount;

    /**
     * Author section in the title bar, filled by showTordaRiaInfo once the author profile arrives.
     */
    public View tordaRiaContainer;
    public ArticleEntity article;
    public long articleId;
    public String categoryId;
    public View titleBarRightContainer;
    public int commentCount;
    public View askPriceView;  // 询价按钮
    public SubscribeButtonBase tordaRiaFollowPresenter;
    /**
     * Created by initDetailView and null before then, which is why every forwarding method checks
     * it for null.
     */
    public NewsDetailView newsDetailView;
    public ViewGroup fullscreenContainer;
    public boolean isForMaicheBind;
    public VideoPlayFragment videoFragment;
    /**
     * Web custom view currently placed in fullscreenContainer; non-null means web fullscreen is
     * active, and FullscreenChromeClient uses that to reject a second view.
     */
    public View mCustomView;
    public String openFrom;
    public long startTime;
    public int statusBarColor;
    public View titleView;
    /**
     * Author id taken from the loaded profile; handleTordaRiaClick acts only when it is positive.
     */
    public long tordaRiaId;
    /**
     * Set in onDestroy; onPageFinished, showTordaRiaInfo and subscribe return early while it is
     * true.
     */
    public boolean isDestroyed = false;
    public int loadState = TYPE_BASIC;
    /**
     * With backToLastAppShown, decides whether finish() calls UiHelper.handleFinish; forceFinish
     * makes the call happen even while the banner is shown.
     */
    public boolean forceFinish = false;
    public boolean backToLastAppShown = false;

    /**
     * List scroll state, written only through the static setters below and read back through
     * getLastPosition and getScrollOffset.
     */
    public int firstVisibleItem = 1;
    public int lastPosition = 0;
    public int scrollOffset = 0;

    public boolean followPending = false;

    /**
     * Built at field initialisation with this activity, so both exist before onCreate;
     * releaseResources clears articleCallback.
     */
    public AbsListView.OnScrollListener scrollListener = new ScrollListener(this);
    public DataCallback<ArticleEntity> articleCallback = new ArticleDataCallback(this);


    /**
     * Builds the message-center entry as a square whose side is the title-bar height. Clearing the
     * container first means a repeated call replaces the entry instead of stacking a second one.
     * The UiHelper variant is used when running inside Toutiao or when the resource flag asks for
     * the custom icon; otherwise the stock MessageCenterEntryView is added.
     */
    private void addMessageCenterEntry() {
        ViewGroup container = (ViewGroup) findViewById(R.id.container_for_message);
        container.setVisibility(View.VISIBLE);
        container.removeAllViews();

        boolean needCustomMessageEntry = getResources().getBoolean(R.bool.toutiao__detail_show_defined_message_center_icon);
        boolean toutiao = OpenWithToutiaoManager.isInToutiao(getApplication());

        int px = getResources().getDimensionPixelSize(R.dimen.core__title_bar_height);
        if (toutiao || needCustomMessageEntry) {
            View view = UiHelper.createMessageEntryView(R.drawable.message__red_dot_in_toutiao_lib, null,
                    R.color.message_bell_tint_color_gray);
            container.addView(view, new ViewGroup.LayoutParams(px, px));
        } else {
            View view = new MessageCenterEntryView(this);
            container.addView(view, new ViewGroup.LayoutParams(px, px));
        }
    }

    private void postDelayedLoad() {
        // Runs PostDelayedLoadTask after 200 ms; onClick uses it when the joke supply is
        // exhausted.
        ToastUtils.postDelayed(new PostDelayedLoadTask(this), 200);
    }

    /**
     * 统计用户打开文章详情页面,
     * 由其他App唤起时展现返回按钮
     */
    private void trackEntryAndShowBackButton() {
        // Page-view events are logged on every entry, whether or not the banner is shown.
        EventUtil.onEvent("文章-文章详情-浏览量总PV");
        EventUtil.deleteCacheKey("文章-文章详情-独立用户总UV");

        String appName = getIntent().getStringExtra(KEY_APP_NAME);
        // The banner needs a non-empty caller name that differs from this app's own name, and the
        // page must be running inside Toutiao.
        if (StringUtils.isNotEmpty(appName) && !"车友头条".equals(appName)
                && OpenWithToutiaoManager.isInToutiao(NewsDetailsActivity.this)) {
            EventUtil.onEvent(appName + "唤起次数");
            EventUtil.deleteCacheKey(appName + "唤起次数UV");

            TextView tvBack2App = (TextView) findViewById(R.id.back_2_last_app);
            if (tvBack2App != null) {
                tvBack2App.setVisibility(View.VISIBLE);
                tvBack2App.setText("点击查看更多精彩头条内容");
                // Recorded before the click listener is set so that finish() skips
                // UiHelper.handleFinish while the banner is on screen.
                backToLastAppShown = true;
                tvBack2App.setOnClickListener(new BackToAppListener(this, appName));

                // 需要给评论列表单独加一下边距
                if (commentListView == null) {
                    // The list may not be bound yet, because initDetailView can run later, so it
                    // is looked up here on demand.
                    commentListView = (CommentListView) findViewById(R.id.news_details_comment);
                }
                // Pushes the comment list down by 20 dp plus one title-bar height so the banner
                // doesn't cover its top; nothing changes unless the params support margins.
                if (commentListView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) commentListView.getLayoutParams()).topMargin
                            = UiHelper.getPxByDipReal(20)
                            + getResources().getDimensionPixelSize(R.dimen.core__title_bar_height);
                }
            }
        }
    }

    /**
     * Copies the article author's id into both the hot-comment config and the main comment config,
     * then refreshes the adapter only if at least one config was present. It is called from both
     * initDetailView and onArticleLoaded, so whichever of the two runs second finds both the
     * article and the list.
     */
    private void updateCommentAuthor() {
        if (article != null && commentListView != null) {
            boolean needNotifyChange = false;
            if (commentListView.getCommentHotView() != null
                    && commentListView.getCommentHotView().getCommentConfig() != null) {
                commentListView.getCommentHotView().getCommentConfig().setAuthorId(article.getAuthorMcId());
                needNotifyChange = true;
            }
            if (commentListView.getCommentConfig() != null) {
                commentListView.getCommentConfig().setAuthorId(article.getAuthorMcId());
                needNotifyChange = true;
            }
            if (needNotifyChange && commentListView.getAdapter() != null) {
                commentListView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * 初始化文章详情视图
     */
    private void initDetailView() {
        // Uses the list found by trackEntryAndShowBackButton when it has already looked it up,
        // otherwise finds it here.
        if (commentListView == null) {
            commentListView = (CommentListView) findViewById(R.id.news_details_comment);
        }
        // A fresh detail view becomes the list's top header on each call, and the scroll listener
        // is attached to the list.
        newsDetailView = new NewsDetailView(this);
        newsDetailView.setTitleBarAskPrice(askPriceView);
        newsDetailView.setIsForMaicheBind(isForMaicheBind);
        commentListView.setTopHeader(newsDetailView);
        commentListView.setOnScrollListener(scrollListener);
        // Lets the web content's fullscreen video take over fullscreenContainer.
        newsDetailView.setChromeClient(new FullscreenChromeClient());

        // Styles the main list and the hot-comment view using the article id and the status-bar
        // colour chosen in onCreate.
        CommentStyleHelper.apply(commentListView, articleId, -1000, statusBarColor, this);

        CommentStyleHelper.apply(commentListView.getCommentHotView(), articleId, statusBarColor, this);
        updateCommentAuthor();

        // The rest of the setup runs 32 ms later in InitDetailViewTask.
        ToastUtils.postDelayed(new InitDetailViewTask(this), 32);
    }

    /**
     * 买车绑定时打开自媒体
     */
    private boolean handleTordaRiaClick() {
        // Only in bind mode with a known author id: opens the target through AppContext when it
        // can be launched, otherwise opens the author page. Returning true tells subscribe not to
        // run the follow action.
        if (isForMaicheBind && (tordaRiaId > 0L)) {
            if (AppContext.getInstance().canLaunch(CallalinConfig.getContext(), new AppTarget("moon410", 1, 2))) {
                AppContext.getInstance().launch(CallalinConfig.getContext(), new AppTarget("moon410", 1, 2));
            } else {
                TordaRiaPageActivity.launch(tordaRiaId, "detail");
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only on API level 16 when the model, lowercased with spaces removed, is one of the
     * listed names or contains "huawei"; for example "MI 2S" becomes "mi2s" and matches. onCreate
     * then skips the hardware-acceleration window flag. Any exception while reading the model
     * gives false.
     */
    private boolean needsWindowFlagWorkaround() {
        try {
            if (Build.VERSION.SDK_INT != 16) {
                return false;
            }
            String model = Build.MODEL;
            if (StringUtils.isEmpty(model)) {
                return false;
            }
            model = model.toLowerCase().replaceAll(" ", "");
            return model.equals("mi2a") || model.equals("mi1s") || model.equals("mi2s")
                    || model.equals("mi-oneplus") || model.equals("mi2sc")
                    || model.equals("mi1sc") || model.contains("huawei");
        } catch (Exception ignored) {
        }
        return false;
    }

    private void postDelayedRefresh() {
        // Runs PostDelayedRefreshTask after 500 ms, once onArticleLoaded has bound the article.
        ToastUtils.postDelayed(new PostDelayedRefreshTask(this), 500);
    }

    /**
     * 绑定标题点击事件
     */
    private void bindTitleClick() {
        // The click target is the title's parent, so taps anywhere in that area reach
        // TitleClickListener along with the title view.
        View parent = (View) findViewById(R.id.title_bar_title).getParent();
        View titleView = parent.findViewById(R.id.title_bar_title);
        if (parent != null) {
            parent.setOnClickListener(new TitleClickListener(this, titleView));
        }
    }

    /**
     * Called when the web page finishes; after destroy it does nothing, and a toast appears only
     * in debug builds.
     */
    public void onPageFinished() {
        if (isDestroyed) {
            return;
        }
        if (CallalinConfig.isDebug()) {
            ToastUtils.showToast("onPageFinished");
        }
        if (newsDetailView != null) {
            newsDetailView.onPageFinished();
        }

        // Post-load work in PageFinishedTask runs 100 ms later.
        ToastUtils.postDelayed(new PageFinishedTask(this), 100);

        // The night guide appears only when night mode is supported, it has been shown fewer than
        // 2 times, and at least 432,000,000 ms (120 hours) have passed since the last showing. The
        // stored time defaults to 0, so the first check always passes the time test.
        if (OpenWithToutiaoManager.isNightModeSupported(CallalinConfig.getContext())
                && PreferenceHelper.getInt(KEY_NIGHT_GUIDE_SHOWN) < 2
                && System.currentTimeMillis() - PreferenceHelper.getLong(KEY_NIGHT_GUIDE_TIME, 0L) >= 432000000L) {

            int[] size = {234, 225};
            int[] margin = {10, 10};
            // The guide image is 234 by 225 and sits at the share button's bottom-right with 10
            // and 10 margins.
            new GuideHelper().showOnActivity(NewsDetailsActivity.this, R.drawable.toutiao__theme_night_guide,
                    size, toolBar.getShareBtn(), GuideHelper.AlignType.BOTTOM_RIGHT, margin, null);

            // Raising the count and stamping the time caps the guide at two showings, at least 120
            // hours apart.
            PreferenceHelper.putInt(KEY_NIGHT_GUIDE_SHOWN,
                    PreferenceHelper.getInt(KEY_NIGHT_GUIDE_SHOWN) + 1);
            PreferenceHelper.putLong(KEY_NIGHT_GUIDE_TIME, System.currentTimeMillis());
        }
    }

    public static int getLastPosition(NewsDetailsActivity activity) {
        return activity.lastPosition;
    }

    /**
     * Does nothing until an article is loaded. The map carries the id and title for the share
     * analytics, and the builder carries the link, the default items, the event name and the
     * report label.
     */
    private void doShare() {
        if (article == null) {
            return;
        }

        Map<String, String> data = new HashMap<>();
        data.put("articleId", articleId + "");
        data.put("articleTitle", Analytics.getTitle(article));

        ShareManager.ShareBuilder shareBuilder = ShareManager.ShareBuilder.create()
                .setArticleId(articleId)
                .setShowExtraActions(true)
                .setArticle(article);

        shareBuilder.shareResource = Analytics.getShareResource(article);
        shareBuilder.shareItems = ShareManager.defaultShareItems();
        shareBuilder.shareUrl = article.getShareLink();
        shareBuilder.source = "detail";
        shareBuilder.eventName = "文章-文章详情-功能键";
        shareBuilder.reportText = "举报";

        shareBuilder.shareUrl = article.getShareLink();

        // The author entry in the share panel is offered only when the article has a positive
        // author id.
        if (article.getTordaRiaId() != null && article.getTordaRiaId() > 0) {
            shareBuilder.showTordaRia = true;
            shareBuilder.tordaRiaId = article.getTordaRiaId();
            shareBuilder.tordaRiaAvatar = article.getTordaRiaAvatar();
        } else {
            shareBuilder.showTordaRia = false;
        }
        if (OpenWithToutiaoManager.isNightModeSupported(this)) {
            shareBuilder.showNightMode = true;
        }
        new ShareManager().share(shareBuilder, data, new ShareCallback(this));
    }

    public static AbsListView.OnScrollListener getScrollListener(NewsDetailsActivity activity) {
        return activity.scrollListener;
    }

    /**
     * True in any of the four special modes: joke, light config, brand story, or joke inside
     * Toutiao.
     */
    @Override
    public boolean isLoading() {
        return isJokeMode || isLightConfig || isBrandStory || isJokeInToutiao;
    }

    public boolean isPageDestroyed() {
        return isDestroyed;
    }

    @Override
    public boolean isSelected() {
        return isJokeInToutiao;
    }

    /**
     * True for the two special article ids or whenever running inside Toutiao.
     */
    @Override
    public boolean isVisible() {
        if (isSpecialArticleId(articleId) || OpenWithToutiaoManager.isInToutiao(CallalinConfig.getContext())) {
            return true;
        }
        return false;
    }

    public void refreshDetailView() {
        if (newsDetailView != null) {
            newsDetailView.refreshDetailView();
        }
    }

    /**
     * In joke mode the bottom toolbar is hidden; the joke button appears only outside Toutiao,
     * which keeps this in line with initData, where joke mode is never on inside Toutiao.
     */
    public void showJokeButton() {
        if (toolBar != null) {
            toolBar.setVisibility(View.GONE);
        }

        View jokeButton = findViewById(R.id.toutiao__to_joke);
        if (jokeButton != null) {
            if (OpenWithToutiaoManager.isInToutiao(NewsDetailsActivity.this)) {
                jokeButton.setVisibility(View.GONE);
            } else {
                jokeButton.setVisibility(View.VISIBLE);
                jokeButton.setOnClickListener(new JokeClickListener(this));
            }
        }
    }

    @Override
    public void refresh() {
        jokeRetryCount++;
    }

    public void setTopOffset(int offset) {
        if (newsDetailView != null) {
            newsDetailView.setTopOffset(offset);
        }
    }

    public void setBottomOffset(int offset) {
        if (newsDetailView != null) {
            newsDetailView.setBottomOffset(offset);
        }
    }

    public void postDeferredInit() {
        // Queues DeferredInitTask without a delay, so it runs after the current message finishes.
        ToastUtils.post(new DeferredInitTask(this));
    }

    public static CommentListView getCommentListView(NewsDetailsActivity activity) {
        return activity.commentListView;
    }

    @Override
    public boolean hasMore() {
        return isJokeMode;
    }

    @Override
    public int getCount() {
        return commentCount;
    }

    // 根据竖屏或横屏的状态,显隐titleBar
    @Override
    public void setFullScreen(boolean inFull) {
        if (inFull) {
            UiHelper.enterFullScreen(getWindow());
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            titleBarRootView.setVisibility(View.GONE);
        } else {
            titleBarRootView.setVisibility(View.VISIBLE);
            UiHelper.exitFullScreen(getWindow());
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public static boolean isActivityDestroyed(NewsDetailsActivity activity) {
        return activity.isDestroyed;
    }

    public static void initDetailViewFor(NewsDetailsActivity activity) {
        activity.initDetailView();
    }

    public static void shareArticleOf(NewsDetailsActivity activity) {
        activity.doShare();
    }

    /**
     * UiHelper.handleFinish is skipped only when the back-to-app banner is shown and forceFinish
     * is false.
     */
    @Override
    public void finish() {
        if (!backToLastAppShown || forceFinish) {
            UiHelper.handleFinish(getApplication());
        }
        super.finish();
    }

    public long getArticleId() {
        return articleId;
    }

    public int getArticleType() {
        return article != null ? article.getType() : TYPE_BASIC;
    }

    @Override
    public Map<String, Object> getProperties() {
        JSONObject properties = new JSONObject();
        properties.put("bizId", articleId);
        if (StringUtils.isEmpty(openFrom)) {
            openFrom = "app";
        }
        properties.put("channel", openFrom);
        Map<String, Object> pageDuration = new HashMap<>();
        pageDuration.put("pageDuration", properties);
        return pageDuration;
    }

    @Override
    public ShareResource<String> getShareResource() {
        return Analytics.getShareResource(article);
    }

    @Override
    public String getShareTitle() {
        if (article == null) {
            return "车友头条";
        }
        return Analytics.getTitle(article);
    }

    @Override
    public String getShareImageUrl() {
        return null;
    }

    /**
     * Replaces the share icon with the "more" drawable, so the share button opens the full share
     * panel; the comment button gets a listener bound to this toolbar.
     */
    private void bindToolBarActions(NewsDetailsToolBar toolBar) {
        ImageView btnShare = toolBar.getShareBtn();
        btnShare.setOnClickListener(new ShareButtonListener(this));
        btnShare.setImageResource(R.drawable.toutiao__news_bottom_more);

        toolBar.getBtnComment().setOnClickListener(new CommentButtonListener(this, toolBar));
    }

    public static NewsDetailsToolBar getToolBar(NewsDetailsActivity activity) {
        return activity.toolBar;
    }

    public static void updateCommentAuthorOf(NewsDetailsActivity activity) {
        activity.updateCommentAuthor();
    }

    /**
     * Handles fullscreen video requested by the web page: the video view moves into
     * fullscreenContainer in landscape, and the comment list is hidden until the view is
     * dismissed. customViewCallback holds the page's callback so it can be told when the view is
     * hidden.
     */
    class FullscreenChromeClient extends WebChromeClient {
        public CustomViewCallback customViewCallback;

        public FullscreenChromeClient() {
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // The two-argument form forwards to the three-argument form with orientation 0; that
            // method ignores the orientation and always forces landscape.
            onShowCustomView(view, 0, callback);
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            // Only one custom view at a time: a second request is dismissed at once through its
            // own callback, and the current one stays.
            if (getCustomView(NewsDetailsActivity.this) != null) {
                callback.onCustomViewHidden();
                return;
            }
            // Window and orientation change first, then the view is added and recorded, so
            // onHideCustomView can later find it in mCustomView.
            UiHelper.enterFullScreen(getWindow());
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getFullscreenContainer(NewsDetailsActivity.this).addView(view);
            setCustomView(NewsDetailsActivity.this, view);
            customViewCallback = callback;
            getFullscreenContainer(NewsDetailsActivity.this).setVisibility(View.VISIBLE);
            getFullscreenContainer(NewsDetailsActivity.this).bringToFront();
            getCommentListView(NewsDetailsActivity.this).setVisibility(View.GONE);
        }

        @Override
        public void onHideCustomView() {
            // Nothing to hide when no custom view is recorded, which also makes a repeated hide a
            // no-op.
            if (getCustomView(NewsDetailsActivity.this) == null) {
                return;
            }
            UiHelper.exitFullScreen(getWindow());
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // Hide steps mirror the show steps in reverse: remove the view, clear mCustomView,
            // hide the container and bring back the list.
            getCustomView(NewsDetailsActivity.this).setVisibility(View.GONE);
            getFullscreenContainer(NewsDetailsActivity.this).removeView(getCustomView(NewsDetailsActivity.this));
            setCustomView(NewsDetailsActivity.this, null);
            getFullscreenContainer(NewsDetailsActivity.this).setVisibility(View.GONE);
            getCommentListView(NewsDetailsActivity.this).setVisibility(View.VISIBLE);
            // Any exception from the page's callback is swallowed so the hide still completes.
            try {
                customViewCallback.onCustomViewHidden();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Static accessor pair for mCustomView; FullscreenChromeClient uses them, and the setter
     * returns the value it stored.
     */
    public static View getCustomView(NewsDetailsActivity activity) {
        return activity.mCustomView;
    }
    public static View setCustomView(NewsDetailsActivity activity, View mCustomView) {
        activity.mCustomView = mCustomView;
        return mCustomView;
    }

    /**
     * Static accessors returning the given activity's fields unchanged.
     */
    public static ViewGroup getFullscreenContainer(NewsDetailsActivity activity) {
        return activity.fullscreenContainer;
    }
    public static View getTordaRiaContainer(NewsDetailsActivity activity) {
        return activity.tordaRiaContainer;
    }
    public static boolean isFollowPending(NewsDetailsActivity activity) {
        return activity.followPending;
    }
    public static SubscribeButtonBase getTordaRiaPresenter(NewsDetailsActivity activity) {
        return activity.tordaRiaFollowPresenter;
    }
    public static int getScrollOffset(NewsDetailsActivity activity) {
        return activity.scrollOffset;
    }
    public static View getTitleBarRightContainer(NewsDetailsActivity activity) {
        return activity.titleBarRightContainer;
    }
    public static View getTitleView(NewsDetailsActivity activity) {
        return activity.titleView;
    }
    public static void showLoadingOf(NewsDetailsActivity activity) {
        activity.showLoading();
    }
    public static void postDelayedLoadOf(NewsDetailsActivity activity) {
        activity.postDelayedLoad();
    }
    public static boolean handleTordaRiaClickOf(NewsDetailsActivity activity) {
        return activity.handleTordaRiaClick();
    }

    /**
     * Matches only the first two entries of SPECIAL_ARTICLE_IDS.
     */
    public static final boolean isSpecialArticleId(long articleId) {
        return (articleId == NewsDetailsActivity.SPECIAL_ARTICLE_IDS[0]) || (articleId == NewsDetailsActivity.SPECIAL_ARTICLE_IDS[1]);
    }

    @Override
    public void onLoginSuccess(Intent data) {

    }

    /**
     * Static setters that store the value and return it, like an assignment expression.
     */
    public static boolean setFollowPending(NewsDetailsActivity activity, boolean followPending) {
        return activity.followPending = followPending;
    }

    public static boolean setForceFinish(NewsDetailsActivity activity, boolean inFull) {
        return activity.forceFinish = inFull;
    }

    public static void loadArticleOf(NewsDetailsActivity activity, long articleId) {
        activity.loadArticle(articleId);
    }

    /**
     * Does nothing after destroy; in bind mode the author click takes over, otherwise the current
     * follow presenter subscribes when one exists.
     */
    public void subscribe() {
        if (isDestroyed) {
            return;
        }
        if (handleTordaRiaClick()) {
            return;
        }
        if (tordaRiaFollowPresenter != null) {
            tordaRiaFollowPresenter.subscribe();
        }
    }

    /**
     * 加载文章.
     * @param articleId
     */
    private void loadArticle(long articleId) {

            loadCarService(articleId);
    }

    /**
     * Always adds FLAG_ACTIVITY_NEW_TASK, since the context comes from CallalinConfig and not from
     * a calling activity; the flag and title extras select brand-story mode in initData and
     * initView.
     */
    public static void launchBrandStory(long articleId, String titleName) {
        ContextWrapper context = CallalinConfig.getContext();
        Intent intent = new Intent(context, NewsDetailsActivity.class);
        intent.putExtra(EXTRA_IS_BRAND_STORY, true);
        intent.putExtra(EXTRA_TITLE_NAME, titleName);
        intent.putExtra(EXTRA_ARTICLE_ID, articleId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same as launchBrandStory, but it also passes the Serializable payload that initView hands to
     * the light-config fragments.
     */
    public static void launchLightConfig(long articleId, String titleName, Serializable lightConfigData) {
        ContextWrapper context = CallalinConfig.getContext();
        Intent intent = new Intent(context, NewsDetailsActivity.class);
        intent.putExtra(EXTRA_IS_LIGHT_CONFIG, true);
        intent.putExtra(EXTRA_TITLE_NAME, titleName);
        intent.putExtra(EXTRA_ARTICLE_ID, articleId);
        intent.putExtra(EXTRA_LIGHT_CONFIG_DATA, lightConfigData);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 把视频播放器的fragment移除
     */
    public void removeVideoFragment() {
        if (videoFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(videoFragment)
                    .commitAllowingStateLoss();
            VideoPlayerManager.release();
        }
    }

    public static NewsDetailView getNewsDetailView(NewsDetailsActivity activity) {
        return activity.newsDetailView;
    }

    /**
     * 设置firstVisibleItem在list中的数值
     */
    public static int setFirstVisibleItem(NewsDetailsActivity activity, int firstVisibleItem) {
        return activity.firstVisibleItem = firstVisibleItem;
    }

    /**
     * 设置lastPosition在list中的数值
     */
    public static int setLastPosition(NewsDetailsActivity activity, int lastPosition) {
        return activity.lastPosition = lastPosition;
    }

    /**
     * 设置scrollOffset在list中的数值
     */
    public static int setScrollOffset(NewsDetailsActivity activity, int scrollOffset) {
        return activity.scrollOffset = scrollOffset;
    }

    /**
     * Opens a link in HTML5Activity with its title bar shown.
     */
    public static void openHtmlPage(Context context, String link) {
        HtmlExtra.Builder builder = new HtmlExtra.Builder();
        builder.setShowTitleBar(true);
        builder.setUrl(link);
        HTML5Activity.start(context, builder.build());
    }

    /**
     * Order matters here: the article is stored before updateCommentAuthor and bindTitleClick, and
     * articleId is taken from the article, so the id the server returns replaces the requested
     * one. The author profile load and the delayed refresh start only after the detail view is
     * bound. A null article shows an error title and closes the page.
     */
    private void onArticleLoaded(ArticleEntity article) {
        if (article != null) {
            jokeRetryCount++;
            this.article = article;
            updateCommentAuthor();
            articleId = this.article.getArticleId();
            bindTitleClick();
            newsDetailView.setDataProvider(this);
            newsDetailView.bindArticle(article, categoryId);
            loadTordaRiaInfo(article);
            postDelayedRefresh();
            // In the app with the checked package name and with a user logged in, the user's id is
            // appended to the share link after a fragment marker; the contains check keeps a
            // reload from appending it twice.
            if (OpenWithToutiaoManager.isCurrentApp(getApplication(), "cn.callalin.android.parallelvehicle")) {
                AuthUser user = AccountManager.getInstance().getCurrentUser();
                if (user != null && StringUtils.isNotEmpty(this.article.getShareLink())
                        && !this.article.getShareLink().contains("#from=pingxing&pxvip=")) {
                    this.article.setShareLink(this.article.getShareLink() + "#from=pingxing&pxvip=" + user.getCallalinId());
                }
            }
            // The toolbar gets the final share link, including any appended marker, replacing the
            // empty link set in initView.
            toolBar.setArticleId(articleId, 1, this.article.getShareLink(), this.article.getAuthorMcId());
            return;
        }
        setTitleAsync("非常抱歉，暂时无法查看此文章。");
        finish();
    }

    public static void onArticleLoadedOf(NewsDetailsActivity activity, ArticleEntity article) {
        activity.onArticleLoaded(article);
    }

    /**
     * An empty profile goes straight to showTordaRiaInfo(null); otherwise WeMediaProfileTask
     * fetches it on the CallalinConfig executor.
     */
    private void loadTordaRiaInfo(ArticleEntity article) {
        String tordaRiaProfile = article.getTordaRiaProfile();
        if (StringUtils.isEmpty(tordaRiaProfile)) {
            showTordaRiaInfo(null);
            return;
        }
        CallalinConfig.execute(new WeMediaProfileTask(this, tordaRiaProfile));
    }

    /**
     * Can be reached after an async profile load, so it returns early once the page is destroyed.
     * The previous follow presenter is destroyed before a new one is bound to the same action
     * view, so only one presenter drives that button. The author id is saved for
     * handleTordaRiaClick, and the avatar and name share one click listener.
     */
    private void showTordaRiaInfo(TordaRiaInfo info) {
        if (isDestroyed) {
            return;
        }
        if (info == null) {
            titleBarRightContainer.setVisibility(View.VISIBLE);
            tordaRiaContainer.setVisibility(View.INVISIBLE);
            return;
        }
        titleBarRightContainer.setVisibility(View.VISIBLE);
        tordaRiaContainer.setVisibility(View.INVISIBLE);
        ImageView avatarView = (ImageView) tordaRiaContainer.findViewById(R.id.t_we_media_icon);
        ImageLoader.displayImage(info.avatar, avatarView, ImageLoader.optionsForSize(avatarView.getLayoutParams().width));
        TextView nameView = (TextView) tordaRiaContainer.findViewById(R.id.t_we_media_name);
        nameView.setText("" + info.name);
        TextView actionView = (TextView) tordaRiaContainer.findViewById(R.id.t_we_media_action);
        if (tordaRiaFollowPresenter != null) {
            tordaRiaFollowPresenter.destroy();
        }
        tordaRiaId = info.tordaRiaId;
        tordaRiaFollowPresenter = new SubscribeButtonBase(actionView, this, 4, info.tordaRiaId.longValue(), "detail",
                new FollowClickCallback(this, actionView));
        WeMediaClickListener clickListener = new WeMediaClickListener(this);
        avatarView.setOnClickListener(clickListener);
        nameView.setOnClickListener(clickListener);
    }

    public static void showTordaRiaInfoOf(NewsDetailsActivity activity, TordaRiaInfo info) {
        activity.showTordaRiaInfo(info);
    }

    /**
     * 点击播放视频.
     *
     * @param articleId    文章id
     * @param videoList    视频实体数据集合
     */
    public void playVideos(long articleId, List<VideoEntity> videoList) {
        EventUtil.onEvent("文章-文章详情-视频内容-点击播放总次数");

        VideoPlayInfo videoInfo = null;

        if (CollectionUtils.isNotEmpty(videoList)) {
            videoInfo = new VideoPlayInfo();
            videoInfo.videos = new ArrayList<>();
            videoInfo.videos.addAll(videoList);
            videoInfo.videoLength = 0;
            videoInfo.articleId = articleId;
            // The intent's category is used when positive; a value of 0 or below, except -1, falls
            // back to the article's category. For example, 0 becomes the article's category, while
            // -1 stays -1.
            videoInfo.categoryId = ActivityLauncher.parseLong(categoryId);
            if (article != null) {
                if (videoInfo.categoryId <= 0 && videoInfo.categoryId != -1) {
                    videoInfo.categoryId = article.getCategoryId();
                }
            }
        } else if (article != null) {
            videoInfo = Analytics.parseVideoPlayInfo(article.getMediaContent(), article.getTitle());
        }

        if (videoInfo == null) {
            return;
        }

        videoFragment = VideoPlayFragment.newInstance(
                videoInfo, false, false,
                true, null);
        getSupportFragmentManager().beginTransaction()
                .replace(
                        R.id.frame_article_top_float_video,
                        videoFragment)
                .commitAllowingStateLoss();
    }

    private void exitPage() {
        NewsDetailsActivity.this.finish();
    }

    /**
     * Hides the no-network panel and shows the loading view, whose click is handled by
     * LoadingClickListener.
     */
    private void showLoading() {
        findViewById(R.id.news_details_no_net).setVisibility(View.GONE);
        View loadingView = findViewById(R.id.news_details_loading);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setOnClickListener(new LoadingClickListener(this));
    }

    /**
     *  启动文章详情页
     * @param articleId 文章id
     */
    public static void launch(long articleId) {
        ContextWrapper context = CallalinConfig.getContext();
        Intent intent = new Intent(context, NewsDetailsActivity.class);
        intent.putExtra(EXTRA_ARTICLE_ID, articleId);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public boolean commentInCurrentPage() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the toolbar once the base class has handled them.
        toolBar.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The visible video fragment gets the first chance to consume Back; if it doesn't, Back closes
     * the video instead of the page, and the page closes only when no video is visible.
     */
    @Override
    public void onBackPressed() {
        if (videoFragment != null && videoFragment.isVisible()) {
            if (videoFragment.handleBackPressed()) {
                return;
            }
        }

        if (videoFragment != null && videoFragment.isVisible()) {
            removeVideoFragment();
        } else {
            exitPage();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The window flag has to be set before super.onCreate and setContentView; the listed API
        // 16 devices skip it.
        if (!needsWindowFlagWorkaround()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        super.onCreate(bundle);

        // The colour is replaced by the title-bar background colour only when the MIUI dark-mode
        // resource flag is on and the theme is currently dark.
        statusBarColor = getResources().getColor(R.color.toutiao__detail_status_bar_bg);
        boolean nightMode = false;
        if (getResources().getBoolean(R.bool.show_dark_model_in_article_detail_with_miui)) {
            nightMode = ThemeHelper.isDarkMode();
            if (nightMode) {
                statusBarColor = getResources().getColor(R.color.toutiao__title_bar_news_detail_background_color);
            }
        }

        setUseBaseLayout(false);
        setContentView(R.layout.toutiao__activity_news_details);
        setStatusBarColor(statusBarColor);

        // PostCreateTask receives the night-mode result and runs after onCreate returns, once the
        // message entry and entry tracking below are done.
        ToastUtils.post(new PostCreateTask(this, nightMode));
        addMessageCenterEntry();

        // 监测用户点击路径
        trackEntryAndShowBackButton();
        setSwipeBackEnabled(true);
        SessionManager.getInstance().onDetailCreated();
    }

    @Override
    public void onDestroy() {
        // The first visible list position and the header's top are stored on the article before
        // views are torn down, then saved by SaveArticleTask on the executor.
        if (article != null && commentListView != null && newsDetailView != null) {
            article.firstPosition = commentListView.getListView().getFirstVisiblePosition();
            article.scrollY = newsDetailView.getTop();
            CallalinConfig.execute(new SaveArticleTask(this));
        }

        super.onDestroy();
        toolBar.onDestroy();

        // Async callbacks such as showTordaRiaInfo, onPageFinished and subscribe check this flag
        // and do nothing after destroy.
        isDestroyed = true;
        if (newsDetailView != null) {
            newsDetailView.onDestroy();
        }
        // Remaining teardown: the topic manager stops, UiHelper cleans up, the follow presenter is
        // destroyed and PhotoActivity releases its state.
        NewsTopicManager.getInstance().stop();

        UiHelper.handleDestroy(CallalinConfig.getContext());

        if (tordaRiaFollowPresenter != null) {
            tordaRiaFollowPresenter.destroy();
        }
        PhotoActivity.destroy();

        Runtime.getRuntime().gc();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (newsDetailView != null) {
            newsDetailView.onPause();
        }
        // The latest comment count is written to the article cache each time the page pauses.
        ArticleCacheDb.getInstance().updateCommentCount(articleId, commentCount);
    }

    @Override
    public void onResume() {
        super.onResume();
        isDestroyed = false;
        if (tordaRiaFollowPresenter != null) {
            // The follow presenter and the detail view are reset or resumed before the resume is
            // reported to OpenWithToutiaoManager.
            tordaRiaFollowPresenter.reset();
        }
        if (newsDetailView != null) {
            newsDetailView.onResume();
        }
        OpenWithToutiaoManager.onDetailResumed();
    }

    /**
     * Reads the mode flags that initData sets, so they need to be in place before this runs. The
     * no-network panel, its text, and the left and right title buttons all route to onClick.
     */
    @Override
    public void initView() {
        tordaRiaContainer = findViewById(R.id.title_bar_we_media_container);
        titleBarRightContainer = findViewById(R.id.title_bar_right_container);
        askPriceView = findViewById(R.id.layout__title_bar_ask_price);
        titleView = findViewById(R.id.title_bar_title);
        noNetMessageView = (TextView) findViewById(R.id.news_details_no_net_Msg);
        findViewById(R.id.news_details_no_net).setOnClickListener(this);

        toolBar = (NewsDetailsToolBar) findViewById(R.id.news_details_tool_bar);
        toolBar.setOnToolbarActionListener(this);
        toolBar.initCarShowAction();

        titleBarRootView = findViewById(R.id.toutiao__title_bar_root);

        fullscreenContainer = (ViewGroup) findViewById(R.id.fullscreen_custom_content);
        fullscreenContainer.setVisibility(View.GONE);
        noNetMessageView.setOnClickListener(this);

        findViewById(R.id.title_bar_left).setOnClickListener(this);
        TextView titleBarRight = (TextView) findViewById(R.id.title_bar_right);
        titleBarRight.setOnClickListener(this);

        // In joke mode the right title button becomes a refresh button for the next joke; in other
        // modes it is hidden.
        if (isJokeMode) {
            titleBarRight.setCompoundDrawablesWithIntrinsicBounds(R.drawable.toutiao__news_ic_refurbish, 0, 0, 0);
            titleBarRight.setText("换一换");
            titleBarRight.setCompoundDrawablePadding(UiHelper.getPxByDipReal(3));
        } else {
            titleBarRight.setVisibility(View.GONE);
        }

        // Brand-story and light-config pages show the title passed in the intent; light config
        // also adds its fragments when the payload is present.
        if (isBrandStory || isLightConfig) {
            titleView.setVisibility(View.VISIBLE);
            ((TextView) titleView).setText("" + getIntent().getStringExtra(EXTRA_TITLE_NAME));
            Serializable serializable = getIntent().getSerializableExtra(EXTRA_LIGHT_CONFIG_DATA);
            if (serializable != null) {
                showLightConfigFragments(serializable);
            }
        }

        boolean jokeInToutiao = isJokeInToutiao;

        // The toolbar gets the id with no share link or author for now; onArticleLoaded sets it
        // again once the article arrives.
        toolBar.setArticleId(articleId, 1, null, null);

        // 搞笑模式下显示搞笑按钮,同时将toolbar设为不可见
        if (isJokeMode) {
            showJokeButton();
        }

        // PostInitViewTask runs 64 ms later, after the toolbar actions below are bound.
        ToastUtils.postDelayed(new PostInitViewTask(this), 64);

        bindToolBarActions(toolBar);
    }

    /**
     * Both fragments are built by class name and each gets its own argument Bundle.
     * Fragment.instantiate throws when a class can't be loaded; the catch then leaves both
     * containers hidden, because they are made visible only after both fragments exist.
     */
    private void showLightConfigFragments(Serializable serializable) {
        try {
            String descClass = "cn.callalin.maichebaodian.libapp.cxk.SameConfigHotCarTitleFragement";
            Fragment fragment1 = Fragment.instantiate(this, descClass, buildLightConfigArgs(serializable));
            String carContainerClass = "cn.callalin.maichebaodian.libapp.cxk.SameConfigHotCarFragement";
            Fragment fragment2 = Fragment.instantiate(this, carContainerClass, buildLightConfigArgs(serializable));
            findViewById(R.id.toutiao__light_config_desc_container).setVisibility(View.VISIBLE);
            findViewById(R.id.toutiao__light_config_car_container).setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.toutiao__light_config_desc_container, fragment1)
                    .commitAllowingStateLoss();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.toutiao__light_config_car_container, fragment2)
                    .commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }


    /**
     * The payload is stored under the key "highlightResultEntity".
     */
    private Bundle buildLightConfigArgs(Serializable serializable) {
        Bundle args = new Bundle();
        args.putSerializable("highlightResultEntity", serializable);
        return args;
    }

    /**
     * Rejects an empty or non-integer car id with a toast; for example "123" parses to 123, while
     * "12a" shows the not-an-integer message.
     */
    public void onCarIdReceived(String carId) {
        if (StringUtils.isEmpty(carId)) {
            ToastUtils.showToast("发生错误,车系id为空");
            return;
        }

        long carIdNum;
        try {
            carIdNum = Long.parseLong(carId);
        } catch (Exception e) {
            ToastUtils.showToast("发生错误,车系id不是整数");
            return;
        }

        List<Long> carIdList = new ArrayList<>();
        carIdList.add(carIdNum);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Back buttons close the page right away, whether or not an article is loaded.
        if (id == R.id.news_tool_bar_back) {
            exitPage();
            return;
        } else if (v == noNetMessageView) {
            // The cached copy is removed first so the reload fetches from the network; outside
            // joke mode the comment list is re-attached and reloaded as well.
            ArticleCacheDb.getInstance().removeCache(articleId);
            loadArticle(articleId);
            // 加载文章的评论
            if (!isJokeMode) {
                commentListView.setTopHeader(newsDetailView);
                commentListView.setOnScrollListener(scrollListener);
                commentListView.loadData();
            }
            return;
        } else if (id == R.id.title_bar_left) {
            exitPage();
            return;
        }

        // 此处及以下，均需要判断文章是否为null
        if (article == null) {
            if (findViewById(R.id.news_details_no_net).getVisibility() == View.VISIBLE) {
                setTitleAsync("网络不可以用");
            } else {
                setTitleAsync("正在加载,请稍等~");
            }
            return;
        }

        // In joke mode the next joke id is fetched; a non-positive id or 10 or more attempts
        // disables the button and shows the no-more-jokes state, otherwise the new id is loaded.
        // Outside joke mode the button shares.
        if (id == R.id.title_bar_right) {
            if (isJokeMode) {
                long jokeId = OpenWithToutiaoManager.nextJokeArticleId(false);
                if (jokeId <= 0 || jokeRetryCount >= 10) {
                    v.setEnabled(false);
                    postDelayedLoad();
                    noNetMessageView.setEnabled(false);
                    noNetMessageView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.toutiao__news_ic_nojoke, 0, 0);
                    noNetMessageView.setText("猛戳下方\"查看更多精彩段子\"");
                } else {
                    articleId = jokeId;
                    loadArticle(articleId);
                }
            } else {
                doShare();
            }
            return;
        }

        // Clicks not handled here go to the base activity.
        super.onClick(v);
    }

    public void loadCarService(long articleId) {
        // The car-service string resource and categoryId go to the task along with
        // articleCallback, which receives the result.
        BackgroundExecutor.execute(new CarServiceLoadTask(articleCallback, articleId,
                getResources().getString(R.string.toutiao__car_service), categoryId));
    }

    /**
     * Sources for the article id, later ones overriding earlier ones: the long extra, a non-empty
     * "articleId" string extra, and then the data URI's "article_id" parameter. For example, 100,
     * "200" and ?article_id=300 give 300. Any data URI replaces the id, even when the parameter is
     * absent.
     */
    @Override
    public void initData() {
        startTime = System.currentTimeMillis();
        articleId = getIntent().getLongExtra(EXTRA_ARTICLE_ID, 0);
        categoryId = getIntent().getStringExtra(EXTRA_CATEGORY_ID);

        // Joke mode is never on inside Toutiao, even when the extra asks for it.
        isJokeMode = getIntent().getBooleanExtra(EXTRA_IS_JOKE, false) && !OpenWithToutiaoManager.isInToutiao(this);
        isJokeInToutiao = getIntent().getBooleanExtra(EXTRA_IS_JOKE_IN_TOUTIAO, false);
        isBrandStory = getIntent().getBooleanExtra(EXTRA_IS_BRAND_STORY, false);
        isLightConfig = getIntent().getBooleanExtra(EXTRA_IS_LIGHT_CONFIG, false);
        isForMaicheBind = getIntent().getIntExtra(KEY_FOR_MAICHE_BIND, -1) == 1;
        openFrom = getIntent().getStringExtra(EXTRA_OPEN_FROM);

        jokeRetryCount = 0;

        String extraId = getIntent().getStringExtra("articleId");
        if(StringUtils.isNotEmpty(extraId)){
            articleId = ActivityLauncher.parseLong(extraId);
        }

        commentCount = getIntent().getIntExtra(EXTRA_COMMENT_COUNT, 0);

        Uri uri = getIntent().getData();
        if (uri != null) {
            articleId = ActivityLauncher.parseInt(uri.getQueryParameter("article_id"));
        }

    }

    /**
     * Time on the page is bucketed in whole seconds; for example, 25,400 ms is 25 s and falls into
     * the 20–30 s bucket. The per-article event is recorded only when an article was loaded.
     */
    @Override
    public void releaseResources() {
        long timeSpent = System.currentTimeMillis() - startTime;

        if (article != null) {
            EventUtil.recordArticleEvent(articleId, 1, timeSpent);
        }

        int seconds = (int) (timeSpent / 1000);
        if (seconds < 10) {
            EventUtil.onEvent("文章-文章详情-停留时长0s-10s总数");
        } else if (seconds < 20) {
            EventUtil.onEvent("文章-文章详情-停留时长10s-20s总数");
        } else if (seconds < 30) {
            EventUtil.onEvent("文章-文章详情-停留时长20s-30s总数");
        } else {
            EventUtil.onEvent("文章-文章详情-停留时长30s及以上总数");
        }

        // Cleared last, after the events are logged.
        articleCallback = null;
    }

    /**
     * Creates an intent when given null, and always marks the collection extra along with the
     * display time.
     */
    public static Intent putJiakaoDisplayTime(Intent intent, int time) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.putExtra(EXTRA_JIAKAO_DISPLAY_TIME, time);
        intent.putExtra(EXTRA_JIAKAO_COLLECTION, 1);
        return intent;
    }

    /**
     * Creates an intent when given null and sets only the collection extra.
     */
    public static Intent markJiakaoCollection(Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.putExtra(EXTRA_JIAKAO_COLLECTION, 1);
        return intent;
    }

    @Override
    public void onClose(CallalinVideoView videoView) {
        removeVideoFragment();
    }

    @Override
    public void onPlayStateChanged(PlayState state) {
    }

    @Override
    public void onProgress(long current, long total) {
    }

    @Override
    public boolean doInterception() {
        return false;
    }

    @Override
    public String getStatName() {
        return "页面：新闻-文章-详情";
    }

    /**
     * Keeps the larger of the article's own count and the current count, so a failed load never
     * lowers the badge; for example 12 and 8 give 12.
     */
    @Override
    public void onLoadFail(DataType dataType, Exception e) {
        if (article != null) {
            commentCount = Math.max(article.getCommentCount(), commentCount);
            toolBar.setCommentCount(commentCount);
        }
    }

    /**
     * After a comment is posted, the count passed in replaces commentCount and is shown on the
     * toolbar.
     */
    @Override
    public void onCommentSuccess(CommentListJsonData commentListJsonData, int i) {
        commentCount = i;
        if (toolBar != null) {
            toolBar.setCommentCount(commentCount);
        }
    }

    /**
     * 评论加载成功回调,在此返回当前文章的评论数量
     *
     * @param dataType 数据类型
     * @param total   评论数量
     */
    @Override
    public void onLoaded(DataType dataType, int total) {
        // The list's reported total replaces any earlier count and is saved to the cache at the
        // next onPause.
        commentCount = total;
        if (toolBar != null) {
            toolBar.setCommentCount(commentCount);
        }
    }

    @Override
    public void onLoading(DataType dataType) {

    }

    @Override
    public void onCommentSuccess(Intent data) {

    }
}
