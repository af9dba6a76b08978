/*
 * Fetches how complete the coach's profile is with one GET to getInfoIntegrity, mapping the
 * response's "data" field onto a CoachGetInfoIntegrity object. No parameters are sent.
 */
package cn.callalin.android.mars.common.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.common.api.pojo.CoachGetInfoIntegrity;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

/**
 * 获取教练的信息完整度
 */
public class CoachGetInfoIntegrityApi extends MarsBaseRequestApi<CoachGetInfoIntegrity> {

    @Override
    public CoachGetInfoIntegrity request() throws InternalException, ApiException, HttpException {
        return httpGet(ApiManager.Url.getInfoIntegrity)
                .getData("data", CoachGetInfoIntegrity.class);
    }
}
