/*
 * Posts an images value to the coach-image create endpoint and returns the Boolean in the
 * response's "data" field. The value comes from the constructor or a later setImages call, and it
 * is read only when request() runs.
 */
package cn.callalin.android.mars.api;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

import java.util.ArrayList;
import java.util.List;

public class CoachImageCreateApi extends MarsBaseRequestApi<Boolean> {
    private String images;

    public CoachImageCreateApi(String images) {
        this.images = images;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        List<NameValuePair> list = new ArrayList<>();
        // When StringUtils.isNotEmpty rejects images, the post goes out with an empty parameter
        // list and no images pair.
        if (StringUtils.isNotEmpty(images)) {
            list.add(new NameValuePair("images", images));
        }
        return httpPost("/api/open/v3/admin/coach-image/create.htm", list).getJsonObject().getBoolean("data");
    }

    public void setImages(String images) {
        this.images = images;
    }
}
