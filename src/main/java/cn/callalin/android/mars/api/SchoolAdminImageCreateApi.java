/*
 * Adds images to the school gallery by posting the images string and, when it is positive, the
 * trainFieldId, then returns the boolean data field of the response.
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

public class SchoolAdminImageCreateApi extends MarsBaseRequestApi<Boolean> {
    private String images;
    private long trainFieldId;

    public SchoolAdminImageCreateApi(String images, long trainFieldId) {
        this.images = images;
        this.trainFieldId = trainFieldId;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        // Null or empty images are left out instead of being sent empty, so the post can carry no
        // parameters at all.
        if (StringUtils.isNotEmpty(images)) {
            params.add(new NameValuePair("images", images));
        }
        // A zero or negative trainFieldId drops the parameter, the same rule the list call
        // applies.
        if (trainFieldId > 0) {
            params.add(new NameValuePair("trainFieldId", String.valueOf(trainFieldId)));
        }
        // getBoolean returns a boxed Boolean, so an absent data field reaches the caller as null.
        return httpPost("/api/open/jiaxiao/admin/jiaxiao-image/create.htm", params)
                .getJsonObject()
                .getBoolean("data");
    }

    /**
     * Only images can be replaced after construction; trainFieldId stays as the constructor set
     * it.
     */
    public void setImages(String images) {
        this.images = images;
    }
}
