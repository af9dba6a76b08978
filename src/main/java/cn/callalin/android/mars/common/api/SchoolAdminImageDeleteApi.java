/*
 * Deletes one driving school image by posting its id and returns the boolean data field of the
 * reply.
 */
package cn.callalin.android.mars.common.api;

import util.NameValuePair;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾校端-删除图片
 */
public class SchoolAdminImageDeleteApi extends MarsBaseRequestApi<Boolean> {

    public long imageId;

    public SchoolAdminImageDeleteApi(long imageId) {
        this.imageId = imageId;
    }

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        // The id is always sent without a check, so 0 or a negative id still goes to the server as
        // it is.
        params.add(new NameValuePair("id", String.valueOf(imageId)));
        ApiResponse apiResponse = httpPost("/api/open/jiaxiao/admin/jiaxiao-image/delete.htm", params);
        // fastjson's getBoolean yields null, not false, when the reply has no data field, so
        // callers that unbox the result need a null check.
        return apiResponse.getJsonObject().getBoolean("data");
    }
}
