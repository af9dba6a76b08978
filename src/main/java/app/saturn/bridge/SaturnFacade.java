/*
 * Exposes the community module to a host app through one object: initSdk and initModules start the
 * underlying managers, create methods build fragments and topic card views, open methods start
 * screens, and a few load methods fetch data synchronously off the main thread. Red-dot updates
 * are delivered by notifyRedDotListeners to callbacks kept in a static list of weak references,
 * and the constructor also registers a RedDotListenerImpl with RedDotManager. getInstance()
 * returns a shared instance, but the constructor is public, so other instances can exist and each
 * registers its own red-dot listener.
 */
package app.saturn.bridge;

import level.UserLevelLoader;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import app.presenter.BasePresenter2;
import app.presenter.PresenterView;

import profile.UserProfileFragment;

import message.MessageDispatcher;

import network.ApiSettings;
import network.NetworkInitializer;

import api.ApiBaseRequest;
import api.ApiHelper;
import api.CacheConfigs;
import api.CoinRequest;
import api.UserRequest;

import jump.handler.JifenRouter;

import topic.TagUtils;

import task.AppInfoLoader;
import app.saturn.SaturnJifenManager;
import app.saturn.SaturnLog;
import task.TaskDispatcher;
import task.TaskMonitor;
import task.TaskScheduler;

import moon.AppContext;

import cn.callalin.android.core.api.cache.CacheConfig;
import component.ComponentInitializer;
import dialog.ChannelChooseDialog;
import eventbus.EventRegistry;
import feature.FeatureManager;
import publish.DraftHelper;
import publish.PublishHelper;
import app.push.PushManager;
import reddot.RedDotCallback;
import request.UserLevelRequestBuilder;
import saturn.ask.NoSchoolTagFragment;
import settings.SettingsManager;
import startup.StartupManager;
import store.StoreManager;
import sync.SyncManager;
import text.TextTransformer;
import verify.CarVerifyApi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.mars.core.api.MarsApiManager;
import cn.callalin.android.framework.video.lib.api.VideoInitializer;
import cn.callalin.android.push.NotificationOpenReceiver;
import cn.callalin.android.saturn.core.event.EventManager;
import cn.callalin.android.saturn.core.home.HomeFragment;
import cn.callalin.android.saturn.core.manager.EmojiDataManager;
import cn.callalin.android.saturn.core.manager.RedDot;
import cn.callalin.android.saturn.core.manager.RedDotManager;
import cn.callalin.android.saturn.core.manager.SaturnNewsManager;
import cn.callalin.android.saturn.core.manager.ScanManager;
import cn.callalin.android.saturn.core.manager.SchoolManager;
import cn.callalin.android.saturn.core.manager.WebViewManager;
import cn.callalin.android.saturn.core.newly.search.activity.SearchActivity;
import cn.callalin.android.saturn.core.push.SaturnPushReceiver;
import cn.callalin.android.saturn.core.refactor.detail.activity.TopicDetailActivity;
import cn.callalin.android.saturn.core.topiclist.activity.AskRecommendActivity;
import cn.callalin.android.saturn.core.topiclist.activity.AskTagActivity;
import cn.callalin.android.saturn.core.topiclist.activity.TagDetailActivity;
import cn.callalin.android.saturn.core.topiclist.mvp.model.TagDetailParams;
import cn.callalin.android.saturn.core.topiclist.mvp.model.TagListParams;
import cn.callalin.android.saturn.core.topiclist.mvp.subtab.TagSubTab;
import cn.callalin.android.saturn.core.user.SignGetScoreBroadCastReceiver;
import cn.callalin.android.saturn.core.user.activity.UserBigAvatarActivity;
import cn.callalin.android.saturn.core.user.manager.GoldConvertDialogController;
import cn.callalin.android.saturn.learn.zone.Zone;
import cn.callalin.android.saturn.learn.zone.activity.ZoneDailyLearnRankActivity;
import cn.callalin.android.saturn.learn.zone.mvp.model.ZoneDynamicModel;
import cn.callalin.android.saturn.owners.model.UserLevelData;
import cn.callalin.android.saturn.owners.model.response.UserLevelResponse;
import cn.callalin.android.saturn.sdk.config.SaturnConfig;
import cn.callalin.android.saturn.sdk.data.AskTagSubTab;
import cn.callalin.android.saturn.sdk.learn.home.HomeParams;
import cn.callalin.android.saturn.sdk.learn.zone.AddToZoneFrom;
import cn.callalin.android.saturn.sdk.model.CarVerifyListJsonData;
import cn.callalin.android.saturn.sdk.model.EditUserProfileConfig;
import cn.callalin.android.saturn.sdk.model.ShowUserProfileConfig;
import cn.callalin.android.saturn.sdk.model.SolvedAskCountJsonData;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;
import cn.callalin.android.saturn.sdk.view.SaturnItemContainer;
import cn.callalin.android.share.refactor.ShareManager;

import zone.ZoneFragment;

import subscribe.SubscribeListener;
import subscribe.SubscribeManager;
import subscribe.SubscribeSettings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import fragments.BaseTagFragment;

import navigation.ChannelHistoryStore;
import viewfactory.ViewTypeFactory;

import statistics.StatisticsLogger;

public class SaturnFacade {
    /**
     * Set by initSdk; until then getConfig() returns null and isChannelGroupEnabled() reports
     * false.
     */
    public SaturnConfig config;
    /**
     * The host application and its product name, given by the application at its start.
     */
    public Application application;
    public String applicationName;
    /**
     * Created on the first getHelper() call and reused afterwards.
     */
    public ApiHelper helper;
    public RedDotManager.RedDotListener redDotListener;
    /**
     * Registered in initSdk with the local broadcast manager for the account sign-in action.
     */
    public SignGetScoreBroadCastReceiver signInReceiver;
    /**
     * Static, so every instance shares it; weak references let callers be collected without
     * unregistering, and dead entries are pruned during notifyRedDotListeners. Every access
     * synchronizes on the list itself.
     */
    public static final List<WeakReference<RedDotCallback>> redDotListeners = new ArrayList();

    /**
     * The holder class is loaded only on the first getInstance() call, so the shared instance is
     * created lazily and exactly once under the class-loading rules.
     */
    private static final class FacadeHolder {
        public static final SaturnFacade INSTANCE = new SaturnFacade();

        public FacadeHolder() {
        }
    }

    public static SaturnFacade getInstance() {
        return FacadeHolder.INSTANCE;
    }

    /**
     * Each construction adds another RedDotListenerImpl to RedDotManager, bound to this object.
     */
    public SaturnFacade() {
        this.signInReceiver = new SignGetScoreBroadCastReceiver();
        this.redDotListener = new RedDotListenerImpl(this);
        RedDotManager.addListener(this.redDotListener);
    }

    /**
     * Only stores the reference; initSdk and initModules take the application as a parameter and
     * never set this field.
     */
    public void init(Application application) {
        this.application = application;
    }

    /**
     * Despite the name, this sets applicationName, not application.
     */
    public void setApplication(String applicationName) {
        this.applicationName = applicationName;
    }

    /**
     * Starts share, account, message, routing, task, emoji, scan, news, event, red-dot, points,
     * component and background video modules in this fixed order; it does not read config, so it
     * can run independently of initSdk.
     */
    public void initModules(Application application) {
        ShareManager.getInstance().init(application);
        AccountManager.init();
        MessageDispatcher.init("社区");
        JifenRouter.registerHandlers();
        ChannelHistoryStore.registerRoutes();
        SettingsManager.getInstance();
        TaskDispatcher.getInstance();
        StartupManager.getInstance().start();
        AppInfoLoader.init();
        EmojiDataManager.getInstance().initEmoj(null);
        ScanManager.getInstance().init();
        SaturnNewsManager.init();
        EventRegistry.register();
        RedDotManager.init();
        EventManager.getInstance().init();
        SaturnJifenManager.getInstance().init();
        ComponentInitializer.INSTANCE.init();
        VideoInitializer.initBackground();
    }

    /**
     * Stores the config first and then sets up subscriptions, sync, store, tasks, school, network,
     * optional push, web view, features, zone, the sign-in receiver, app context, foreground video
     * and finally the API options.
     */
    public void initSdk(Application application, SaturnConfig saturnConfig) {
        this.config = saturnConfig;
        // Start time for the duration logged after the subscription refresh; steps after that log
        // line are not counted in it.
        long currentTimeMillis = System.currentTimeMillis();
        // Read through getInstance(), so the channel group comes from the config stored at the top
        // only when this object is the shared instance.
        SaturnConfig.ChannelGroup channelGroup = getInstance().getConfig().channelGroup;
        SubscribeSettings.setChannelGroup(channelGroup);
        SubscribeManager.getInstance().setup(channelGroup, new SubscribeListener());
        SyncManager.getInstance().init();
        StoreManager.getInstance().init();
        TaskScheduler.getInstance();
        TaskMonitor.getInstance();
        SchoolManager.init();
        NetworkInitializer.init(application);
        // Push is initialised and the notification-open receiver registered only in non-debug
        // builds whose config has pushEnabled set.
        if (!CallalinConfig.isDebug() && saturnConfig.pushEnabled) {
            PushManager.getInstance().init();
            CallalinConfig.getContext().registerReceiver(new SaturnPushReceiver(), NotificationOpenReceiver.OPEN_FILTER);
        }
        SubscribeManager.getInstance().refresh();
        SaturnLog.error("-------------社区初始化结束(" + (System.currentTimeMillis() - currentTimeMillis) + "ms)-------------");
        WebViewManager.init();
        FeatureManager.INSTANCE.init();
        Zone.INSTANCE.init();
        LocalBroadcastManager.getInstance(application).registerReceiver(this.signInReceiver, new IntentFilter("cn.callalin.android.account.ACTION_SIGN_IN"));
        AppContext.init(application.getApplicationContext());
        VideoInitializer.initForeground();
        // Applied last, after every module above has been initialised.
        ApiSettings.apply(saturnConfig.apiOptions);
    }

    public Fragment createDefaultFragment(Context context) {
        return createFragmentWithArgs(context, null);
    }

    /**
     * The bundle may be null, as createDefaultFragment passes.
     */
    public Fragment createFragmentWithArgs(Context context, Bundle bundle) {
        return Fragment.instantiate(context, ZoneFragment.class.getName(), bundle);
    }

    public Class<? extends Fragment> getZoneFragmentClass() {
        return ZoneFragment.class;
    }

    public Class<? extends Fragment> getSchoolFragmentClass() {
        return NoSchoolTagFragment.class;
    }

    public Fragment createHomeFragment(Context context, HomeParams homeParams) {
        return HomeFragment.newInstance(context, homeParams);
    }

    public Class<? extends Fragment> getHomeFragmentClass() {
        return HomeFragment.class;
    }

    public Class<? extends Fragment> getUserProfileFragmentClass() {
        return UserProfileFragment.class;
    }

    public Fragment createUserProfileFragment(Context context, ShowUserProfileConfig showUserProfileConfig, EditUserProfileConfig editUserProfileConfig) {
        return Fragment.instantiate(context, UserProfileFragment.class.getName(), UserProfileFragment.createArguments(showUserProfileConfig, editUserProfileConfig));
    }

    /**
     * Builds a tag list fragment in non-detail mode for the given tag id; the boolean parameter is
     * not passed on.
     */
    public Fragment createTagListFragment(Context context, long tagId, boolean z, ImageView imageView) {
        TagListParams tagListParams = new TagListParams(tagId);
        tagListParams.setDetailMode(false);
        BaseTagFragment baseTagFragment = (BaseTagFragment) Fragment.instantiate(context, BaseTagFragment.class.getName(), BaseTagFragment.createArguments(tagListParams));
        // The image view is optional; a null one is simply not bound.
        if (imageView != null) {
            baseTagFragment.bindImageView(imageView);
        }
        return baseTagFragment;
    }

    public SaturnItemContainer createItemContainer(ViewGroup group) {
        return SaturnItemContainer.newInstance(group);
    }

    /**
     * Convenience chain: createTopicView uses autoPlay true, and both it and
     * createTopicViewWithFlag use showTypeTag false before reaching createTopicViewFull.
     */
    public View createTopicView(ViewGroup parent, TopicListJsonData data) {
        return this.createTopicViewWithFlag(parent, data, true);
    }

    public View createTopicViewWithFlag(ViewGroup parent, TopicListJsonData data, boolean autoPlay) {
        return this.createTopicViewFull(parent, data, autoPlay, false);
    }

    public View createTopicViewFull(ViewGroup parent, TopicListJsonData data, boolean autoPlay, boolean showTypeTag) {
        if (data == null) {
            return null;
        }
        // Builds the item model with zeroes, null and false for the other arguments, passing only
        // data, autoPlay and showTypeTag through from the caller.
        TopicItemViewModel itemModel = TagUtils.buildItemModel(data, 0, null, 0L, false, autoPlay, showTypeTag, 0L);
        return this.bindItemView(parent, itemModel);
    }

    /**
     * Creates a fresh view for the model's card type (its enum ordinal) and binds a presenter to
     * it. Null model or no view for that type gives null; no presenter gives the view unbound.
     * Views made here carry no card-type tag, so recycleItemView will not reuse them.
     */
    public View bindItemView(ViewGroup parent, TopicItemViewModel itemModel) {
        if (itemModel == null) {
            return null;
        }

        int type = itemModel.type.ordinal();
        PresenterView presenterView = ViewTypeFactory.createView(parent, type);
        if (presenterView == null){
            return null;
        }

        View view = presenterView.getView();
        // The view from getView() is cast to PresenterView, so that method must return an object
        // that itself implements PresenterView.
        BasePresenter2 presenter = ViewTypeFactory.createPresenter((PresenterView) view, type, null);
        if (presenter == null){
            return view;
        }

        presenter.bind(itemModel);
        return view;
    }

    public View recycleTopicView(ViewGroup parent, TopicListJsonData data, View convertView) {
        return recycleTopicViewFull(parent, data, convertView,true,false);
    }

    /**
     * Same model building as createTopicViewFull, but an existing view can be reused;
     * recycleTopicView calls this with autoPlay true and showTypeTag false.
     */
    public View recycleTopicViewFull(ViewGroup parent, TopicListJsonData data, View convertView, boolean autoPlay, boolean showTypeTag) {
        if (data == null) {
            return null;
        }
        TopicItemViewModel itemModel = TagUtils.buildItemModel(data, 0, null, 0L, false, autoPlay, showTypeTag, 0L);
        return recycleItemView(parent,itemModel,convertView);
    }

    /**
     * Returns null for a null model. A view whose stored card type equals the model's ordinal is
     * reused with its old presenter unbound and rebound; otherwise a new view and presenter are
     * created and both tags are set.
     */
    public View recycleItemView(ViewGroup parent, TopicItemViewModel itemModel, View convertView) {
        if (itemModel == null) {
            return null;
        }

        int type = itemModel.type.ordinal();
        // -1 cannot equal an enum ordinal, so a missing or untagged convertView always takes the
        // create path.
        int viewType = -1;
        if (convertView != null && convertView.getTag(R.id.ui_framework__card_type) != null){
            viewType = (int)convertView.getTag(R.id.ui_framework__card_type);
        }

        BasePresenter2 presenter = null;
        View view = null;
        // Reuse the view and its presenter when the card type matches, otherwise create new ones
        if (convertView instanceof PresenterView && type == viewType) {
            view = ((PresenterView) convertView).getView();
            // Example: convertView tagged type 2 and a model of ordinal 2 reuse this presenter; a
            // tag of 1 with ordinal 2 builds a new view instead.
            presenter = (BasePresenter2) view.getTag(R.id.ui_framework__card_presenter);
            if (presenter != null) {
                presenter.unbind();
            }
        } else {
            PresenterView presenterView = ViewTypeFactory.createView(parent, type);
            // If the factory has no view for this type, view stays null and null is returned.
            if (presenterView != null){
                view = presenterView.getView();
                presenter = ViewTypeFactory.createPresenter((PresenterView) view, type, null);
                // The presenter tag is stored even when it is null, and the type tag is boxed,
                // matching the unboxing cast when it is read back.
                view.setTag(R.id.ui_framework__card_presenter, presenter);
                view.setTag(R.id.ui_framework__card_type,type);
            }
        }

        if (presenter != null){
            presenter.bind(itemModel);
        }

        return view;
    }

    @Deprecated
    public void openTopicDetailLegacy(Activity activity, long topicId) {
        openTopicDetail(activity, topicId);
    }

    /**
     * Always returns true.
     */
    @Deprecated
    public boolean isLegacyEnabled() {
        return true;
    }

    /**
     * False when no config is set or its channel group is anything other than USE.
     */
    public boolean isChannelGroupEnabled() {
        if (getConfig() != null && getConfig().channelGroup == SaturnConfig.ChannelGroup.USE) {
            return true;
        }
        return false;
    }

    @NonNull
    public Map<String, String> buildHeaders(String authToken) {
        Map<String, String> headers = new HashMap<>();
        headers.put("_saturnVersion", "13.5");

        // Fall back to the global token, then to the signed-in user's token
        String token = null;
        if (StringUtils.isNotEmpty(authToken)) {
            token = authToken;
        } else if (StringUtils.isNotEmpty(ApiBaseRequest.AUTH_TOKEN)) {
            token = ApiBaseRequest.AUTH_TOKEN;
        } else {
            AuthUser authUser = AccountManager.getInstance().getCurrentUser();
            if (authUser != null) {
                token = authUser.getAuthToken();
            }
        }

        if (StringUtils.isNotEmpty(token)) {
            headers.put("authToken", token);
        }

        return headers;
    }

    public List<TopicItemViewModel> convertToItemModels(List<TopicListJsonData> dataList) {
        return TagUtils.toItemModels(dataList, null, -1L, false, true, false, 0L);
    }

    /**
     * Performs the request on the calling thread; on the main thread it throws
     * IllegalThreadStateException instead, and request exceptions propagate to the caller.
     */
    public SolvedAskCountJsonData loadSolvedAskCount(long topicId) throws InternalException, ApiException, HttpException {
        if (!ToastUtils.isMainThread()) {
            return new CoinRequest().getSolvedAskCount(topicId);
        }
        throw new IllegalThreadStateException("Sync load model must in Background Thread");
    }

    /**
     * Any exception is logged by message and turned into null, so callers must handle null as the
     * failure result.
     */
    public List<CarVerifyListJsonData> fetchCarVerifyList(String carId) {
        try {
            return new CarVerifyApi().getCarVerifyList(carId);
        } catch (Exception e) {
            SaturnLog.error(e.getMessage());
            return null;
        }
    }

    /**
     * The context parameter is not used; the home screen is launched with only the selected tag
     * set.
     */
    public void openHomeWithTag(Context context, long tagId) {
        HomeParams homeParams = new HomeParams();
        homeParams.setSelectTagId(tagId);
        ChannelHistoryStore.launchHome(homeParams);
    }

    public void openHome(HomeParams homeParams) {
        ChannelHistoryStore.launchHome(homeParams);
    }

    public void openDefaultHome(Context context) {
        ChannelHistoryStore.openHomeTab(null);
    }

    /**
     * Chains to openTagDetailWithTab with hidePublishButton false and subTab 0, so no tab is
     * preselected.
     */
    public void openTagDetailBySchool(Context context, long tagId, long schoolId, String schoolName) {
        openTagDetailNoPublish(context, tagId, schoolId, schoolName, false);
    }

    public void openTagDetailNoPublish(Context context, long tagId, long schoolId, String schoolName, boolean hidePublishButton) {
        openTagDetailWithTab(context, tagId, schoolId, schoolName, hidePublishButton, 0);
    }

    public void openTagDetail(Context context, long tagId, boolean showEntranceInDetail) {
        TagDetailParams tagListParams = new TagDetailParams(tagId);
        tagListParams.setShowEntranceInDetail(showEntranceInDetail);
        TagDetailActivity.start(context, tagListParams);
    }

    public void openTagDetailWithTab(Context context, long tagId, long schoolId, String schoolName, boolean hidePublishButton, int subTab) {
        TagDetailParams tagListParams = new TagDetailParams(tagId);
        tagListParams.setSchoolCode(schoolId);
        tagListParams.setSchoolName(schoolName);
        tagListParams.setHidePublishButton(hidePublishButton);
        tagListParams.setEnableBackRedirectProtocol(false);
        // Only positive values select a tab; 0 or less leaves the default tab.
        if (subTab > 0) {
            tagListParams.setSelectedTab(TagSubTab.from(subTab, schoolId));
        }
        ChannelHistoryStore.launchTagDetail(tagListParams);
    }

    /**
     * Like openTagDetailWithTab but with no preselected tab, recommended tags always hidden and
     * the given tabs hidden.
     */
    public void openTagDetailHideTabs(Context context, long tagId, long schoolId, String schoolName, boolean hidePublishButton, List<Integer> hideTabs) {
        TagDetailParams tagListParams = new TagDetailParams(tagId);
        tagListParams.setSchoolCode(schoolId);
        tagListParams.setSchoolName(schoolName);
        tagListParams.setHidePublishButton(hidePublishButton);
        tagListParams.setEnableBackRedirectProtocol(false);
        tagListParams.setHideTabs(hideTabs);
        tagListParams.setHideRecommendTags(true);
        ChannelHistoryStore.launchTagDetail(tagListParams);
    }

    public void openTopicDetail(Context context, long topicId) {
        TopicDetailActivity.launch(context, topicId);
    }

    /**
     * Starts with the global context from CallalinConfig, so no caller context is needed.
     */
    public void openAskTag(long tagId, AskTagSubTab subTab) {
        AskTagActivity.start(CallalinConfig.getContext(), tagId, null, subTab);
    }

    public void openAskRecommend(Context context, long parentTagId, String tagName, int resultCount) {
        AskRecommendActivity.start(context, parentTagId, tagName, resultCount);
    }

    public void checkRedDot() {
        RedDotManager.check();
    }

    public void clearRedDot() {
        RedDotManager.clearRedDot();
    }

    /**
     * Same thread rule as loadSolvedAskCount: it throws on the main thread and otherwise fetches
     * the user synchronously.
     */
    public AuthUser loadAuthUser(String userId) throws InternalException, ApiException, HttpException {
        if (!ToastUtils.isMainThread()) {
            return new UserRequest().getUser(userId);
        }
        throw new IllegalThreadStateException("Sync load model must in Background Thread");
    }

    public void openSearch(Activity activity) {
        SearchActivity.launch(activity, null, null);
    }

    public boolean isZoneEnabled() {
        return Zone.isEnabled();
    }

    public TopicItemViewModel buildTopicItemModel(TopicListJsonData data) throws InternalException, ApiException, HttpException {
        return TagUtils.toItemModel(false, false, data, null, 0L);
    }

    public void logEvent(String event, String... params) {
        StatisticsLogger.logEvent(event, params);
    }

    public void forceScanTopics() {
        ScanManager.getInstance().forceScan();
    }

    public void openUserProfile(Context context, ShowUserProfileConfig showUserProfileConfig, EditUserProfileConfig editUserProfileConfig) {
        ChannelHistoryStore.openUserProfile(context, showUserProfileConfig, editUserProfileConfig);
    }

    public void editUserProfile(Context context, EditUserProfileConfig editUserProfileConfig) {
        ChannelHistoryStore.editUserProfile(context, editUserProfileConfig);
    }

    public void checkNews() {
        SaturnNewsManager.checkNews();
    }

    public void openUserBigAvatar(Activity activity, String userId, String avatar, String name) {
        UserBigAvatarActivity.launch(activity, userId, avatar, name);
    }

    public CacheConfig createCacheConfig() {
        return CacheConfigs.createCacheConfig();
    }

    public String transformString(String text) {
        return TextTransformer.transform(text);
    }

    /**
     * Lazily creates the helper on first call and returns the same object afterwards.
     */
    public ApiHelper getHelper() {
        if (helper == null) {
            helper = new ApiHelper();
        }
        return helper;
    }

    public PublishHelper newPublishHelper() {
        return new PublishHelper();
    }

    public DraftHelper newDraftHelper() {
        return new DraftHelper();
    }

    public void openZoneDailyRank() {
        ZoneDailyLearnRankActivity.launch(-1L);
    }

    /**
     * Does nothing for a null activity; a tag id of zero or below is sent as 0, so -5 becomes 0.
     */
    public void openMedalDialog(Activity activity, long tagId, String from) {
        if (activity != null) {
            if (tagId <= 0) {
                tagId = 0;
            }
            new ChannelChooseDialog(activity, tagId, "7", from, null).show();
        }
    }

    public void openPageByName(Context context, String pageName) {
        ChannelHistoryStore.openPage(pageName);
    }

    public void resetState() {
        ChannelHistoryStore.reset();
    }

    public SaturnConfig getConfig() {
        return this.config;
    }

    public String getMedalServiceHost() {
        return "http://api.example";
    }

    public String getSignKey() {
        return ApiSettings.getSignKey();
    }

    public String getApiHost() {
        return MarsApiManager.getApiHost();
    }

    /**
     * Must match the version literal that buildHeaders puts into its headers; the two are separate
     * literals and must be changed together.
     */
    public String getSaturnVersion() {
        return "13.5";
    }

    public String getFixedToken() {
        return "REPLACE_WITH_SIGN_KEY";
    }

    /**
     * Returns null when no user is signed in or when anything in the lookup throws, including a
     * failed cast of the response. The request runs synchronously on the calling thread.
     */
    public UserLevelData getUserLevelData() {
        UserLevelData userLevelData = null;
        try {
            AuthUser authUser = AccountManager.getInstance().getCurrentUser();
            if (authUser == null) {
                return null;
            }

            UserLevelResponse response = (UserLevelResponse) new UserLevelRequestBuilder(authUser.getCallalinId())
                    .setType(1)
                    .build().execute();
            new UserLevelLoader().getUserLevelData();
            userLevelData = response.getData();
        } catch (Throwable th) {
        }
        return userLevelData;
    }

    public void loadChannelData(String s, long tagId, boolean z) {
        SubscribeManager.getInstance().loadChannel(tagId, null);
    }

    /**
     * Only a weak reference is kept, so the caller must hold the listener itself; adding the same
     * listener twice gives two deliveries.
     */
    public void addRedDotListener(RedDotCallback listener) {
        synchronized (redDotListeners) {
            redDotListeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * On the main thread each listener gets its own converted dot immediately while the lock is
     * held; from other threads a NotifyRedDotTask carrying the raw dot is posted for each
     * listener.
     */
    private void notifyRedDotListeners(RedDot redDot) {
        synchronized (redDotListeners) {
            Iterator<WeakReference<RedDotCallback>> it = redDotListeners.iterator();
            // Deliver on the main thread and drop listeners that have been collected
            while (it.hasNext()) {
                RedDotCallback listener = it.next().get();
                if (listener != null) {
                    if (ToastUtils.isMainThread()) {
                        listener.onRedDot(convertRedDot(redDot));
                    } else {
                        ToastUtils.post(new NotifyRedDotTask(this, listener, redDot));
                    }
                } else {
                    it.remove();
                }
            }
        }
    }

    /**
     * Hands a ConfigRunnable for this facade, event and argument to CallalinConfig.execute.
     */
    public void runInBackground(String event, String argument) {
        CallalinConfig.execute(new ConfigRunnable(this, event, argument));
    }

    public void addToZone(AddToZoneFrom addToZoneFrom) {
        Zone.add(addToZoneFrom);
    }

    public void showGoldConvertDialog() {
        new GoldConvertDialogController().showDialog();
    }

    public ZoneDynamicModel loadZoneDynamic() throws Exception {
        return Zone.loadDynamic();
    }

    /**
     * Each call wraps the dot in a new RedDotConverter, which is returned as the SDK RedDot type.
     */
    private cn.callalin.android.saturn.sdk.model.RedDot convertRedDot(RedDot dot) {
        return new RedDotConverter(this, dot);
    }

    /**
     * Static access to the private notify method for code outside this class, taking the target
     * facade explicitly.
     */
    public static void dispatchRedDot(SaturnFacade saturnFacade, RedDot redDot) {
        saturnFacade.notifyRedDotListeners(redDot);
    }

    /**
     * Static access to the private convertRedDot, taking the target facade explicitly.
     */
    public static cn.callalin.android.saturn.sdk.model.RedDot convertRedDotFor(SaturnFacade saturnFacade, RedDot redDot) {
        return saturnFacade.convertRedDot(redDot);
    }
}
