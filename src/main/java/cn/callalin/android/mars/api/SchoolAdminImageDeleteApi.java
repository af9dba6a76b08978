/*
 * Deletes one gallery image by posting its id, then returns the boxed Boolean from the response's
 * data field, which is null when that field is absent.
 */
package cn.callalin.android.mars.api;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

import java.util.ArrayList;
import java.util.List;

public class SchoolAdminImageDeleteApi extends MarsBaseRequestApi<Boolean> {
    private long imageId;

    public SchoolAdminImageDeleteApi(long imageId) {
        this.imageId = imageId;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        // The id is sent in every case, even when it is zero or negative; setImageId replaces the
        // constructor value before request.
        params.add(new NameValuePair("id", String.valueOf(imageId)));
        return httpPost("/api/open/jiaxiao/admin/jiaxiao-image/delete.htm", params)
                .getJsonObject()
                .getBoolean("data");
    }

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }
}
