/*
 * Adds images to a driving school's gallery with a form POST and returns the boolean data field of
 * the reply. Both values come from the constructor. images is a single string and is sent only
 * when non-empty.
 */
package cn.callalin.android.mars.common.api;

import cn.callalin.android.core.utils.StringUtils;

import util.NameValuePair;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

import java.util.ArrayList;
import java.util.List;

public class SchoolAdminImageCreateApi extends MarsBaseRequestApi<Boolean> {

    public String images;
    public long trainFieldId;

    public SchoolAdminImageCreateApi(String images, long trainFieldId) {
        this.images = images;
        this.trainFieldId = trainFieldId;
    }

    public void setImages(String images) {
        this.images = images;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        if (StringUtils.isNotEmpty(images)) {
            params.add(new NameValuePair("images", images));
        }
        // Only positive ids are sent, so an id of 0 leaves trainFieldId out of the request.
        if (trainFieldId > 0) {
            params.add(new NameValuePair("trainFieldId", String.valueOf(trainFieldId)));
        }
        ApiResponse apiResponse = httpPost("/api/open/jiaxiao/admin/jiaxiao-image/create.htm", params);
        // getBoolean returns null rather than false when data is absent.
        return apiResponse.getJsonObject().getBoolean("data");
    }
}
