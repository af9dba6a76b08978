/*
 * Process-wide holder of the signed-in user record, which also routes login around the account
 * library. The cached user is restored from MarsUserPreferences and replaced and saved by
 * refreshMarsUser or refreshMarsUserAsync. It is cleared on account logout, or when isLoggedIn
 * finds the account signed out. accountListener is registered by enterMainPage and reacts to an
 * account login by opening LoadMarsUserActivity, which calls refreshMarsUser and then
 * completeLogin. Changes are announced to weakly held MarsUserListener objects through
 * notifyListeners, and most remaining methods are null-safe reads of role and flags from the
 * cached user.
 */
package cn.callalin.android.mars.coach.common.user;

import cn.callalin.android.mars.api.pojo.Coach;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.TrainField;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.account.data.SkipCaptchaType;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.home.http.UserTypeUploadApi;
import cn.callalin.android.mars.coach.business.main.activity.MainActivity;
import cn.callalin.android.mars.coach.common.http.CommonHttpHelper;
import cn.callalin.android.mars.coach.common.manager.VerifyStatusManager;
import cn.callalin.android.mars.coach.common.utils.LoginErrorUtils;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.common.util.JsonUtils;
import cn.callalin.android.mars.common.util.MemoryCache;
import cn.callalin.android.mars.school.business.main.activity.SchoolMainActivity;
import cn.callalin.android.mars.uicore.util.MarsSharedPrefUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import login.AccountListener;
import account.SimpleAccountListener;

public class MarsUserManager {

    /**
     * Weak references let a registered screen be collected without calling removeListener; dead
     * entries are pruned in notifyListeners. Adding, removing and notifying all lock on the list
     * itself.
     */
    public final List<WeakReference<MarsUserListener>> listeners = new ArrayList<>();
    /**
     * Null whenever no user is loaded. In this class it gets a non-null value only from
     * preferences at construction or from a non-null fetch result.
     */
    public MarsUser marsUser;

    /**
     * In this class it only goes from false to true, on the first login callback that carries a
     * non-null AuthUser; logout leaves it unchanged.
     */
    public boolean accountLoggedIn = false;
    /**
     * One field with two meanings: setPendingRegister and setFollowedServiceAccount both write it,
     * and isPendingRegister and isSubscribeWx both return it, so a write through either setter
     * changes what both getters report.
     */
    public boolean pendingRegister;

    public final AccountListener accountListener = new SimpleAccountListener() {
        @Override
        public void onLoginSucceed(@NonNull AuthUser authUser) {
            // The load screen fetches the user record and finishes sign-in.
            startLoadUserActivity();
            if (!accountLoggedIn && authUser != null) {
                accountLoggedIn = true;
            }
        }

        @Override
        public void onLoginFailed() {
            marsUser = null;
            notifyListeners(null, ActionType.LOGIN_FAILED);
        }

        @Override
        public void onLogout(@NonNull AuthUser authUser) {
            // The user is cleared first, so every listener's onLogout receives null rather than
            // the user who signed out. clear() also wipes every other key in the preference file.
            marsUser = null;
            MarsUserPreferences.clear();
            notifyListeners(marsUser, ActionType.LOGOUT);
        }
    };

    private static class InstanceHolder {
        /**
         * Holder idiom: the instance is created on the first getInstance call, and class
         * initialisation runs once even when the first calls happen at the same time.
         */
        static final MarsUserManager instance = new MarsUserManager();
    }

    private MarsUserManager() {
        // Restores the user saved by an earlier run, so getMarsUser can be non-null before any
        // fetch.
        marsUser = MarsUserPreferences.getMarsUser();
    }

    public static MarsUserManager getInstance() {
        return InstanceHolder.instance;
    }

    public void addListener(MarsUserListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            // There is no duplicate check, so a listener added twice gets every event twice until
            // removeListener drops both entries.
            listeners.add(new WeakReference<MarsUserListener>(listener));
        }
    }

    public void removeListener(MarsUserListener listener) {
        synchronized (listeners) {
            Iterator<WeakReference<MarsUserListener>> it = listeners.iterator();
            while (it.hasNext()) {
                // Removes every entry for the listener; passing null removes the entries whose
                // referent has already been collected.
                if (it.next().get() == listener) {
                    it.remove();
                }
            }
        }
    }

    // Notifies the live listeners and drops the ones already collected.
    private void notifyListeners(MarsUser marsUser, ActionType actionType) {
        // Live listeners are copied under the lock and called after it is released, so a callback
        // can add or remove listeners without changing the list mid-iteration and without holding
        // the lock.
        List<MarsUserListener> snapshot = new ArrayList<>();
        synchronized (listeners) {
            Iterator<WeakReference<MarsUserListener>> it = listeners.iterator();
            while (it.hasNext()) {
                final MarsUserListener listener = it.next().get();
                if (listener != null) {
                    snapshot.add(listener);
                } else {
                    it.remove();
                }
            }
        }
        for (MarsUserListener listener : snapshot) {
            dispatchToListener(listener, marsUser, actionType);
        }
    }

    private void notifyListener(MarsUserListener listener, MarsUser marsUser, ActionType actionType) {
        switch (actionType) {
            case LOGIN_SUCCEED:
                // The NonNull callbacks are skipped when the user is null. LOGIN_FAILED ignores
                // the user, and LOGOUT passes it through even when it is null.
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

    public void resetAndLogout() {
        // Sets the same login error flag that completeLogin sets and startLoadUserActivity clears.
        LoginErrorUtils.setLoginErrorFlag();
        logout();
    }

    // Listeners are always called on the main thread.
    private void dispatchToListener(final MarsUserListener listener,
                                    final MarsUser marsUser,
                                    final ActionType actionType) {
        // On the main thread the callback runs at once, inside the caller's stack; on any other
        // thread it is queued with ToastUtils.post and runs later.
        if (ToastUtils.isMainThread()) {
            notifyListener(listener, marsUser, actionType);
        } else {
            ToastUtils.post(new Runnable() {
                @Override
                public void run() {
                    notifyListener(listener, marsUser, actionType);
                }
            });
        }
    }

    public void completeLogin() {
        // Precondition: a user must already be loaded, which LoadMarsUserActivity does through
        // refreshMarsUser.
        if (marsUser == null) {
            throw new IllegalStateException("没有可用的已入驻用户，无法进入后续流程");
        }
        LoginErrorUtils.setLoginErrorFlag();
        // Only school accounts get a screen opened here; for other roles this method just notifies
        // the listeners and uploads the user type.
        openSchoolMainIfJiaxiao();
        notifyListeners(marsUser, ActionType.LOGIN_SUCCEED);
        MarsUserManager.getInstance().uploadCachedUserType();
    }

    private void openSchoolMainIfJiaxiao() {
        if (marsUser != null && marsUser.getRole() == UserRole.JIAXIAO) {
            SchoolMainActivity.Companion.start(CallalinConfig.getContext());
        }
    }

    private void startLoadUserActivity() {
        // Cleared here, at the start of the user load, and set again by completeLogin or
        // resetAndLogout.
        LoginErrorUtils.clearLoginErrorFlag();
        LoadMarsUserActivity.start(CallalinConfig.getContext());
    }

    private void uploadCachedUserType() {
        final String userType = MarsSharedPrefUtils.getUserTypeName();
        // When no user type name is cached, there is nothing to send.
        if (StringUtils.isNotEmpty(userType)) {
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    UserTypeUploadApi api = new UserTypeUploadApi();
                    if (api.setUserType(userType)) {
                        // The cached name is cleared only when setUserType returns true, so a
                        // failed upload is tried again on the next completeLogin.
                        MarsSharedPrefUtils.setUserTypeName("");
                    }
                }
            });
        }
    }

    @Nullable
    /** The signed-in coach, as getMarsUser() gives it. */
    public MarsUser getUser() {
        return getMarsUser();
    }

    public MarsUser getMarsUser() {
        return marsUser;
    }

    /**
     * The signed-in coach's recruiting offer (licence type and price), null when no one is
     * signed in; a price that is no whole number counts as none.
     */
    public Coach getCoachInfo() {
        if (marsUser == null) {
            return null;
        }
        Coach coach = new Coach();
        coach.setTeachType(marsUser.getTeachType());
        String price = marsUser.getPrice();
        // The nine-digit limit keeps Integer.parseInt inside int range. For example, " 120 " gives
        // 120, while "12.5", "1234567890" and null all give 0.
        coach.setPrice(price != null && price.trim().matches("\\d{1,9}") ? Integer.parseInt(price.trim()) : 0);
        return coach;
    }

    /** The first version's name for the signed-in user, whose certification status it reads. */
    public MarsUser getUserInfo() {
        return marsUser;
    }

    /**
     * The signed-in training field (its name, logo, address, contact, school and city, from the
     * signed-in user), null when no one is signed in.
     */
    public TrainField getTrainField() {
        if (marsUser == null) {
            return null;
        }
        TrainField trainField = new TrainField();
        // The field's name and logo are taken from the user's own name and avatar.
        trainField.setName(marsUser.getName());
        trainField.setJiaxiaoName(marsUser.getJiaxiaoName());
        trainField.setCityCode(marsUser.getCityCode());
        trainField.setCityName(marsUser.getCityName());
        trainField.setJiaxiaoId(marsUser.getJiaxiaoId());
        trainField.setLogo(marsUser.getAvatar());
        trainField.setAddress(marsUser.getTrainFieldAddress());
        trainField.setContactName(marsUser.getContactName());
        return trainField;
    }

    /** Keeps the signed-in user, as changed in place, for the next start. */
    public void saveMarsUser() {
        // For edits made directly on the object from getMarsUser. With no user loaded, the stored
        // record stays as it was, because setMarsUser ignores null.
        MarsUserPreferences.setMarsUser(marsUser);
    }

    public boolean hasJiaxiaoId() {
        // An id of zero or below counts as no school.
        return marsUser != null && marsUser.getJiaxiaoId() > 0;
    }

    public boolean isPendingRegister() {
        return pendingRegister;
    }

    // The inquiry page stores whether the user follows the service account under pendingRegister,
    // and the ask-price page through setFollowedServiceAccount.
    public boolean isSubscribeWx() {
        return pendingRegister;
    }

    public boolean isChewangCoach() {
        return marsUser != null && marsUser.isChewangCoach();
    }

    /** Whether the coach follows the official service account, as the ask-price page last learned. */
    public void setFollowedServiceAccount(boolean followed) {
        pendingRegister = followed;
    }

    public boolean isJiaxiaoRole() {
        return marsUser != null && marsUser.getRole() == UserRole.JIAXIAO;
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    public boolean isAccountLoggedIn() {
        return accountLoggedIn;
    }

    // Drops the cached user when the account is no longer signed in.
    public void syncLoginState() {
        // Called only for isLoggedIn's side effect; its result is discarded.
        isLoggedIn();
    }

    public void refreshUser() {
        refreshMarsUserAsync();
    }

    public void refreshUserInfo() {
        refreshMarsUserAsync();
    }

    public boolean isJiaxiaoUser() {
        return isJiaxiaoRole();
    }

    public boolean isJiaxiao() {
        return isJiaxiaoRole();
    }

    public boolean isJiaxiaoAccount() {
        return isJiaxiaoRole();
    }

    // The recharge form shows no wallet to a school's account, as its other version checks.
    public boolean isWalletHidden() {
        return isJiaxiaoRole();
    }

    public boolean isNotCoach() {
        // Also true when no user is loaded, unlike the other role checks, which return false then.
        return marsUser == null || marsUser.getRole() != UserRole.COACH;
    }

    // A common user is a learner, not a coach or a school.
    public boolean isStudent() {
        return marsUser != null && marsUser.getRole() == UserRole.COMMON;
    }

    // The user record's own flags, as the server sets them on the coach.
    public boolean isReadOnlyAccount() {
        return marsUser != null && marsUser.isReadOnlyAccount();
    }

    public boolean isPrivileged() {
        return marsUser != null && marsUser.isPrivileged();
    }

    public boolean isAccountActive() {
        return marsUser != null && marsUser.isAccountActive();
    }

    public boolean hasNoCourseLimit() {
        return marsUser != null && marsUser.isNoCourseLimit();
    }

    public boolean isRestrictedUser() {
        return marsUser != null && marsUser.isRestrictedUser();
    }

    public boolean isRedPacketDisabled() {
        return marsUser != null && marsUser.isRedPacketDisabled();
    }

    public boolean isReserveRestricted() {
        return marsUser != null && marsUser.isReserveRestricted();
    }

    public boolean isMyRankingHidden() {
        return marsUser != null && marsUser.isMyRankingHidden();
    }

    public boolean isTakeLicenseTimeHidden() {
        return marsUser != null && marsUser.isTakeLicenseTimeHidden();
    }

    public void enterMainPage() {
        // Account login and logout events start reaching accountListener once this registration is
        // made.
        AccountManager.getInstance().addAccountListener(accountListener);
        if (isJiaxiaoRole()) {
            SchoolMainActivity.Companion.start(CallalinConfig.getCurrentActivity());
        } else {
            MainActivity.start(CallalinConfig.getCurrentActivity(), 0);
        }
    }

    public MarsUser refreshMarsUser() {
        // A synchronous fetch, which LoadMarsUserActivity runs through CallalinConfig.execute.
        MarsUser marsUser = CommonHttpHelper.getMarsUser();
        if (marsUser != null) {
            // On the first load the cached user is null, so UPDATE_USER fires as well. Listeners
            // are notified before the field is replaced, so a callback that runs synchronously
            // here and reads getMarsUser() still sees the previous user.
            if (!equalsByJson(this.marsUser, marsUser)) {
                notifyListeners(marsUser, ActionType.UPDATE_USER);
            }
            this.marsUser = marsUser;
            MarsUserPreferences.setMarsUser(this.marsUser);
            VerifyStatusManager.getInstance().refreshStatus();
        }
        // Returns the fetched user, or null on failure; a failed fetch keeps the previous cached
        // user and notifies no one.
        return marsUser;
    }

    public void login() {
        //如果当前已经有登录用户 则不在进行登录操作
        if (marsUser != null) {
            return;
        }
        // An account that is already signed in skips the SMS screen and goes straight to loading
        // the user record.
        if (AccountManager.getInstance().isLogin()) {
            startLoadUserActivity();
        } else {
            // The SMS login skips the captcha and real-name checks; its success is handled by
            // accountListener.onLoginSucceed when that listener is registered.
            LoginSmsModel smsModel = new LoginSmsModel(StringUtils.getString(R.string.mars_common__login_register_tips))
                    .setSkipCaptcha(SkipCaptchaType.SKIP)
                    .setSkipAuthRealName(true);
            AccountManager.getInstance().login(CallalinConfig.getContext(), smsModel);
        }
    }

    public void quitLogin() {
        logout();
    }

    public void logout() {
        AccountManager.getInstance().logout();
        // marsUser itself is cleared by accountListener.onLogout, not here.
        MemoryCache.getInstance().removeAll();
    }

    public void refreshMarsUserAsync() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                final MarsUser freshMarsUser = CommonHttpHelper.getMarsUser();
                if (freshMarsUser != null) {
                    // Same steps as refreshMarsUser, but the result is seen only through listeners
                    // and getMarsUser. The field is read and written from this runnable without a
                    // lock.
                    if (!equalsByJson(marsUser, freshMarsUser)) {
                        notifyListeners(freshMarsUser, ActionType.UPDATE_USER);
                    }
                    marsUser = freshMarsUser;
                    MarsUserPreferences.setMarsUser(marsUser);
                    VerifyStatusManager.getInstance().refreshStatus();
                }
            }
        });
    }

    public void setPendingRegister(boolean pendingRegister) {
        this.pendingRegister = pendingRegister;
    }

    public boolean isLoggedIn() {
        boolean isLoggedIn = AccountManager.getInstance().isLogin();
        if (!isLoggedIn) {
            // Side effect: once the account has signed out, this drops the cached user and wipes
            // the whole preference file, which changes later reads.
            marsUser = null;
            MarsUserPreferences.clear();
            return false;
        }
        return marsUser != null;
    }

    // A user without a valid city code matches any non-empty city code.
    public boolean matchesCityCode(String cityCode) {
        if (marsUser == null) {
            return false;
        }
        // An empty argument never matches. A stored code that is not a number makes parseInt
        // throw, which also gives false. For example, a stored "0" matches "123", and a stored
        // "123" matches only "123".
        if (StringUtils.isEmpty(cityCode)) {
            return false;
        }
        try {
            if (StringUtils.isEmpty(marsUser.getCityCode()) ||
                    Integer.parseInt(marsUser.getCityCode()) <= 0) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return cityCode.equals(marsUser.getCityCode());
    }

    // Compares two objects by their JSON form.
    private boolean equalsByJson(Object obj1, Object obj2) {
        if (obj1 == obj2) {
            return true;
        }
        // Two nulls are caught by the identity check above, and exactly one null means unequal.
        // Otherwise the serialized strings must match character for character, so every field the
        // serializer writes takes part in the comparison.
        return obj1 != null && obj2 != null
                && JsonUtils.getInstance().toJson(obj1).equals(JsonUtils.getInstance().toJson(obj2));
    }

    /**
     * Selects which MarsUserListener callback notifyListener calls.
     */
    private enum ActionType {
        LOGIN_SUCCEED,
        LOGIN_FAILED,
        UPDATE_USER,
        LOGOUT
    }
}
