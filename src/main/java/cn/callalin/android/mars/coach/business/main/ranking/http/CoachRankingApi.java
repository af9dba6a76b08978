/*
 * Fetches paged coach rankings and the invite-student activity header through the base API's
 * httpPost and httpGet. For the first listing method, the login state picks the endpoint and
 * decides whether the located city is sent. The second listing method always uses the open
 * endpoint and narrows the list by coach or school id, falling back to the city when neither is
 * given. Every method here catches any exception and returns null. Callers must treat null as a
 * failed or unparsable response.
 */
package cn.callalin.android.mars.coach.business.main.ranking.http;

import cn.callalin.android.core.utils.StringUtils;

import util.NameValuePair;

import cn.callalin.android.mars.coach.business.main.ranking.RankType;
import cn.callalin.android.mars.coach.business.main.ranking.data.RankingHeadData;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.CoachRankingListModel;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.mars.core.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class CoachRankingApi extends MarsBaseApi {
    public static final String COACH_RANK_URL = "/api/open/v3/coach/coach-rank.htm";

    public static final String ADMIN_COACH_RANK_URL = "/api/open/v3/admin/coach/coach-rank.htm";

    public static final String INVITE_STUDENT_ACTIVITY_URL = "/api/open/v3/coach/invite-student-activity.htm";

    /**
     * Logged-out users go to the open endpoint with the city code from a copy of their location.
     * Logged-in users go to the admin endpoint and send no cityCode. The page and limit values are
     * passed through unchanged, with no range checks.
     */
    public CoachRankingListModel getCoachRankingList(RankType type, int page, int limit) {
        try {
            List<NameValuePair> params = new ArrayList<>();
            // 未登录时按当前定位城市查询
            if (!MarsUserManager.getInstance().isLoggedIn()) {
                String cityCode = LocationManager.getInstance().getLocationCopy().getCityCode();
                params.add(new NameValuePair("cityCode", cityCode));
            }
            params.add(new NameValuePair("rankType", type.getType()));
            params.add(new NameValuePair("page", String.valueOf(page)));
            params.add(new NameValuePair("limit", String.valueOf(limit)));
            // isLoggedIn is read a second time here instead of being cached. The cityCode
            // parameter and the URL therefore come from two separate reads of the login state.
            return httpPost(
                    MarsUserManager.getInstance().isLoggedIn() ? ADMIN_COACH_RANK_URL : COACH_RANK_URL,
                    params).getData(CoachRankingListModel.class);
        } catch (Exception e) {
            // 请求失败时返回 null
        }

        return null;
    }

    /**
     * A GET with no parameters. Any failure, including a parse error, yields null.
     */
    public RankingHeadData getInviteStudentActivity() {
        try {
            return httpGet(INVITE_STUDENT_ACTIVITY_URL).getData(RankingHeadData.class);
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Posts to the open endpoint whatever the login state. For example, coachId "12" with a null
     * jiaxiaoId sends rankType, page, limit and coachId. If both ids are null or empty, it sends
     * rankType, page, limit and the location manager's cityCode instead.
     */
    public CoachRankingListModel getCoachRankingListByCoachOrJiaxiao(RankType type, int page, int limit, String coachId, String jiaxiaoId) {
        try {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("rankType", type.getType()));
            params.add(new NameValuePair("page", String.valueOf(page)));
            params.add(new NameValuePair("limit", String.valueOf(limit)));
            if (StringUtils.isNotEmpty(coachId)) {
                params.add(new NameValuePair("coachId", coachId));
            }
            if (StringUtils.isNotEmpty(jiaxiaoId)) {
                params.add(new NameValuePair("jiaxiaoId", jiaxiaoId));
            }
            // 教练和驾校都未指定时按城市查询
            if (StringUtils.isEmpty(coachId) && StringUtils.isEmpty(jiaxiaoId)) {
                params.add(new NameValuePair("cityCode", LocationManager.getInstance().getCityCode()));
            }
            return httpPost(COACH_RANK_URL, params).getData(CoachRankingListModel.class);
        } catch (Exception e) {
        }
        return null;
    }

}
