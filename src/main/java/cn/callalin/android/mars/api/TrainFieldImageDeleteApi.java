/*
 * Deletes one training field album image by posting its id to the delete endpoint and returning
 * the boolean "data" field of the reply. The id sits in a field set by the constructor or
 * setImageId() and is read at request time.
 */
package cn.callalin.android.mars.api;

import util.NameValuePair;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除驾校相册
 */
public class TrainFieldImageDeleteApi extends MarsBaseRequestApi<Boolean> {

    private long imageId;

    public TrainFieldImageDeleteApi(long imageId) {
        this.imageId = imageId;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        // The id is added with no check, so 0 or a negative value is posted as it stands; an
        // imageId of 0 is sent as "0".
        params.add(new NameValuePair("id", String.valueOf(imageId)));

        String url = "/api/open/v3/admin/train-field-image/delete.htm";
        ApiResponse response = httpPost(url, params);
        return response.getJsonObject().getBoolean("data");
    }

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }
}
