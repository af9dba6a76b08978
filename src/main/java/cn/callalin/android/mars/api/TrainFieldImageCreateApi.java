/*
 * Creates album entries for the training field by posting an images value to the create endpoint
 * and returning the boolean "data" field of the reply. The value comes from the constructor or
 * setImages() and is read only when request() runs, so a later setImages() call changes what the
 * next request sends.
 */
package cn.callalin.android.mars.api;

import util.NameValuePair;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建驾校相册
 */
public class TrainFieldImageCreateApi extends MarsBaseRequestApi<Boolean> {

    private String images;

    public TrainFieldImageCreateApi(String images) {
        this.images = images;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        // A null or empty images value adds no pair at all rather than an empty one, so the post
        // then carries an empty parameter list.
        if (StringUtils.isNotEmpty(images))
            params.add(new NameValuePair("images", images));

        String url = "/api/open/v3/admin/train-field-image/create.htm";
        ApiResponse response = httpPost(url, params);
        return response.getJsonObject().getBoolean("data");
    }

    public void setImages(String images) {
        this.images = images;
    }
}
