/*
 * Builds the GET path for a school admin's photo list, adding a train field filter only when one
 * is given. It then hands the path to getPagedData from MarsBaseRequestApi, which sends the
 * request and maps the result into a PageModuleData of PhotoItem.
 */
package cn.callalin.android.mars.common.api;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.common.api.pojo.PhotoItem;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.page.PageModuleData;

public class SchoolAdminImageListApi extends MarsBaseRequestApi<PageModuleData<PhotoItem>> {
    public long trainFieldId;

    public SchoolAdminImageListApi(long trainFieldId) {
        this.trainFieldId = trainFieldId;
    }

    @Override
    public PageModuleData<PhotoItem> request() throws InternalException, ApiException, HttpException {
        Uri.Builder uriBuilder = Uri.parse("/api/open/jiaxiao/admin/jiaxiao-image/list.htm").buildUpon();

        // A zero or negative id, such as 0, leaves trainFieldId out of the query entirely.
        if (trainFieldId > 0) {
            uriBuilder.appendQueryParameter("trainFieldId", String.valueOf(trainFieldId));
        }

        return getPagedData(uriBuilder.toString(), PhotoItem.class);
    }
}
