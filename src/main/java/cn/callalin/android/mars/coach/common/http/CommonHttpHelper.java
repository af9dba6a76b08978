/*
 * Blocking helpers that run HTTP requests, one submitting coach identity info and one fetching the
 * current user. Both call ensureNotOnUiThread first, so they must run off the main thread. A
 * RequestException is caught in both: submitInfo logs it, shows its message as a toast and returns
 * false, while getMarsUser logs it and returns null.
 */
package cn.callalin.android.mars.coach.common.http;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;

import cn.callalin.android.mars.api.vo.CoachPost;
import cn.callalin.android.mars.coach.common.http.request.GetMarsUserRequestBuilder;
import cn.callalin.android.mars.coach.common.http.request.SubmitInfoRequestBuilder;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;
import cn.callalin.android.ui.framework.http.exception.RequestException;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;

public class CommonHttpHelper {

    /**
     * Copies nine fields from CoachPost, leaving introduction, phone and train field name unset on
     * the builder. A null post returns false without a request, and otherwise the result is the
     * response model's success flag.
     */
    public static boolean submitInfo(CoachPost coachPost) {
        ensureNotOnUiThread();
        if (coachPost == null) {
            return false;
        }
        SubmitInfoRequestBuilder builder = new SubmitInfoRequestBuilder();
        builder.setName(coachPost.getName());
        builder.setAvatar(coachPost.getAvatar());
        builder.setGender(coachPost.getGender());
        builder.setTeachAge(coachPost.getTeachAge());
        builder.setJiaxiaoId(coachPost.getJiaxiaoId());
        builder.setCityCode(coachPost.getCityCode());
        builder.setTrainFieldAddress(coachPost.getTrainFieldAddress());
        builder.setLatitude(coachPost.getLatitude());
        builder.setLongitude(coachPost.getLongitude());
        try {
            BaseErrorModel respModel = builder.build().execute();
            return respModel.isSuccess();
        } catch (RequestException e) {
            Logger.logException("Exception", e);
            ToastUtils.showToast(e.getMessage());
            return false;
        }
    }

    /**
     * Throws IllegalStateException whenever ToastUtils reports the main thread, which stops the
     * blocking execute calls from running there.
     */
    public static void ensureNotOnUiThread() {
        if (ToastUtils.isMainThread()) {
            throw new IllegalStateException("Cannot call in UI thread.");
        }
    }

    public static MarsUser getMarsUser() {
        ensureNotOnUiThread();
        JsonRequestBuilder<MarsUser> builder = new GetMarsUserRequestBuilder();
        try {
            return builder.build().execute();
        } catch (RequestException e) {
            Logger.logException("Exception", e);
        }
        // Reached only after a caught RequestException, so callers must treat null as a failed
        // fetch.
        return null;
    }
}
