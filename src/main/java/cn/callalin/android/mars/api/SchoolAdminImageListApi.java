/*
 * Loads a page of the school's gallery images, filtered by training field when one is given, and
 * returns them as PageModuleData of PhotoItem through fetchPageData. trainFieldId is fixed at
 * construction because there is no setter.
 */
package cn.callalin.android.mars.api;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.common.api.pojo.PhotoItem;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.page.PageModuleData;

public class SchoolAdminImageListApi extends MarsBaseRequestApi {
    private long trainFieldId;

    public SchoolAdminImageListApi(long trainFieldId) {
        this.trainFieldId = trainFieldId;
    }

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return loadPhotos();
    }

    public PageModuleData<PhotoItem> loadPhotos() throws InternalException, ApiException, HttpException {
        Uri.Builder uriBuilder = Uri.parse("/api/open/jiaxiao/admin/jiaxiao-image/list.htm")
                .buildUpon();
        // A zero or negative trainFieldId adds no filter, so for example 0 sends the bare list
        // path with no query.
        if (trainFieldId > 0) {
            uriBuilder.appendQueryParameter("trainFieldId", String.valueOf(trainFieldId));
        }
        return fetchPageData(uriBuilder.toString(), PhotoItem.class);
    }
}
