/*
 * Fetches two pieces of personal-page data: the coach's official-account follow state and the
 * student real-exam-score red-dot state. Each method first checks the login state in
 * MarsUserManager and returns null without a request when nobody is logged in. Otherwise it passes
 * its path and result class to the inherited httpGetData.
 */
package cn.callalin.android.mars.coach.business.mine.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.mine.http.data.FollowOfficialData;
import cn.callalin.android.mars.coach.business.mine.http.data.StudentScoreData;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import org.jetbrains.annotations.Nullable;

/**
 * 个人页面api
 */
public class MyPageApi extends MarsBaseApi {

    // 关注公众号信息
    private static final String FOLLOW_OFFICIAL_PATH = "/api/open/v3/admin/coach/follow-official-accounts.htm";
    private static final String RED_DOT_PATH = "/api/open/v3/admin/student-real-exam-score/red-dot.htm";

    @Nullable
    public FollowOfficialData getFollowOfficialData() throws InternalException, ApiException, HttpException {
        // A logged-out user yields null rather than an exception, so callers must handle null as
        // well as the three declared exceptions.
        if (!MarsUserManager.getInstance().isLoggedIn()) {
            return null;
        }
        // Exceptions from httpGetData are not caught here and reach the caller unchanged.
        return httpGetData(FOLLOW_OFFICIAL_PATH, FollowOfficialData.class);
    }

    @Nullable
    public StudentScoreData getStudentScoreData() throws InternalException, ApiException, HttpException {
        if (!MarsUserManager.getInstance().isLoggedIn()) {
            return null;
        }
        return httpGetData(RED_DOT_PATH, StudentScoreData.class);
    }
}
