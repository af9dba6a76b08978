/*
 * Shows a tag's detail page: a screen with a transparent status bar whose navigation bar holds
 * back, share, subscribe and search controls over a fragment container. onCreate reads
 * TagDetailParams from the intent, wires the views and runs a LoadTagDetailTask on
 * BackgroundExecutor. The public static wrappers let other classes store the loaded
 * TagDetailJsonData and call loadFragment to insert the fragment chosen by
 * TagDetailFragmentFactory. They also refresh the title and subscribe buttons and restyle the bar
 * on scroll. The event listener registered for the current fragment is removed in onDestroy.
 */
package cn.callalin.android.saturn.core.topiclist.activity;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import app.saturn.SaturnLog;
import app.saturn.SaturnUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.activity.SaturnCoreBaseActivity;
import cn.callalin.android.saturn.core.newly.channel.model.TagData;
import cn.callalin.android.saturn.core.topiclist.mvp.model.TagDetailParams;
import cn.callalin.android.saturn.core.ui.NavigationBarLayout;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import subscribe.TagSubscribeManager;

import java.io.Serializable;
import java.util.concurrent.Callable;

import app.analytics.EventCenter;
import app.analytics.EventTracker;

import util.Analytics;
import app.ad.AdCache;
import adloader.AdLoadListener;
import walletapi.AdRequestBuilder;
import refresh.ConfigChecker;
import handler.FragmentTagEventListener;
import handler.LoadTagDetailTask;
import task.OnAdLoadedListener;
import wechat.ProgressDialogFactory;
import handler.SubscribeEventCallable;
import handler.SubscribeListener;
import handler.UnsubscribeListener;

import app.saturn.bridge.SaturnFacade;

import fragments.BaseTagFragment;

import event.TagSelectEvent;

import publish.PublishController;
import publish.TagEventListener;

import cn.callalin.android.core.activity.UrlRouter;

import factory.TagDetailFragmentFactory;

import statistics.StatisticsLogger;

import cn.callalin.android.core.config.BackgroundExecutor;

/**
 * 标签详情页
 */
public class TagDetailActivity extends SaturnCoreBaseActivity
        implements BaseTagFragment.ReloadListener {

    /**
     * A watched view's top must reach -50 pixels or lower before the floating navigation bar
     * switches to its opaque style.
     */
    public static final int SCROLL_THRESHOLD = 50;
    /**
     * Intent extra key under which start stores the serializable TagDetailParams and readParams
     * reads them back.
     */
    public static final String EXTRA_PARAMS = "__params__";

    public static void start(Context context, TagDetailParams params) {
        Intent intent = new Intent(context, TagDetailActivity.class);
        intent.putExtra(EXTRA_PARAMS, params);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    public NavigationBarLayout navigationBar;
    public ImageView shareView;
    public ImageView subscribeSuccessView;
    public ImageView subscribeView;
    public ImageView searchView;
    public ImageView backButton;
    public ImageView publishButton;
    public View progressView;
    public View coverMask;
    public View container;

    public PublishController controller;

    public TagEventListener tagEventListener;

    public TagDetailParams params;
    public TagDetailJsonData tagDetailJsonData;

    /**
     * True between onResume and onPause; other classes read it through isVisible.
     */
    public boolean visible;

    @Override
    public void onBackPressed() {
        // The normal back handling runs first, so the activity is already finishing when a
        // configured router URL is opened. The boolean result is ignored here.
        super.onBackPressed();
        redirectBackIfNeeded();
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
        // Subscription state may have changed while the screen was hidden, so the buttons are
        // recomputed on every resume. Before the detail data has loaded, this just hides both
        // buttons.
        refreshSubscribeState();
    }

    @Override
    public void onPause() {
        super.onPause();
        visible = false;
    }

    @Override
    public void onDestroy() {
        // Unregistering before the base teardown keeps the event center from calling the fragment
        // listener of a destroyed activity.
        EventCenter.getInstance().unregister(tagEventListener);
        super.onDestroy();
    }

    @Override
    public String getStatName() {
        return "标签详情";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        // Only request code 1000 is handled. A result with key_issend set to true does nothing;
        // otherwise a selected TagDetailJsonData is broadcast as TagSelectEvent.Selected with
        // false. Any result other than RESULT_OK is ignored above.
        switch (requestCode) {
            case 1000:
                if (data.getBooleanExtra("key_issend", false)) {
                    return;
                }
                Serializable serializable = data.getSerializableExtra("key_select_tag");
                if (serializable != null && serializable instanceof TagDetailJsonData) {
                    EventCenter.getInstance().post(new TagSelectEvent.Selected((TagDetailJsonData) serializable, false));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These flags are set before the content is laid out, so the layout extends under the
        // status bar, which is then made transparent. The navigation bar's status bar padding
        // keeps its controls clear of it.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.saturn__activity_tag_detail);
        setStatusBarColor(Color.TRANSPARENT);

        // readParams must run before initNavigationBar and adjustContainerMargin, because both of
        // them read params.
        readParams(getIntent());

        findViews();

        initNavigationBar();
        adjustContainerMargin();

        // 加载标签详情
        loadTagDetail();
    }

    @Override
    public void onReload() {
        // 加载标签详情
        loadTagDetail();
    }

    private void readParams(Intent intent) {
        params = (TagDetailParams) intent.getSerializableExtra(EXTRA_PARAMS);
        // With no params, a placeholder with tag id 0 is created and finish is requested. onCreate
        // still runs its remaining steps, and the placeholder means those steps see a non-null
        // object.
        if (params == null) {
            params = new TagDetailParams(0L);
            ToastUtils.showToast("参数不足");
            finish();
        }

        TagData.reviseTagId(params);
    }

    private void findViews() {
        navigationBar = (NavigationBarLayout) findViewById(R.id.navigation_bar);
        publishButton = (ImageView) findViewById(R.id.publish_button);
        progressView = findViewById(R.id.progress);
        coverMask = findViewById(R.id.cover_mask);
        container = findViewById(R.id.container);
    }

    private void initNavigationBar() {
        // The bar starts with no background, so it stays transparent until updateTitleBarStyle
        // decides otherwise. The right panel is emptied before the custom right layout is inflated
        // into it.
        navigationBar.setBackgroundDrawable(null);
        navigationBar.enableStatusBarPaddingIfNeed();
        navigationBar.getRightPanel().removeAllViews();
        backButton = navigationBar.setImage(navigationBar.getLeftPanel(),
                new OnAdLoadedListener(this));
        navigationBar.getDivider().setVisibility(View.GONE);
        navigationBar.getCenterPanel().setOnClickListener(new ConfigChecker(this));

        LayoutInflater.from(this).inflate(
                R.layout.saturn__activity_tag_detail_nav_right_layout,
                navigationBar.getRightPanel()
        );
        shareView = (ImageView) navigationBar.findViewById(R.id.shareView);
        shareView.setOnClickListener(new AdRequestBuilder(this));
        // The subscribe views are only wired here; refreshSubscribeState decides whether they are
        // shown.
        if (params.isHideShare()) shareView.setVisibility(View.GONE);
        subscribeSuccessView = (ImageView) navigationBar.findViewById(R.id.subscribeSuccessView);
        subscribeView = (ImageView) navigationBar.findViewById(R.id.subscribeView);
        searchView = (ImageView) navigationBar.findViewById(R.id.searchView);
        subscribeView.setOnClickListener(new AdCache(this));
        subscribeSuccessView.setOnClickListener(new AdLoadListener(this));
    }

    private void adjustContainerMargin() {
        // For a non-floating bar, the content is pushed down by the bar's height plus its status
        // bar padding. A floating bar overlays the content instead.
        if (!params.isFloatNav()) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
            layoutParams.topMargin = navigationBar.getNavBarHeightWithPadding();
        }
    }

    private void loadTagDetail() {
        // Loading runs off the main thread, and onReload repeats the same load.
        BackgroundExecutor.execute(new LoadTagDetailTask(this, this));
    }

    // implementation methods.

    /**
     * 有学校名称时以学校名称作为标题
     */
    private String resolveTitle(String labelName) {
        // A non-empty school name always replaces the given label name as the title.
        if (StringUtils.isNotEmpty(params.getSchoolName())) {
            return params.getSchoolName();
        }
        return labelName;
    }

    /**
     * isDestroyed exists only from API 17, so older versions check only isFinishing. Either way,
     * no fragment is inserted into a screen that is going away.
     */
    private void initFragment() {
        // 如果页面已经被销毁
        if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && isDestroyed())) {
            return;
        }

        // 问答标签
        if (TagData.getAskTagId() == params.getTagId()) {
            // For the configured ask tag, the title comes from the config's askTagTitle unless a
            // school name overrides it.
            navigationBar.setTitle(resolveTitle(SaturnFacade.getInstance().getConfig().askTagTitle));
        }

        // The factory returns the fragment class and its argument bundle, and Fragment.instantiate
        // builds the fragment from the class name.
        TagDetailFragmentFactory.FragmentInfo fragmentInfo = TagDetailFragmentFactory.createInfo(params.getTagId(),
                params.getTagId(), params, params.getSelectedTab());

        Fragment fragment = Fragment.instantiate(this, fragmentInfo.fragment.getName(), fragmentInfo.bundle);
        // commitAllowingStateLoss lets the replace go through even after the activity's state has
        // been saved. In that case the change is not part of the saved state.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();

        // The publish button is bound only when the fragment implements PublishController and
        // params don't hide the button. The tag id is stored on the view under a resource key.
        if (fragment instanceof PublishController && !params.isHidePublishButton()) {
            controller = (PublishController) fragment;
            publishButton.setTag(R.id.saturn__publish_button_tagId, params.getTagId());
            controller.bindPublishButton(publishButton);
        }

        publishButton.setVisibility(params.isHidePublishButton() ? View.GONE : View.VISIBLE);

        // The listener of a replaced fragment is dropped; the new one wraps the newly created fragment.
        EventCenter.getInstance().unregister(tagEventListener);
        tagEventListener = new FragmentTagEventListener(this, fragment);
        EventCenter.getInstance().addListener(tagEventListener);
    }

    private boolean redirectBackIfNeeded() {
        String url = SaturnFacade.getInstance().getConfig().backRedirectUrl;

        // isBackRedirectEnabled runs first and returns false for an empty URL, so the split only
        // ever runs on a non-empty string. Only the part before the first '?' is checked as a
        // router URL, while the whole URL, query included, is navigated to.
        if (isBackRedirectEnabled() && UrlRouter.isRouterUrl(url.split("\\?")[0])) {
            UrlRouter.navigate(url);

            // A failure while logging the tag-id statistic is printed and does not stop the
            // redirect from being reported as done.
            try {
                StatisticsLogger.logEvent("独立标签详情页-点击返回", String.valueOf(params.getTagId()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            EventTracker.onEvent("独立频道详情页-点击返回");
            return true;
        }

        return false;
    }

    public static boolean redirectBack(TagDetailActivity activity) {
        return activity.redirectBackIfNeeded();
    }

    private boolean isBackRedirectEnabled() {
        // A redirect needs both the per-tag enable flag in params and a non-empty backRedirectUrl
        // in the config.
        if (!params.isEnableBackRedirectProtocol() ||
                !StringUtils.isNotEmpty(SaturnFacade.getInstance().getConfig().backRedirectUrl)) {
            return false;
        }
        return true;
    }

    private void onSubscribeClick() {
        if (params == null) {
            return;
        }
        // The statistic is logged asynchronously. If scheduling it throws, the exception is logged
        // and the subscribe call still goes ahead; unsubscribe follows the same pattern.
        try {
            StatisticsLogger.logAsync("标签页-点击订阅", new Callable[]{new SubscribeEventCallable(this, params.getTagId())});
        } catch (Exception e) {
            SaturnLog.printError(e);
        }
        TagSubscribeManager.getInstance().subscribe(
                params.getTagId(),
                false,
                new SubscribeListener(this));

        EventTracker.onEvent("频道详情页－点击订阅");
    }

    private void onUnsubscribeClick() {
        if (params == null) {
            return;
        }
        try {
            StatisticsLogger.logAsync("标签页-点击取消订阅", new Callable[]{new Analytics(this, params.getTagId())});
        } catch (Exception e) {
            SaturnLog.printError(e);
        }
        // The tag id is passed as both arguments, the same way the isSubscribed calls in
        // refreshSubscribeState pass it.
        TagSubscribeManager.getInstance().unsubscribe(
                params.getTagId(),
                params.getTagId(),
                new UnsubscribeListener(this));
    }

    private void refreshTitle() {
        if (tagDetailJsonData != null) {
            navigationBar.setTitle(resolveTitle(tagDetailJsonData.getLabelName()));

            long tagId = tagDetailJsonData.getTagId();
            // Only for tag id 28681 is the share button replaced by a search button with its own
            // click listener.
            if (28681L == tagId) {
                shareView.setVisibility(View.GONE);
                searchView.setVisibility(View.VISIBLE);
                searchView.setOnClickListener(new ProgressDialogFactory(this));
            }
        }
    }

    private void refreshSubscribeState() {
        // Both buttons are hidden first, so each early return below leaves neither showing.
        subscribeSuccessView.setVisibility(View.GONE);
        subscribeView.setVisibility(View.GONE);

        if (tagDetailJsonData == null) {
            return;
        }

        // With channel groups on, params take the tag id from the loaded data, so the checks below
        // and later subscribe calls use that id.
        if (SaturnFacade.getInstance().isChannelGroupEnabled()) {
            params.setTagId(tagDetailJsonData.getTagId());
        }

        if (!SaturnFacade.getInstance().getConfig().showSubscribeButton) {
            return;
        }

        if (params.hadEntranceInDetailConfig() && !params.isEntranceInDetailShown()) {
            return;
        }

        if (!SaturnFacade.getInstance().getConfig().tagSubscribeEnabled) {
            return;
        }

        if (!TagSubscribeManager.isSupportedTagType(tagDetailJsonData.getTagType())) {
            return;
        }


        // If the tag is not subscribed, the subscribe button shows. If it is subscribed, the
        // success view shows when isSubscribedInDetail holds and is otherwise INVISIBLE, which
        // keeps its space in the bar.
        if (!TagSubscribeManager.getInstance().isSubscribed(params.getTagId(), params.getTagId())) {
            subscribeView.setVisibility(View.VISIBLE);
        } else {
            subscribeSuccessView.setVisibility(TagSubscribeManager.getInstance().isSubscribedInDetail(params.getTagId(), params.getTagId()) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void updateTitleBarStyle(View view, int scrollY) {
        // 悬浮导航栏在顶部时透明，滚动后显示标题栏背景
        boolean alpha = view.getTop() <= -SCROLL_THRESHOLD || scrollY > 0 || !params.isFloatNav();
        // Example with a floating bar: a view top of -60 (at most -50) or any positive scrollY
        // makes alpha true, giving an opaque background, the label title, the default text color
        // and small icons. A top of -20 with scrollY 0 gives no background, no title, the config's
        // tagDetailNavColor and large icons. A non-floating bar always gets the opaque style.
        navigationBar.setBackgroundDrawable(alpha ? getResources().getDrawable(R.drawable.core__title_bar_drawable) : null);
        // The title is cleared when the bar is transparent, and also when alpha is true but no
        // detail data has loaded yet.
        TextView titleView = navigationBar.setTitle(alpha && tagDetailJsonData != null ? resolveTitle(tagDetailJsonData.getLabelName()) : null);
        int color = alpha ? getResources().getColor(R.color.core__title_bar_text_color) : SaturnFacade.getInstance().getConfig().tagDetailNavColor;

        subscribeView.setImageResource(alpha ? R.drawable.saturn__tag_detail_subscribe : R.drawable.saturn__tag_detail_subscribe_large);
        subscribeSuccessView.setImageResource(alpha ? R.drawable.saturn__tag_detail_subscribe_success : R.drawable.saturn__tag_detail_subscribe_success_large);

        titleView.setTextColor(color);
        SaturnUtils.tintImage(shareView, color);
        SaturnUtils.tintImage(backButton, color);
        SaturnUtils.tintImage(subscribeView, color);
        SaturnUtils.tintImage(subscribeSuccessView, color);
    }

    /**
     * These static methods give other classes that receive this activity access to its private
     * state and behavior.
     */
    public static boolean isVisible(TagDetailActivity activity) {
        return activity.visible;
    }

    public static TagDetailParams getParams(TagDetailActivity activity) {
        return activity.params;
    }

    public static View getCoverMask(TagDetailActivity activity) {
        return activity.coverMask;
    }

    public static View getProgressView(TagDetailActivity activity) {
        return activity.progressView;
    }

    public static TagDetailJsonData setTagDetailJsonData(TagDetailActivity activity, TagDetailJsonData tagDetailJsonData) {
        activity.tagDetailJsonData = tagDetailJsonData;
        return tagDetailJsonData;
    }

    public static TagDetailJsonData getTagDetailJsonData(TagDetailActivity activity) {
        return activity.tagDetailJsonData;
    }

    public static PublishController getController(TagDetailActivity activity) {
        return activity.controller;
    }

    public static void refreshTitle(TagDetailActivity activity) {
        activity.refreshTitle();
    }

    public static void refreshSubscribeState(TagDetailActivity activity) {
        activity.refreshSubscribeState();
    }

    public static void loadFragment(TagDetailActivity activity) {
        activity.initFragment();
    }

    public static void onScrollChanged(TagDetailActivity activity, View view, int scrollY) {
        activity.updateTitleBarStyle(view, scrollY);
    }

    public static void subscribe(TagDetailActivity activity) {
        activity.onSubscribeClick();
    }

    public static void unsubscribe(TagDetailActivity activity) {
        activity.onUnsubscribeClick();
    }
}
