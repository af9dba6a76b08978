/*
 * Loads the coach's certification request as a CoachCertificationInfo, with no query parameters.
 * request() forwards to fetchCertificateInfo, so the generic entry point and the typed method
 * return the same object.
 */
package cn.callalin.android.mars.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.api.pojo.CoachCertificationInfo;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

/**
 * 教练认证信息
 */
public class CoachViewCertificateInfoApi extends MarsBaseRequestApi {
    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return fetchCertificateInfo();
    }

    public CoachCertificationInfo fetchCertificateInfo() throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/v3/admin/coach-certification-request/view.htm", CoachCertificationInfo.class);
    }
}
