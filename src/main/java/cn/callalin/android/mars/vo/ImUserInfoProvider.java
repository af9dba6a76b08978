/*
 * Resolves a user id to the UserInfo shown by the IM layer. If a numeric id matches the signed-in
 * user, the record comes from the local MarsUserManager profile. Other numeric ids go to
 * ImUserGetUserInfoApi when the role is COACH. Anything still unresolved falls back to UserFetcher
 * through findAuthUser. On the main thread, both remote paths run on a CallalinConfig worker and
 * wait on a CountDownLatch for a bounded time, yielding null on timeout or failure.
 */
package cn.callalin.android.mars.vo;

import android.net.Uri;
import android.os.Looper;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.im.model.UserInfo;
import cn.callalin.android.mars.api.ImUserGetUserInfoApi;
import cn.callalin.android.mars.api.pojo.ImUserInfo;
import cn.callalin.android.mars.manager.MarsManager;
import cn.callalin.android.mars.manager.vo.UserRole;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;

import io.UserFetcher;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ImUserInfoProvider implements UserInfo.UserInfoProvider {

    @Override
    public UserInfo getUserInfo(String userId) {
        return findUserInfo(userId);
    }

    /**
     * 查询用户信息
     */
    public static UserInfo findUserInfo(String userId) {
        UserInfo user = null;

        Logger.w("dev", "s: " + userId);
        // An empty id skips every lookup and returns null.
        if (!StringUtils.isEmpty(userId)) {
            // Non-numeric ids skip the self and coach checks and go straight to the findAuthUser
            // fallback.
            if (StringUtils.isNumeric(userId)) {
                AuthUser authUser = AccountManager.getInstance().getCurrentUser();

                // For the signed-in user, name and avatar come from MarsUserManager rather than
                // from the AuthUser, an empty avatar becomes a null Uri, and a fixed page link is
                // attached.
                if (authUser != null && userId.equals(authUser.getCallalinId())) {
                    user = new UserInfo(
                            authUser.getCallalinId(),
                            MarsUserManager.getInstance().getUser().getName(),
                            StringUtils.isEmpty(MarsUserManager.getInstance().getUser().getAvatar())
                                    ? null
                                    : Uri.parse(MarsUserManager.getInstance().getUser().getAvatar()),
                            "http://school.nav.example/coach/micro-driver-school/view"
                    );
                } else {
                    // Only the COACH role consults the coach API; other roles leave user null for
                    // the fallback.
                    if (MarsManager.getInstance().getUserRole().equals(UserRole.COACH)) {
                        user = fetchUserInfoSafely(userId);
                    }
                }
            }

            // The fallback also covers a coach API miss. On the main thread, a coach lookup can
            // wait 2000 ms in fetchUserInfoSafely and then up to 3000 ms more here, about 5 s in
            // the worst case.
            if (user == null) {
                AuthUser authUser = findAuthUser(userId);
                if (authUser != null) {
                    user = buildUserInfo(authUser);
                }
            }
        }

        return user;
    }

    public static AuthUser findAuthUser(final String userId) {
        AuthUser authUser = null;
        if (!StringUtils.isEmpty(userId)) {
            // On the main thread the fetch runs on a CallalinConfig worker, and the caller blocks
            // for at most 3000 ms. A result that arrives later is dropped.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                // The anonymous Runnable can only capture final locals, so a one-element array
                // carries the fetched user back to this thread.
                final Object[] userHolder = new Object[1];
                final CountDownLatch countDownLatch = new CountDownLatch(1);
                CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        UserFetcher userFetcher = new UserFetcher();
                        try {
                            AuthUser authUser = userFetcher.getUserByCallalinId(userId);
                            userHolder[0] = authUser;
                        } catch (Exception e) {

                        }
                        // countDown comes after the try/catch, so a failed fetch releases the
                        // latch at once instead of making the caller wait the full 3000 ms.
                        countDownLatch.countDown();
                    }
                });
                try {
                    countDownLatch.await(3000, TimeUnit.MILLISECONDS);
                } catch (InterruptedException ignored) {
                }

                if (userHolder[0] != null) {
                    authUser = (AuthUser) userHolder[0];
                }
            } else {
                // Off the main thread the fetch runs inline with no time limit, and any exception
                // leaves the result null.
                UserFetcher userFetcher = new UserFetcher();
                try {
                    authUser = userFetcher.getUserByCallalinId(userId);
                } catch (Exception e) {

                }
            }
        }

        return authUser;
    }

    /**
     * Maps an AuthUser to UserInfo using its nickname and avatar, and formats its id into a
     * user-detail page link; a null input gives null.
     */
    private static UserInfo buildUserInfo(AuthUser authUser) {
        UserInfo userInfo = null;
        if (authUser != null) {
            String userPageLink = String.format("http://user.nav.example/user/detail?userId=%s&showMenu=false", authUser.getCallalinId());
            userInfo = new UserInfo(
                    authUser.getCallalinId(),
                    authUser.getNickname(),
                    StringUtils.isEmpty(authUser.getAvatar()) ? null : Uri.parse(authUser.getAvatar()),
                    userPageLink
            );
        }

        return userInfo;
    }

    /**
     * 找到用户就返回，找不到返回null
     *
     * @param userId 用户id
     * @return 用户信息
     */
    public static UserInfo fetchUserInfoSafely(final String userId) {
        UserInfo userInfo;
        // Same main-thread pattern as findAuthUser, but the wait is capped at 2000 ms and an
        // interrupt is only logged.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            final Object[] userInfoHolder = new Object[1];
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    userInfoHolder[0] = requestUserInfoFromApi(userId);
                    countDownLatch.countDown();
                }
            });
            try {
                countDownLatch.await(2000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Logger.d("默认替换", e);
            }
            userInfo = (UserInfo) userInfoHolder[0];
        } else {
            userInfo = requestUserInfoFromApi(userId);
        }
        return userInfo;
    }

    /**
     * Queries the API with the target id and the signed-in user's coach id, then maps the response
     * to UserInfo without a page link. It returns null when the response is null or the fetch
     * throws, so the worker in fetchUserInfoSafely still reaches countDown after a failed fetch.
     */
    private static UserInfo requestUserInfoFromApi(String userId) {
        ImUserGetUserInfoApi api = new ImUserGetUserInfoApi(userId, MarsUserManager.getInstance().getUser().getCoachId());
        try {
            ImUserInfo imUserInfo = api.fetchUserInfo();

            if (imUserInfo != null) {
                return new UserInfo(
                        imUserInfo.getCallalinId(),
                        imUserInfo.getName(),
                        StringUtils.isEmpty(imUserInfo.getAvatar()) ? null : Uri.parse(imUserInfo.getAvatar()),
                        null
                );
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
