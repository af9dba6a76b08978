/*
 * Sends callalinId and coachId as query parameters and binds the response data to ImUserInfo
 * through httpGetData. Both values come from the constructor and can be replaced through the
 * setters before request, which only delegates to fetchUserInfo.
 */
package cn.callalin.android.mars.api;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.api.pojo.ImUserInfo;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

/**
 * Looks up IM user info for a callalin user together with a coach id.
 */
public class ImUserGetUserInfoApi extends MarsBaseRequestApi {
    private String callalinId;
    private long coachId;

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return fetchUserInfo();
    }

    public ImUserGetUserInfoApi(String callalinId, long coachId) {
        this.callalinId = callalinId;
        this.coachId = coachId;
    }

    public ImUserInfo fetchUserInfo() throws InternalException, ApiException, HttpException {
        String url = "/api/open/v3/im-user/get-user-info.htm";
        // Uri.Builder encodes each appended query value, so callalinId needs no manual escaping.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("callalinId", callalinId);
        // coachId is sent as decimal text, so 12 becomes coachId=12; a coachId of 0 is still sent,
        // unlike the positive-only trainFieldId checks in the image calls.
        builder.appendQueryParameter("coachId", "" + coachId);
        return httpGetData(builder.toString(), ImUserInfo.class);
    }

    /********************************************************************************************
     * setter
     ********************************************************************************************/
    public void setCallalinId(String callalinId) {
        this.callalinId = callalinId;
    }

    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }

}
