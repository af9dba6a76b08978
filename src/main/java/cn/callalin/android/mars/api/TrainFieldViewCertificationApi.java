/*
 * Reads the training field's certification request details with a GET and returns them as a
 * TrainFieldCertificationInfo. The result comes from passing the URL and that class to
 * httpGetData(). request() returns the same object as viewCertification().
 */
package cn.callalin.android.mars.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.api.pojo.TrainFieldCertificationInfo;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

/**
 * 查看教练场认证信息
 */
public class TrainFieldViewCertificationApi extends MarsBaseRequestApi {

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return viewCertification();
    }

    public TrainFieldCertificationInfo viewCertification() throws InternalException, ApiException, HttpException {
        String url = "/api/open/v3/admin/train-field-certification-request/view.htm";
        return httpGetData(url, TrainFieldCertificationInfo.class);
    }
}
