/*
 * Deletes one coach image by id with a POST and returns the response's "data" Boolean. setImageId
 * lets one instance be reused for another id before the next request().
 */
package cn.callalin.android.mars.api;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

import java.util.ArrayList;
import java.util.List;

public class CoachImageDeleteApi extends MarsBaseRequestApi<Boolean> {

    private long imageId;

    public CoachImageDeleteApi(long imageId) {
        this.imageId = imageId;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        List<NameValuePair> list = new ArrayList<>();
        // The long id is sent as decimal text, so an imageId of 305 is posted as id=305.
        list.add(new NameValuePair("id", String.valueOf(imageId)));

        return httpPost("/api/open/v3/admin/coach-image/delete.htm", list).getJsonObject().getBoolean("data");
    }

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }
}
