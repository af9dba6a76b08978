/*
 * Sets up push delivery for the app: the constructor picks one vendor provider by probing
 * availability, creates two notification channels and loads stored settings. init() schedules
 * channel creation 7 seconds later, and the chosen channel reports back through
 * onChannelRegistered. A primary registration saves the token, applies settings, migrates legacy
 * MiPush data when the stored push version is 0, and binds user, location, version, bucket and
 * callback tags through the shared PushTagClient. Notification clicks are routed by URL or by
 * intent action, and open, receive and registered events go out as local broadcasts. pushChannel
 * stays null until the delayed init runs, so channel-dependent methods log and return defaults
 * before then.
 */
package app.push;

import cn.callalin.android.core.location.LocationCache;

import huawei.HuaweiPushChannel;
import huawei.HuaweiSupport;

import utils.AppInfo2;
import util.Analytics;
import cn.callalin.android.core.utils.CollectionUtils;
import util.EventLog;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.PreferenceUtils;
import util.ScreenUtil;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import mipush.MiPushChannel;
import mipush.MiPushHelper;

import oppo.OppoPushChannel;
import oppo.OppoSupport;

import vivo.VivoPushChannel;
import vivosupport.VivoSupport;

import push.retryable.RetryScheduler;

import cn.callalin.android.core.activity.UrlRouter;

import location.CoordinateUtils;
import cn.callalin.android.core.location.LocationInfo;

import appuser.AppUserHolder;

import upload.FeatureUploader;

import pushtag.PushTagClient;

import pushchannel.PushResult;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.push.PushPreferences;
import cn.callalin.android.push.PushStatus;
import cn.callalin.android.push.data.PushData;

import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public class PushManager {
    /**
     * Extra key under which the PushData travels in both the OPEN broadcast and the
     * ACTION_PUSH_RECEIVED broadcast.
     */
    public static final String EXTRA_PUSH_DATA = "__extra__push_data__";
    /**
     * Preference file shared by PushSettings and by the last-sent values of the "g7"/"g30" bucket
     * tags kept in updateTagIfChanged.
     */
    public static final String PUSH_PREFERENCE = "push_preference";
    public static final String ACTION_PUSH_REGISTERED = "__action_push_registered";
    public static final String ACTION_PUSH_RECEIVED = "__action_push_received";
    public static final String ACTION_PUSH_PERMISSION_REQUIRED = "__action_push_permission_required";
    public static final String ACTION_PUSH_PERMISSION_EXTRA = "__action_push_permission_extra";
    public static final String GROUP = "core";
    public static final String DEFAULT_CHANNEL_NAME ="消息通知";
    public static final String DEFAULT_CHANNEL_ID ="core__push_channel";
    public static final String PRIVATE_CHANNEL_NAME ="私信通知";
    public static final String PRIVATE_CHANNEL_ID ="core__private_push_channel";
    public static final String TAG = PushManager.class.getSimpleName();
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public volatile static PushManager instance;
    public final PushTagClient tagClient;
    public final Context context;
    public final String packageName;
    public final String providerName;
    public final PushSettings settings;
    public final LocalBroadcastManager localBroadcastManager;
    /**
     * Copy-on-write, so onPrimaryRegistered can iterate while addCallback runs on another thread;
     * an equal callback added twice is kept once.
     */
    public final Set<PushCallback> callbacks = new CopyOnWriteArraySet<>();
    /**
     * Set only by onPrimaryRegistered and read without locking by isRegistered.
     */
    public volatile boolean registered = false;

    /**
     * Null until the delayed initPushChannel runs; migrateToMiPush can replace it with the
     * provider's own channel.
     */
    @Nullable
    public PushHandler pushChannel;

    public boolean initialized;

    /**
     * Compared against the lowercased Build.MANUFACTURER; in this class it only gates the
     * analytics events in checkNotificationPermission.
     */
    public static final List<String> SUPPORTED_MANUFACTURERS =
            Arrays.asList("huawei", "oppo", "vivo", "xiaomi");

    public PushManager(Context context) {
        // The application context is kept so the singleton does not hold an Activity; packageName
        // is read from the context that was passed in.
        this.context = context.getApplicationContext();
        this.packageName = context.getPackageName();
        SharedPreferences preferences = context.getSharedPreferences(PUSH_PREFERENCE,
                Context.MODE_PRIVATE);
        this.settings = new PushSettings(preferences);
        checkNotificationPermission(context);
        createNotificationChannel(context, DEFAULT_CHANNEL_ID, DEFAULT_CHANNEL_NAME);
        createNotificationChannel(context, PRIVATE_CHANNEL_ID, PRIVATE_CHANNEL_NAME);
        this.localBroadcastManager = LocalBroadcastManager.getInstance(context);
        this.tagClient = new PushTagClient();
        // Probes the vendors in a fixed order, so a device where several report as available gets
        // the first one; "xiaomi" is the fallback whenever none match.
        long begin = System.currentTimeMillis();
        if (HuaweiSupport.isAvailable(context)) {
            this.providerName = "huawei";
        } else if (OppoSupport.isAvailable(context)) {
            this.providerName = "oppo";
        } else if (VivoSupport.isAvailable(context)) {
            this.providerName = "vivo";
        } else {
            this.providerName = "xiaomi";
        }
        Logger.d(TAG, "init current push provider:" + providerName
                + " used:" + (System.currentTimeMillis() - begin));
        // A first launch is marked as push version 1, so fresh installs never take the legacy
        // MiPush migration path, which runs only while the version is 0.
        if (CallalinConfig.getLaunchCount() == 0) {
            PushPreferences.setPushVersion(1);
        }
        int currentPushVersion = PushPreferences.getPushVersion();
        Logger.d(TAG, "currentPushVersion:" + currentPushVersion);
    }

    @Deprecated
    public static PushManager getInstance() {
        return getInstance(CallalinConfig.getContext());
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static PushManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 向 PushManager 中添加推送回调方法
     *
     * @param callback 推送回调方法
     */
    public synchronized void addCallback(PushCallback callback) {
        // Callbacks added before registration have their tags applied later, when
        // onPrimaryRegistered unions every callback's tags.
        callbacks.add(callback);
        // 向已经注册的监听器补发一次回调，此处回调可能会重复回调。
        if (isRegistered()) {
            List<String> tags = callback.getTags();
            if (CollectionUtils.isNotEmpty(tags)) {
                tagClient.setTags(tags);
                Logger.d(TAG, "stickyCallback自动触发");
            }
        }
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }

    /**
     * True while migration is still pending (version 0, when initPushChannel always builds a
     * MiPushChannel) or when the detected provider is "xiaomi".
     */
    public boolean isMiPushActive() {
        if (PushPreferences.getPushVersion() == 0) {
            return true;
        }
        return "xiaomi".equals(providerName);
    }

    public boolean isRegistered() {
        return registered;
    }

    /**
     * Guarded by initialized, so repeated calls neither schedule a second channel nor register a
     * second account receiver. The channel is attached 7 seconds later through
     * ToastUtils.postDelayed, and pushChannel stays null until then.
     */
    public synchronized void init() {
        if (!initialized) {
            EventLog.log("PUSH", "PushManager.doInit...");
            Logger.d(TAG, "PushManager.doInit....");
            ToastUtils.postDelayed(() -> initPushChannel(context), 7 * 1000);
            registerLoginReceiver();
            initialized = true;
        }
    }


    /**
     * Sends the tag only when the stored value for this key is absent or differs, then stores the
     * new value; an unchanged value causes no network call. newTagValue already carries its
     * prefix, and tagPrefix goes to PushTagClient as a separate argument.
     */
    private void updateTagIfChanged(String sharedPreferenceKey, String newTagValue, String tagPrefix) {
        String oldTagValue = PreferenceUtils.getString(
                PUSH_PREFERENCE,
                sharedPreferenceKey,
                null);
        if (oldTagValue == null) {
            Logger.i(TAG, newTagValue + "原来没有设置过，设置之。");
            tagClient.putTag(newTagValue, tagPrefix);
            PreferenceUtils.putString(PUSH_PREFERENCE, sharedPreferenceKey, newTagValue);
        } else {
            if (oldTagValue.equals(newTagValue)) {
                Logger.i(TAG, newTagValue + "没有改变，不操作。");
            } else {
                Logger.i(TAG, "此tag从" + oldTagValue + "变成了" + newTagValue);
                tagClient.putTag(newTagValue, tagPrefix);
                PreferenceUtils.putString(PUSH_PREFERENCE, sharedPreferenceKey, newTagValue);
            }
        }
    }

    /**
     * Builds the full tag as prefix plus value, for example "city." and "330100" give
     * "city.330100", and passes the prefix along with it. An empty value or prefix is logged and
     * nothing is sent.
     */
    private void putTag(@NonNull String value, @NonNull String prefix) {
        if (StringUtils.isEmpty(value) || StringUtils.isEmpty(prefix)) {
            Logger.e(TAG, "prefix or tagValue is Empty");
            return;
        }
        tagClient.putTag(prefix + value, prefix);
    }

    private void setPrefixedTag(String name, String value) {
        // Example: name "g7" with value "3" gives the tag "g7:3" with prefix "g7:", remembered
        // under the preference key "g7".
        updateTagIfChanged(name, String.format("%s:%s", name, value), name + ":");
    }

    private void updateCity(String cityCode, String provinceCode) {
        // Uploads only when both codes are present and at least one differs from the stored pair.
        // The pair is stored only after a successful upload, so a failed upload is retried at the
        // next registration.
        if (!StringUtils.isEmpty(cityCode) && !StringUtils.isEmpty(provinceCode) && (!cityCode.equals(PushPreferences.getCityCode()) || !provinceCode.equals(PushPreferences.getProvinceCode()))) {
            CallalinConfig.execute(() -> {
                if (FeatureUploader.getInstance().uploadCity(cityCode, provinceCode)) {
                    PushPreferences.setCityCode(cityCode);
                    PushPreferences.setProvinceCode(provinceCode);
                }
            });
        }
    }

    public static void checkNotificationPermission(Context context) {
        String manufacturer = Build.MANUFACTURER;
        // The event text uses the manufacturer string as reported, not the lowercased form used
        // for the list check.
        if (manufacturer != null && SUPPORTED_MANUFACTURERS.contains(manufacturer.toLowerCase())) {
            if (ScreenUtil.isNotificationEnabled(context)) {
                Analytics.logEvent(GROUP, manufacturer + "-通知权限允许");
            } else {
                Analytics.logEvent(GROUP, manufacturer + "-通知权限被禁止");
            }
        }
    }

    public static void createNotificationChannel(Context context, String id, String name) {
        // Notification channels exist only from API 26 on; on older systems this does nothing.
        // Calling it again with an existing id does not create a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
    }

    public void setTag(String tag) {
        tagClient.setTags(Collections.singletonList(tag));
    }

    public void removeTag(String tag) {
        tagClient.removeTags(Collections.singletonList(tag));
    }

    /**
     * An empty or null list is logged and skipped, so PushTagClient never receives an empty batch.
     */
    public void removeTags(List<String> tagList) {
        if (CollectionUtils.isEmpty(tagList)) {
            Logger.d(TAG, "批量删除的tagList empty");
            return;
        }
        tagClient.removeTags(tagList);
    }

    public void addTags(List<String> tagList) {
        if (CollectionUtils.isEmpty(tagList)) {
            Logger.d(TAG, "批量添加的tagList empty");
            return;
        }
        tagClient.setTags(tagList);
    }

    /**
     * Returns false until the delayed init has created pushChannel, whatever the stored settings
     * say.
     */
    public boolean isPushEnabled() {
        if (pushChannel != null) {
            return pushChannel.isAcceptEnabled();
        }
        Logger.d(TAG, "push还未初始化");
        return false;
    }


    /**
     * Reports the channel's sound flag as "notify enabled".
     */
    public boolean isNotifyEnabled() {
        if (pushChannel != null) {
            return pushChannel.isSoundEnabled();
        }
        Logger.d(TAG, "push还未初始化");
        return false;
    }

    /**
     * The values are always persisted, but they reach the channel only if pushChannel exists;
     * otherwise onPrimaryRegistered applies them later.
     */
    public void updateSettings(boolean isAccept,
                               boolean isSoundEnabled,
                               boolean isVibrateEnabled,
                               boolean isLedEnabled,
                               int startHour,
                               int startMinute,
                               int endHour,
                               int endMinute) {
        this.settings.update(isAccept, isSoundEnabled, isVibrateEnabled, isLedEnabled,
                startHour, startMinute, endHour, endMinute);
        applyPushSettings();
    }

    public List<String> getTags() {
        return tagClient.getTags();
    }

    public PushSettings getConfig() {
        return settings;
    }

    private void broadcastOpen(@NonNull PushData data) {
        Intent intent = new Intent("cn.callalin.android.push.OPEN");
        intent.putExtra(PushManager.EXTRA_PUSH_DATA, data);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * A MiPush secondary is started only when the primary provider is not "xiaomi". The return
     * value tells onChannelRegistered whether to skip activateMainChannel.
     */
    private boolean startSecondaryChannel(PushResult result) {
        if ("xiaomi".equals(result.getProvider())) {
            return false;
        }
        ToastUtils.post(() -> {
            Logger.d(TAG, "启动副通道 mipush");
            new MiPushChannel().attach(context);
        });
        return true;
    }

    /**
     * Copies the aliases and topics MiPushClient still holds into PushTagClient, saves alias,
     * topic and user-account lists under their "mi_push_*" keys, then unsubscribes each one from
     * MiPushClient. The copy happens before the unsubscribe loops, so the tags survive the
     * removal.
     */
    private void migrateMiPushTags(Context context) {
        List<String> alias = MiPushClient.getAllAlias(context);
        List<String> topic = MiPushClient.getAllTopic(context);
        List<String> userAccount = MiPushClient.getAllUserAccount(context);
        PushTagClient client = tagClient;
        client.setAlias(alias);
        client.setTags(topic);
        if (CollectionUtils.isNotEmpty(topic)) {
            PushPreferences.putStringList("mi_push_topic", topic);
            for (String tag : topic) {
                MiPushClient.unsubscribe(context, tag, null);
            }
        }
        if (CollectionUtils.isNotEmpty(alias)) {
            PushPreferences.putStringList("mi_push_alias", alias);
            for (String aliasName : alias) {
                MiPushClient.unsetAlias(context, aliasName, null);
            }
        }
        if (CollectionUtils.isNotEmpty(userAccount)) {
            PushPreferences.putStringList("mi_push_user_account", userAccount);
            for (String account : userAccount) {
                MiPushClient.unsetUserAccount(context, account, null);
            }
        }
    }

    /**
     * True if any resolved activity belongs to this app's package; activities of other apps that
     * answer the same action do not count.
     */
    private boolean hasMatchingActivity(List<ResolveInfo> resolveInfos) {
        if (CollectionUtils.isEmpty(resolveInfos)) {
            return false;
        }
        boolean hasMatchingActivity = false;// 防止出现多个activity情况
        for (ResolveInfo resolveInfo : resolveInfos) {
            if (MiscUtils.isEqual(packageName, resolveInfo.activityInfo.packageName)) {
                hasMatchingActivity = true;
            }
        }
        return hasMatchingActivity;
    }

    public boolean needsChannelMigration() {
        return PushPreferences.getPushVersion() == 0;
    }

    /**
     * Runs once per install, only while the push version is 0. The version is set to 1 before
     * initPushChannel is called, because initPushChannel would otherwise build another
     * MiPushChannel instead of the vendor channel.
     */
    private boolean migrateToMiPush() {
        if (needsChannelMigration()) {
            // 从mipush时代迁移 mipush token会作为副通道
            migrateMiPushTags(context);
            // 切换状态
            PushPreferences.setPushVersion(1);
            Analytics.logEvent(GROUP, "transfer mipush tags");
            if (!"xiaomi".equals(providerName)) {// 非小米推送渠道，切换到其他渠道时，需要清一下mipush token
                // After unregistering, initPushChannel replaces pushChannel with the detected
                // provider's channel, and that channel's own registration later arrives through
                // onChannelRegistered.
                MiPushClient.unregisterPush(context);
                // 不用小米推送渠道，切换到自己的渠道
                initPushChannel(context);
            } else {
                Analytics.logEvent(GROUP, String.format("%s pushV2 registered", providerName));
            }
            return true;
        } else {
            Analytics.logEvent(GROUP, String.format("%s pushV2 registered", PushPreferences.getPushProvider()));
            return false;
        }
    }

    private void initPushChannel(Context context) {
        Logger.d(TAG, "initPushChannel");
        // While migration is pending, MiPush is the primary channel whatever provider was
        // detected, so the legacy registration can finish and its tags can be migrated.
        if (needsChannelMigration()) {
            pushChannel = new MiPushChannel();
        } else {
            switch (providerName) {
                case "huawei":
                    pushChannel = new HuaweiPushChannel();
                    break;
                case "oppo":
                    pushChannel = new OppoPushChannel();
                    break;
                case "vivo":
                    pushChannel = new VivoPushChannel();
                    break;
                default:
                    pushChannel = new MiPushChannel();
                    break;
            }
        }
        // attach starts the provider's registration, and its result is expected back through
        // onChannelRegistered.
        pushChannel.attach(context);
    }

    public static PushTagClient getTagClient(PushManager manager) {
        return manager.tagClient;
    }

    /**
     * When accepting, flags and the service start come before the quiet hours are set; when not
     * accepting, the service is stopped and quiet hours are left untouched.
     */
    private void applyPushSettings() {
        if (pushChannel == null) {
            Logger.d(TAG, "push还未初始化");
            return;
        }
        if (settings.isAccept()) {
            pushChannel.onStatusChanged(settings.getFlags());
            int startHour = settings.getStartHour();
            int startMinute = settings.getStartMinute();
            int endHour = settings.getEndHour();
            int endMinute = settings.getEndMinute();
            pushChannel.startService();
            pushChannel.setQuietHours(startHour, startMinute, endHour, endMinute);
        } else {
            pushChannel.stopService();
        }
    }

    /**
     * Called while already holding this lock from onChannelRegistered; the nested synchronized
     * re-enters it. The order is: mark registered, save the token, apply settings, hand the token
     * to PushTagClient, migrate if needed, then bind app user, user id and tags.
     */
    private void onPrimaryRegistered(PushResult result) {
        synchronized (this) {
            if (pushChannel == null) {
                Logger.d(TAG, "push还未初始化");
                return;
            }
            registered = true;
            PushPreferences.saveToken(result.getProvider(), result.getToken());
            applyPushSettings();
            tagClient.setToken(result.getToken());
            migrateToMiPush();
            // push token bind appuser
            // appuser 跟随Token 走
            tagClient.setAppUser(AppUserHolder.getAppuser());
            // bind userId to push
            AuthUser authUser = AccountManager.getInstance().getCurrentUser();
            if (authUser != null) {
                tagClient.setUserId(authUser.getCallalinId());
            }

            // Location, version and bucket tags are bound on every primary registration, but
            // bucket tags are re-sent only when their stored value changes.
            bindLocationTags();
            bindVersionTag();

            try {
                // bind bucket
                setPrefixedTag("g7", calcBucket(result.getToken(), 7));
                setPrefixedTag("g30", calcBucket(result.getToken(), 30));
            } catch (Exception e) {
                Logger.logException("Exception", e);
            }

            // The HashSet removes tags repeated across callbacks before a single setTags call.
            HashSet<String> tags = new HashSet<>();
            for (PushCallback callback : callbacks) {
                List<String> callbackTags = callback.getTags();
                if (CollectionUtils.isNotEmpty(callbackTags)) {
                    tags.addAll(callbackTags);
                }
            }
            if (CollectionUtils.isNotEmpty(tags)) {
                tagClient.setTags(new ArrayList<>(tags));
            }

            localBroadcastManager.sendBroadcast(new Intent(ACTION_PUSH_REGISTERED));

            RetryScheduler.flushPending();
            // Only a channel whose extra params carry a non-blank "pushId" triggers bindAccount.
            if (!CollectionUtils.isEmpty(pushChannel.getExtraParams())) {
                String pushId = pushChannel.getExtraParams().get("pushId");
                if (StringUtils.hasText(pushId)) {
                    bindAccount(pushId);
                }
            }
        }
    }

    /**
     * Skips the upload when the id matches the stored one, ignoring case. On failure the stored id
     * is kept, so the same id is tried again at the next registration.
     */
    private void bindAccount(final String pushId) {
        if (StringUtils.isEmpty(pushId) || PushPreferences.getPushId().equalsIgnoreCase(pushId)) {
            return;
        }
        CallalinConfig.execute(() -> {
            boolean success = false;
            try {
                success = FeatureUploader.getInstance().uploadPushId(pushId);
            } catch (Exception e) {
                Logger.logException(TAG, e);
            }
            if (success) {
                PushPreferences.setPushId(pushId);
                PushStatistics.reportPushIdSuccess();
            } else {
                PushStatistics.reportPushIdFailure();
            }
        });
    }

    /**
     * Accepts only a "xiaomi" result as secondary; anything else is logged and dropped. The token
     * is stored in both PushTagClient and PushPreferences before the primary channel's data is
     * cleared and MiPushHelper is activated and synced.
     */
    private synchronized void onSecondaryRegistered(PushResult result) {
        if (pushChannel == null) {
            return;
        }
        if (!"xiaomi".equals(result.getProvider())) {
            Logger.e(TAG, "副通道不能是" + result.getProvider());
            return;
        }
        // 设置新的token为deviceToken
        tagClient.setSecondaryToken(result.getToken());
        PushPreferences.setMiPushToken(result.getToken());
        // 清楚现在渠道的内容并激活
        pushChannel.clearData();
        // 激活MiPush
        MiPushHelper.activate();
        MiPushHelper.sync();
        Logger.d(TAG, "miPush 作为副通道激活");
    }

    /**
     * Reached from onChannelRegistered only when the primary provider is "xiaomi", so the same
     * clear, activate and sync steps run with MiPush as the primary channel.
     */
    private void activateMainChannel() {
        if (pushChannel == null) {
            Logger.d(TAG, "push还未初始化");
            return;
        }
        // 清除现有通道的内容
        pushChannel.clearData();
        // 激活主通道
        MiPushHelper.activate();
        MiPushHelper.sync();
        Logger.d(TAG, "miPush 作为主通道激活");
    }

    /**
     * The province code is derived from a 6-character city code by keeping the first two
     * characters and appending "0000", for example "330100" becomes "330000". If the cached
     * location gives no usable code, the IP-based city code is tried next.
     */
    private void bindLocationTags() {
        LocationInfo location = LocationCache.getLocation();
        String cityCode = null;
        String provinceCode = null;
        if (location != null) {
            cityCode = location.getCityCode();
            if (StringUtils.hasText(cityCode) && cityCode.length() == 6) {
                provinceCode = cityCode.substring(0, 2) + "0000";
            }
        }
        if (StringUtils.isEmpty(provinceCode)) {
            cityCode = CoordinateUtils.getIpCityCode();
            if (StringUtils.hasText(cityCode) && cityCode.length() == 6) {
                provinceCode = cityCode.substring(0, 2) + "0000";
            }
        }
        if (!StringUtils.isEmpty(provinceCode) && !StringUtils.isEmpty(cityCode)) {
            putTag(cityCode, "city.");
            putTag(provinceCode, "province.");
            // 注册时才上报用户城市
            updateCity(cityCode, provinceCode);
        } else {
            Logger.i(TAG, "终究还是没能找到cityCode");
        }
    }

    /**
     * Sends "version." plus the version name; putTag drops it if the name is empty.
     */
    private void bindVersionTag() {
        putTag(AppInfo2.getVersionName(), "version.");
    }


    /**
     * Registered once, since init guards it with initialized, and it listens only on the local
     * broadcast manager.
     */
    private void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.callalin.android.account.ACTION_LOGINED");
        filter.addAction("cn.callalin.android.account.ACTION_LOGOUT");
        localBroadcastManager.registerReceiver(
                new AccountStateReceiver(this),
                filter
        );
    }

    /**
     * A primary result runs the full registration. If the provider is not "xiaomi", a MiPush
     * secondary is started and the method returns; otherwise MiPush is activated as the main
     * channel. Secondary results go only to onSecondaryRegistered.
     */
    public synchronized void onChannelRegistered(PushResult result) {
        if (result.isPrimary()) {
            Logger.d(TAG, "主通道" + result.getProvider() + " callback");
            onPrimaryRegistered(result);
            if (startSecondaryChannel(result)) {
                return;
            }
            activateMainChannel();
            return;
        }
        Logger.d(TAG, "副通道" + result.getProvider() + " callback");
        onSecondaryRegistered(result);
    }

    /**
     * Widening to long before Math.abs keeps Integer.MIN_VALUE from staying negative. The result
     * is always in 1..range; for example, a hash of -16 with range 7 gives 16 % 7 + 1 = 3.
     */
    public static String calcBucket(String token, int range) {
        return String.valueOf(Math.abs((long) token.hashCode()) % range + 1L);
    }

    /**
     * The open broadcast is sent before routing, so listeners see every click even when the result
     * is ILLEGAL. The URL prefers getMcUrl over getShowUrl, and routing tries UrlRouter.navigate,
     * then the show action, then UrlRouter.openFallback.
     */
    public PushStatus handleNotificationClick(Activity activity, PushData data) {
        broadcastOpen(data);
        String url = StringUtils.hasText(data.getMcUrl()) ? data.getMcUrl() : data.getShowUrl();
        if (StringUtils.hasText(url) && UrlRouter.navigate(url, false)) {
            return PushStatus.OPEN;
        } else if (openShowAction(activity, data)) {
            return PushStatus.OPEN;
        } else if (StringUtils.hasText(url) && UrlRouter.openFallback(url)) {
            return PushStatus.OPEN;
        } else {
            return PushStatus.ILLEGAL;
        }
    }



    /**
     * With a suffix, the action "a.b.OPEN" plus "v2" is first resolved as "a.b.OPEN.v2" with no
     * package restriction. If no activity of this app answers it, the bare action is resolved with
     * the intent limited to this app's package. The activity starts only when the final query
     * includes one of this app's activities, and the data JSON goes in as extras.
     */
    private boolean openShowAction(Activity activity, PushData data) {
        List<ResolveInfo> resolveInfoList = null;
        final String showAction = data.getShowAction();
        Intent openIntent = null;
        if (!StringUtils.hasText(showAction)) {
            return false;
        }

        if (StringUtils.hasText(data.getSuffix())) {
            openIntent = new Intent(data.getShowAction() + "." + data.getSuffix());
            resolveInfoList = activity.getPackageManager().queryIntentActivities(openIntent, PackageManager.MATCH_DEFAULT_ONLY);
        }

        if (CollectionUtils.isEmpty(resolveInfoList) || !hasMatchingActivity(resolveInfoList)) {
            openIntent = new Intent(showAction);
            // 添加包名处理
            openIntent.setPackage(activity.getPackageName());
            resolveInfoList = activity.getPackageManager().queryIntentActivities(openIntent, PackageManager.MATCH_DEFAULT_ONLY);
        }

        if (CollectionUtils.isNotEmpty(resolveInfoList) && hasMatchingActivity(resolveInfoList)) {
            Bundle b = jsonToBundle(data.getData());
            openIntent.putExtras(b);
            activity.startActivity(openIntent);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Integer, Long, Boolean, Double and Float values keep their types; everything else, including
     * nested objects, arrays and JSONObject.NULL, is stored as its String.valueOf text. A null
     * object gives an empty Bundle.
     */
    public static Bundle jsonToBundle(JSONObject jsonObject) {
        Bundle b = new Bundle();
        if (jsonObject != null) {
            Iterator it = jsonObject.keys();
            while(it.hasNext()) {
                String key = (String)it.next();
                Object v = jsonObject.opt(key);
                if (v instanceof Integer) {
                    b.putInt(key, (Integer) v);
                } else if (v instanceof Long) {
                    b.putLong(key, (Long) v);
                } else if (v instanceof Boolean) {
                    b.putBoolean(key, (Boolean) v);
                } else if (v instanceof Double) {
                    b.putDouble(key, (Double) v);
                } else if (v instanceof Float) {
                    b.putFloat(key, (Float) v);
                } else {
                    b.putString(key, String.valueOf(v));
                }
            }
        }

        return b;
    }

    /**
     * Data without a pid is never reported. The upload runs through CallalinConfig.execute, and
     * any exception is counted as a failure in PushStatistics instead of being thrown to the
     * caller.
     */
    public void reportPushStatus(PushData data, PushStatus status) {
        if (data == null || StringUtils.isEmpty(data.getPid())) {
            return;
        }
        CallalinConfig.execute(() -> {
            try {
                FeatureUploader.getInstance().reportStatus(data.getPid(), data.getRequestId(), status);
                PushStatistics.reportJupiterSuccess();
            } catch (Exception e) {
                Logger.logException("Exception", e);
                PushStatistics.reportJupiterFailure();
            }
        });
    }

    /**
     * Sent only through the LocalBroadcastManager, so receivers outside this process do not get
     * it.
     */
    public void broadcastReceived(@NonNull PushData data) {
        Intent intent = new Intent(ACTION_PUSH_RECEIVED);
        intent.putExtra(EXTRA_PUSH_DATA, data);
        localBroadcastManager.sendBroadcast(intent);
    }
}
