/*
 * Fetches how complete the driving school's profile is for the comment tips screen, sending no
 * parameters, and binds the data field of the response to DriverSchoolGetInfoIntegrity.
 */
package cn.callalin.android.mars.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.common.api.pojo.DriverSchoolGetInfoIntegrity;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.urlBuilder.CallalinUrlBuilder;

/**
 * 驾校端 - 点评小贴士 - 获取驾校信息完整度
 */
public class DriverSchoolGetInfoIntegrityApi extends MarsBaseRequestApi {

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return fetchInfoIntegrity();
    }

    public DriverSchoolGetInfoIntegrity fetchInfoIntegrity() throws InternalException, ApiException, HttpException {
        // This goes to the train-field path through getByUrl and build, while
        // JiaxiaoAdminGetInfoIntegrityApi uses the jiaxiao-admin path through fetchResponse and
        // buildUrl.
        return getByUrl(new CallalinUrlBuilder("/api/open/v3/admin/train-field/get-info-integrity.htm")
                .build())
                .getData("data", DriverSchoolGetInfoIntegrity.class);
    }
}
