/*
 * Submits a coach's certification material as two string form fields in a POST and reports the
 * outcome as a Boolean.
 */
package cn.callalin.android.mars.api;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交认证信息
 */
public class CoachSubmitCertificateApi extends MarsBaseRequestApi<Boolean> {
    private String identityProof;
    private String driveLicence;

    public CoachSubmitCertificateApi(String identityProof, String driveLicence) {
        this.identityProof = identityProof;
        this.driveLicence = driveLicence;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        // Both pairs are added without any check, so whatever the constructor received, null
        // included, is handed to NameValuePair as it is.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("identityProof", identityProof));
        params.add(new NameValuePair("driveLicence", driveLicence));
        // The result is read from the boolean "data" member of the JSON reply, not from a separate
        // success flag.
        return httpPost("/api/open/v3/admin/coach-certification-request/submit.htm", params)
                .getJsonObject().getBoolean("data");
    }
}
