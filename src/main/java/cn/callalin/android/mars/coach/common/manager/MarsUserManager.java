/*
 * Keeps the current Mars user in memory, first loaded from MarsUserPreferences, and ties it to the
 * AccountManager login state. The auth callbacks attached in openMain send an account login on to
 * LoadMarsUserActivity, and clear the cached user on failure or logout. onLoginSucceed needs
 * marsUser to be set beforehand and throws if it isn't. The refresh methods fetch the profile
 * through CommonHttpHelper and persist it. They notify listeners only when its JSON form changed.
 * Listeners are held weakly, and callbacks raised off the main thread go through ThreadUtils.post.
 */
package cn.callalin.android.mars.coach.common.manager;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.account.data.SkipCaptchaType;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.mars.MarsUserPreferences;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.home.activity.LoadMarsUserActivity;
import cn.callalin.android.mars.coach.business.main.activity.MainActivity;
import cn.callalin.android.mars.coach.business.main.http.UserTypeUploadApi;
import cn.callalin.android.mars.coach.common.http.CommonHttpHelper;
import cn.callalin.android.mars.coach.common.listener.MarsUserListener;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.coach.common.utils.LoginErrorUtils;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.common.util.JsonUtils;
import cn.callalin.android.mars.common.util.MemoryCache;
import cn.callalin.android.mars.jni.UninstallWatcher;
import cn.callalin.android.mars.school.business.main.activity.SchoolMainActivity;
import cn.callalin.android.mars.uicore.util.MarsSharedPrefUtils;

import auth.AuthListener;
import auth.AuthListenerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Mars用户管理器
 */
public class MarsUserManager {

    /**
     * Only stored and read through setForceRelogin and isForceRelogin; nothing else in this class
     * reads it.
     */
    private boolean forceRelogin;

    // 登录相关事件监听
    private final List<WeakReference<MarsUserListener>> listeners = new ArrayList<>();

    /**
     * Only a weak reference is kept, so the caller must hold its own strong reference or the
     * listener is silently dropped. Cleared entries are pruned on the next notifyListeners pass.
     * Null is ignored, and adding the same listener twice registers and notifies it twice.
     */
    public void addListener(final MarsUserListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.add(new WeakReference<>(listener));
            }
        }
    }

    /**
     * Holder idiom: the instance, and so the MarsUserPreferences read in the constructor, is
     * created on the first getInstance call.
     */
    private static class InstanceHolder {
        private static final MarsUserManager instance = new MarsUserManager();
    }

    public static MarsUserManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Attached to AccountManager only in openMain; it turns account-level events into Mars user
     * state changes.
     */
    private final AuthListener authListener = new AuthListenerAdapter() {

        @Override
        public void onLoginSucceed(@NonNull AuthUser authUser) {
            // An account login alone yields no Mars user, so control moves to LoadMarsUserActivity
            // through goLogin.
            goLogin();

            // The flag makes UninstallWatcher.set and init run at most once per manager, on the
            // first successful login.
            if (!uninstallWatcherInited && authUser != null) {
                uninstallWatcherInited = true;
                UninstallWatcher.set(authUser.getPhone(), authUser.getCallalinId());
                UninstallWatcher.init();
            }
        }

        @Override
        public void onLoginFailed() {
            // marsUser is cleared before notifying, so checkLogin and getMarsUser already report
            // no user when listeners run.
            marsUser = null;
            notifyListeners(null, ActionType.LOGIN_FAILED);
        }

        @Override
        public void onLogout(@NonNull AuthUser authUser) {
            // The field is nulled just before notifying, so listeners' onLogout receives null from
            // this path.
            marsUser = null;
            MarsUserPreferences.clear();
            notifyListeners(marsUser, ActionType.LOGOUT);
        }
    };

    private boolean uninstallWatcherInited = false;
    private MarsUser marsUser = null;

    /**
     * Starts from the persisted user, which is null if none was saved.
     */
    private MarsUserManager() {
        marsUser = MarsUserPreferences.getMarsUser();
    }

    /**
     * Returns true only when the account is logged in and a Mars user is cached. A logged-out
     * account wipes both the cached and the persisted user. A logged-in account without a user
     * returns false and leaves state alone.
     */
    public boolean checkLogin() {
        if (!AccountManager.getInstance().isLogin()) {
            // 尚未登录MucangAccount，marsToken可能无效
            marsUser = null;
            MarsUserPreferences.clear();
        } else if (marsUser != null) {
            // 已经登录，且有用户信息
            return true;
        }
        return false;
    }

    @Nullable
    public MarsUser getMarsUser() {
        return marsUser;
    }

    public boolean hasJiaxiao() {
        // A jiaxiaoId of 0 or below counts as having no jiaxiao.
        return marsUser != null && marsUser.getJiaxiaoId() > 0;
    }

    public boolean isJiaxiaoUser() {
        return marsUser != null && marsUser.getRole() == UserRole.JIAXIAO;
    }

    /**
     * 是否为车王的教练
     */
    public boolean isChewangCoach() {
        return marsUser != null && marsUser.isChewangCoach();
    }

    /**
     * Examples: a user code of "0" or empty gives true whatever the app code. User "310100" with
     * app "310100" gives true. A non-integer user code makes parseInt throw, which is caught and
     * gives false. A null user or an empty app code gives false.
     */
    public boolean isSameCity(String cityCodeInApp) {
        if (marsUser == null || StringUtils.isEmpty(cityCodeInApp)) {
            return false;
        }
        try {
            if (StringUtils.isEmpty(marsUser.getCityCode()) || Integer.parseInt(marsUser.getCityCode()) <= 0) {
                // 用户没有有效的城市编码时视为同城
                return true;
            }
            return cityCodeInApp.equals(marsUser.getCityCode());
        } catch (Exception e) {
        }
        return false;
    }

    public void openMain() {
        // Account callbacks reach this manager only after openMain has run. Jiaxiao-role users
        // then get SchoolMainActivity, and all others get MainActivity.
        AccountManager.getInstance().addAuthListener(authListener);

        if (isJiaxiaoUser()) {
            SchoolMainActivity.Companion.start(CallalinConfig.getCurrentActivity());
        } else {
            MainActivity.start(CallalinConfig.getCurrentActivity(), 0);
        }
    }
    
    /**
     * 从服务器刷新当前教练的资料信息
     */
    public MarsUser refreshMarsUser() {
        // Runs on the calling thread. A null result leaves the cached user untouched and is
        // returned as is.
        MarsUser marsUserRet = CommonHttpHelper.getMarsUser();
        if (marsUserRet != null) {
            // 用户信息有变化时通知监听器
            if (!isSameUser(marsUser, marsUserRet)) {
                // Listeners get the new user before the field is replaced, so getMarsUser still
                // returns the old one inside a callback run directly on the main thread.
                notifyListeners(marsUserRet, ActionType.UPDATE_USER);
            }
            marsUser = marsUserRet;
            MarsUserPreferences.setMarsUser(marsUser);
            VerifyStatusManager.getInstance().refresh();
        }
        return marsUserRet;
    }

    /**
     * 在后台线程从服务器刷新当前教练的资料信息
     */
    public void refreshMarsUserAsync() {
        // Same steps as refreshMarsUser, but on a task from CallalinConfig.execute with no result
        // returned; marsUser is read and written from that task.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                MarsUser marsUserRet = CommonHttpHelper.getMarsUser();
                if (marsUserRet != null) {
                    // 用户信息有变化时通知监听器
                    if (!isSameUser(marsUser, marsUserRet)) {
                        notifyListeners(marsUserRet, ActionType.UPDATE_USER);
                    }
                    marsUser = marsUserRet;
                    MarsUserPreferences.setMarsUser(marsUser);
                    VerifyStatusManager.getInstance().refresh();
                }
            }
        });
    }

    public void login() {
        // Does nothing while a Mars user is cached. With an account login it goes straight to
        // loading the Mars user. Otherwise it opens SMS login with captcha and real-name steps
        // skipped, and the result comes back through authListener.
        if (marsUser == null) {
            if (AccountManager.getInstance().isLogin()) {
                // 已经有MucangAccount，但是没有MarsUser
                goLogin();
            } else {
                LoginSmsModel loginSmsModel = new LoginSmsModel(StringUtils.getString(R.string.app_name))
                        .setSkipCaptcha(SkipCaptchaType.SKIP)
                        .setSkipAuthRealName(true);
                AccountManager.getInstance().login(CallalinConfig.getContext(), loginSmsModel);
            }
        }
    }

    public void logout() {
        // The memory cache is emptied at once. The Mars user itself is cleared by
        // authListener.onLogout when AccountManager reports the logout.
        AccountManager.getInstance().logout();
        MemoryCache.getInstance().removeAll();
    }

    public void logoutWithError() {
        // Clears the login-error mark that goLogin sets before logging out.
        LoginErrorUtils.clearLoginError();
        logout();
    }

    public boolean isForceRelogin() {
        return forceRelogin;
    }

    // 标记（或取消）为需要重新登录
    public void setForceRelogin(boolean forceRelogin) {
        this.forceRelogin = forceRelogin;
    }

    /**
     * Order matters. First the error mark is cleared, then jiaxiao users get the school screen,
     * then listeners are notified, and last the pending user-type upload is queued.
     */
    public void onLoginSucceed() {
        if (marsUser == null) {
            throw new IllegalStateException("没有可用的已入驻用户，无法进入后续流程");
        }
        LoginErrorUtils.clearLoginError();

        checkJiaxiaoRole();

        // 通知监听器
        notifyListeners(marsUser, ActionType.LOGIN_SUCCEED);

        // getInstance() returns this same singleton.
        getInstance().uploadUserTypeIfNeeded();
    }

    private void uploadUserTypeIfNeeded() {
        // The stored type is cleared only when the upload reports success, so a failed upload is
        // tried again on the next onLoginSucceed. An empty value means nothing is pending.
        final String uploadType = MarsSharedPrefUtils.getUserType();
        if (StringUtils.isNotEmpty(uploadType)) {
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    UserTypeUploadApi uploadApi = new UserTypeUploadApi();
                    if (uploadApi.uploadUserType(uploadType)) {
                        MarsSharedPrefUtils.setUserType("");
                    }
                }
            });
        }
    }

    /**
     * 通知监听器用户登录/注销/更新等事件.
     */
    private void notifyListeners(MarsUser marsUser, ActionType actionType) {
        // The lock covers both iteration and the removal of entries whose listener has been
        // collected.
        synchronized (listeners) {
            Iterator<WeakReference<MarsUserListener>> it = listeners.iterator();
            MarsUserListener listener;
            while (it.hasNext()) {
                listener = it.next().get();
                if (listener != null) {
                    dispatch(listener, marsUser, actionType);
                } else {
                    it.remove();
                }
            }
        }
    }

    private void dispatch(final MarsUserListener listener, final MarsUser marsUser, final ActionType action) {
        // On the main thread the callback runs at once. Otherwise a posted runnable runs it later
        // with the user value captured now, not the field's value at that time.
        if (ThreadUtils.isMainThread()) {
            notifyListener(listener, marsUser, action);
        } else {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    notifyListener(listener, marsUser, action);
                }
            });
        }
    }

    private void notifyListener(MarsUserListener listener, MarsUser marsUser, ActionType action) {
        // LOGIN_SUCCEED and UPDATE_USER are dropped for a null user, while LOGOUT forwards null as
        // the listener contract allows. LOGIN_FAILED carries no user.
        switch (action) {
            case LOGIN_SUCCEED:
                if (marsUser != null) {
                    listener.onLoginSucceed(marsUser);
                }
                break;
            case LOGIN_FAILED:
                listener.onLoginFailed();
                break;
            case LOGOUT:
                listener.onLogout(marsUser);
                break;
            case UPDATE_USER:
                if (marsUser != null) {
                    listener.onUserUpdated(marsUser);
                }
                break;
        }
    }


    private void goLogin() {
        // Marks a login error before opening LoadMarsUserActivity. onLoginSucceed and
        // logoutWithError are the calls here that clear the mark.
        LoginErrorUtils.markLoginError();
        LoadMarsUserActivity.start(CallalinConfig.getContext());
    }


    private void checkJiaxiaoRole() {
        // Started with the application context rather than the current activity that openMain
        // uses.
        if (marsUser != null && marsUser.getRole() == UserRole.JIAXIAO) {
            SchoolMainActivity.Companion.start(CallalinConfig.getContext());
        }
    }

    private boolean isSameUser(Object obj1, Object obj2) {
        // The same reference, or both null, counts as the same user. Exactly one null counts as
        // different, so the first fetch into an empty cache notifies. Otherwise the users match
        // only when JsonUtils serializes them to identical strings; equals() is not used.
        if (obj1 == obj2) {
            return true;
        }
        if (obj1 == null || obj2 == null) {
            return false;
        }
        String json1 = JsonUtils.getInstance().toJson(obj1);
        String json2 = JsonUtils.getInstance().toJson(obj2);
        return json1.equals(json2);
    }

    private enum ActionType {
        LOGIN_SUCCEED,//登录成功
        LOGIN_FAILED,//登录失败
        UPDATE_USER,//更新用户信息
        LOGOUT        //登出
    }
}
