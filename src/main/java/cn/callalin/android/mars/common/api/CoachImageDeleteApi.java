/*
 * Deletes one coach image by posting its id to deleteCoachImage and returning the boolean "data"
 * field of the response. The id comes from the constructor and can be changed with setImageId
 * before request().
 */
package cn.callalin.android.mars.common.api;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

import java.util.ArrayList;
import java.util.List;

public class CoachImageDeleteApi extends MarsBaseRequestApi<Boolean> {
    public long imageId;

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }

    public CoachImageDeleteApi(long imageId) {
        this.imageId = imageId;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        // The server expects the key id, not imageId, so a value of 7 posts id=7.
        params.add(new NameValuePair("id", String.valueOf(imageId)));
        return httpPost(ApiManager.Url.deleteCoachImage, params)
                .getJsonObject().getBoolean("data");
    }
}
