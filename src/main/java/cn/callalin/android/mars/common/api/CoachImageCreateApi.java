/*
 * Adds images to the coach's gallery by posting the images string to createCoachImage and
 * returning the boolean "data" field of the JSON response. The string comes from the constructor
 * and can be replaced with setImages before request() runs.
 */
package cn.callalin.android.mars.common.api;

import cn.callalin.android.core.utils.StringUtils;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

import java.util.ArrayList;
import java.util.List;

public class CoachImageCreateApi extends MarsBaseRequestApi<Boolean> {
    public String images;

    public void setImages(String images) {
        this.images = images;
    }

    public CoachImageCreateApi(String images) {
        this.images = images;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        // When isNotEmpty rejects the string, the images pair is left out and the post goes with
        // no parameters instead of an empty value.
        if (StringUtils.isNotEmpty(images)) {
            params.add(new NameValuePair("images", images));
        }
        return httpPost(ApiManager.Url.createCoachImage, params)
                .getJsonObject().getBoolean("data");
    }
}
