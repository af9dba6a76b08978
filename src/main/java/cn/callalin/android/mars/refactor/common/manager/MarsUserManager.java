/*
 * Keeps the app-side user in step with the account login. The singleton first restores the cached
 * MarsUser from MarsUserPreferences, then reacts to AccountManager events through loginListener. A
 * successful account login opens LoadMarsUserActivity and uploads any pending user type.
 * refreshUser and refreshUserAsync fetch the MarsUser, save it and re-query verification status,
 * and onLoginSucceed2 may run only once currentUser is set. Cancel, logout, a changed user after
 * refresh and onLoginSucceed2 reach weakly held MarsUserListener objects through notifyListeners.
 */
package cn.callalin.android.mars.refactor.common.manager;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.account.data.SkipCaptchaType;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.MarsUserPreferences;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.jni.UninstallWatcher;
import cn.callalin.android.mars.manager.vo.UserRole;
import cn.callalin.android.mars.refactor.business.explore.activity.ExploreActivity;
import cn.callalin.android.mars.refactor.business.explore.http.UserTypeUploadApi;
import cn.callalin.android.mars.refactor.business.home.RedPointManager;
import cn.callalin.android.mars.refactor.common.activity.LoadMarsUserActivity;
import cn.callalin.android.mars.refactor.common.http.CommonHttpHelper;
import cn.callalin.android.mars.refactor.common.listener.MarsUserListener;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.refactor.common.utils.LoginErrorUtils;
import cn.callalin.android.mars.school.business.main.activity.SchoolMainActivity;
import cn.callalin.android.mars.uicore.util.MarsSharedPrefUtils;

import login.LoginListener;
import login.LoginListenerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import json.GsonUtils;

/**
 * 维护用户登录状态的类
 *
 */
public class MarsUserManager {

    /**
     * The holder class gives lazy, thread-safe creation: the instance is built the first time
     * getInstance touches InstanceHolder, and that is also when loginListener gets registered.
     */
    private static class InstanceHolder {
        private static final MarsUserManager instance = new MarsUserManager();
    }

    public static MarsUserManager getInstance() {
        return MarsUserManager.InstanceHolder.instance;
    }

    /**
     * Weak references let a registered screen be collected without an explicit removeListener. The
     * list keeps duplicates, so adding the same listener twice makes it hear each event twice.
     */
    private final List<WeakReference<MarsUserListener>> listeners = new ArrayList<>();
    private final LoginListener loginListener = new LoginListenerAdapter() {
        @Override
        public void onLoginSucceed(@NonNull AuthUser authUser) {
            onLoginSuccess();
            // The flag sets up the watcher at most once per process. Later logins, even with
            // another account, do not call UninstallWatcher.set again.
            if (authUser != null && !uninstallWatcherInited) {
                uninstallWatcherInited = true;
                UninstallWatcher.set(authUser.getPhone(), authUser.getCallalinId());
                UninstallWatcher.init();
            }
        }

        @Override
        public void onLoginCancelled() {
            currentUser = null;
            notifyListeners(null, ActionType.LOGIN_FAILED);
        }

        @Override
        public void onLogout(@NonNull AuthUser authUser) {
            // The cached user, stored preferences and red points are all cleared before listeners
            // hear the event, so a listener calling getUser sees null.
            currentUser = null;
            MarsUserPreferences.clear();
            RedPointManager.Companion.getInstance().clearAll();
            RedPointManager.Companion.getInstance().removeEntrance(RedPointManager.RedPointEntrance.EXAMINE_COURSE);

            // currentUser is null here, so LOGOUT delivers onUserChanged(null).
            notifyListeners(currentUser, ActionType.LOGOUT);
        }
    };

    private MarsUser currentUser;
    private boolean uninstallWatcherInited = false;


    /**
     * The restored user lets getUser return the last saved MarsUser before any network refresh has
     * run.
     */
    private MarsUserManager() {
        AccountManager.getInstance().addLoginListener(loginListener);
        currentUser = MarsUserPreferences.loadUser();
    }

    public void addListener(MarsUserListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.add(new WeakReference<>(listener));
            }
        }
    }

    /**
     * Compares by identity and removes every matching entry. Passing null removes entries whose
     * listener was already collected, since their get() returns null.
     */
    public void removeListener(MarsUserListener listener) {
        synchronized (listeners) {
            Iterator<WeakReference<MarsUserListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().get() == listener) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 登录状态判断方法，需要账号已登录 并 已有用户信息 才能返回true
     */
    public boolean isLoggedIn() {
        // Besides answering, this clears the cached user and saved preferences once the account is
        // logged out, so a stale MarsUser cannot outlive the account session. A logged-in account
        // whose user is still null gives false.
        if (!AccountManager.getInstance().isLogin()) {
            currentUser = null;
            MarsUserPreferences.clear();
        } else if (currentUser != null) {
            return true;
        }
        return false;
    }

    // 获取红客信息，不保证已登录
    @Nullable
    public MarsUser getUser() {
        return currentUser;
    }

    /**
     * 当前用户是否关联了驾校
     */
    public boolean hasJiaxiao() {
        return currentUser != null && currentUser.getJiaxiaoId() > 0;
    }

    public boolean isJiaxiaoUser(){
        return currentUser != null && currentUser.getRole() == UserRole.JIAXIAO;
    }

    /**
     * A missing or non-positive saved city code matches any non-empty cityCode: user code "0" with
     * argument "12" gives true, while "12" gives true against "12" and false against "13". A
     * non-integer saved code makes parseInt throw, which is swallowed and leaves false. No user or
     * an empty argument also gives false.
     */
    public boolean isSameCity(String cityCode) {
        boolean sameCityFlag = false;
        if (currentUser != null && !StringUtils.isEmpty(cityCode)) {

            try {
                if (StringUtils.isEmpty(currentUser.getCityCode())
                        || Integer.parseInt(currentUser.getCityCode()) <= 0) {
                    sameCityFlag = true;
                } else {
                    sameCityFlag = cityCode.equals(currentUser.getCityCode());
                }
            } catch (Exception ignored) {

            }
        }
        return sameCityFlag;
    }

    /**
     * 进入家校页面或者首页的中转口
     */
    public void openMainPage() {
        // Role decides the landing screen: JIAXIAO users go to SchoolMainActivity. Everyone else,
        // including when no user is loaded, goes to ExploreActivity with argument 0.
        if (isJiaxiaoUser()) {
            SchoolMainActivity.start(CallalinConfig.getCurrentActivity());
        } else {
            ExploreActivity.Companion.start(CallalinConfig.getCurrentActivity(), 0);
        }
    }

    /**
     * 同步方式刷新用户信息
     */
    public MarsUser refreshUser() {
        // Runs the fetch on the calling thread and blocks until it returns. A null result leaves
        // currentUser and preferences untouched and is returned as-is.
        MarsUser latestUser = CommonHttpHelper.fetchMarsUser();
        if (latestUser != null) {
            // Listeners hear UPDATE_USER only when the JSON form differs, so identical data stays
            // silent, and the first load after a null currentUser always notifies. Notification
            // comes before currentUser is replaced, but listeners receive latestUser as the
            // argument.
            if (!isEqualByJson(currentUser, latestUser)) {
                notifyListeners(latestUser, ActionType.UPDATE_USER);
            }
            currentUser = latestUser;
            MarsUserPreferences.saveUser(currentUser);
            // Re-queries verification status synchronously; for a coach this means a further
            // VerifyHttpHelper fetch before this method returns.
            VerifyStatusManager.getInstance().getVerifyStatus();
        }

        return latestUser;
    }

    /**
     * 异步方式刷新用户信息
     */
    public void refreshUserAsync() {
        // Same steps as refreshUser, run through CallalinConfig.execute. The caller gets no result
        // and learns of changes only through UPDATE_USER events.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                MarsUser latestUser = CommonHttpHelper.fetchMarsUser();
                if (latestUser != null) {
                    if (!isEqualByJson(currentUser, latestUser)) {
                        notifyListeners(latestUser, ActionType.UPDATE_USER);
                    }
                    currentUser = latestUser;
                    MarsUserPreferences.saveUser(currentUser);
                    VerifyStatusManager.getInstance().getVerifyStatus();
                }
            }
        });
    }

    /**
     * 唤起登录方法
     */
    public void login() {
        // Does nothing when a MarsUser is already loaded. If the account is logged in but no
        // MarsUser is cached, it skips the SMS screen and goes straight to loading the user.
        // Otherwise the outcome arrives later through loginListener.
        if (currentUser == null) {
            if (AccountManager.getInstance().isLogin()) {// 已经登录账号
                onLoginSuccess();
            } else {// 没有登录账号，唤起登录
                LoginSmsModel smsModel = new LoginSmsModel(StringUtils.getString(R.string.app_name))
                        .setSkipCaptcha(SkipCaptchaType.SKIP).setSkipAuthRealName(true);
                AccountManager.getInstance().login(CallalinConfig.getContext(), smsModel);
            }
        }
    }

    /**
     * 退出登录
     */
    public void logout() {
        AccountManager.getInstance().logout();
    }

    /**
     * Re-enables the login flag before the logout is requested.
     */
    public void logoutWithError() {
        LoginErrorUtils.enableLoginFlag();
        logout();
    }

    /**
     * 确认已有入驻用户后，通知登录成功
     */
    public void onLoginSucceed2() {
        // Precondition: currentUser must already be set, for example by refreshUser. Otherwise
        // this throws rather than announcing a login with no user.
        if (currentUser == null) {
            throw new IllegalStateException("没有可用的已入驻用户，无法进入后续流程");
        }

        LoginErrorUtils.enableLoginFlag();
        // A JIAXIAO user has the school page opened before listeners hear LOGIN_SUCCEED.
        openSchoolPageIfJiaxiao();
        notifyListeners(currentUser, ActionType.LOGIN_SUCCEED);
    }

    /*
     * 上传尚未提交的userType，成功后清空
     */
    private void uploadUserType() {
        // The pending value stays stored until the upload reports success, so a failed upload is
        // tried again the next time onLoginSuccess runs. Empty means nothing is pending.
        final String pendingUpload = MarsSharedPrefUtils.getUserType();
        if (StringUtils.isNotEmpty(pendingUpload)) {
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    boolean success = new UserTypeUploadApi().setUserType(pendingUpload);
                    if (success) {
                        MarsSharedPrefUtils.saveUserType("");
                    }
                }
            });
        }
    }

    /**
     * Live listeners are copied out under the lock and called after it is released, so a callback
     * may add or remove listeners without changing the list mid-iteration. Collected references
     * are pruned along the way.
     */
    private void notifyListeners(final MarsUser user, final ActionType actionType) {
        List<MarsUserListener> snapshot = new ArrayList<>();
        synchronized (listeners) {
            Iterator<WeakReference<MarsUserListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                final MarsUserListener listener = iterator.next().get();
                if (listener != null) {
                    snapshot.add(listener);
                } else {
                    iterator.remove();
                }
            }
        }
        for (MarsUserListener listener : snapshot) {
            dispatchEvent(listener, user, actionType);
        }
    }

    private void dispatchEvent(final MarsUserListener listener, final MarsUser user, final ActionType action) {
        // Main-thread callers deliver at once and in order. From any other thread, each listener's
        // delivery is wrapped in a Runnable for ToastUtils.post.
        if (ToastUtils.isMainThread()) {
            notifyListener(listener, user, action);
        } else {
            ToastUtils.post(new Runnable() {
                @Override
                public void run() {
                    notifyListener(listener, user, action);
                }
            });
        }
    }

    private void notifyListener(MarsUserListener listener, MarsUser user, ActionType actionType) {
        // LOGIN_SUCCEED and UPDATE_USER drop a null user, and LOGIN_FAILED ignores the user.
        // LOGOUT forwards whatever user it was given, which is null from onLogout.
        switch (actionType) {
            case LOGIN_SUCCEED:
                if (user != null) {
                    listener.onUserLoggedIn(user);
                }
                break;
            case LOGIN_FAILED:
                listener.onLoginCancelled();
                break;
            case LOGOUT:
                listener.onUserChanged(user);
                break;
            case UPDATE_USER:
                if (user != null) {
                    listener.onUserUpdated(user);
                }
                break;
        }
    }

    // 账号登录后打开加载用户信息的页面，并上传userType
    private void onLoginSuccess() {
        // Runs both for listener-reported logins and for login() with an already logged-in
        // account. The login flag is disabled until enableLoginFlag is called by onLoginSucceed2
        // or logoutWithError.
        LoginErrorUtils.disableLoginFlag();
        LoadMarsUserActivity.start(CallalinConfig.getCurrentActivity());
        uploadUserType();
    }

    private void openSchoolPageIfJiaxiao() {
        if (currentUser != null && currentUser.getRole() == UserRole.JIAXIAO) {
            SchoolMainActivity.start(CallalinConfig.getContext());
        }
    }

    /**
     * 比较两个对象是否相同，相同的标准是：内存地址一致
     * 或者是两个对象的JSON值一致。
     */
    private boolean isEqualByJson(Object a, Object b) {
        // Identity or equal Gson JSON counts as equal. Both null gives true, exactly one null
        // gives false, and two distinct MarsUser objects with the same field values serialise
        // alike and give true.
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        return GsonUtils.getGson().toJson(a).equals(GsonUtils.getGson().toJson(b));
    }

    private enum ActionType {
        LOGIN_SUCCEED,
        LOGIN_FAILED,
        UPDATE_USER,
        LOGOUT
    }

}
