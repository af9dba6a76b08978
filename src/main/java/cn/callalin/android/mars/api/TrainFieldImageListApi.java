/*
 * Fetches one page of a driving school's photo album as PhotoItem entries. The school id, page
 * number and page size come from the constructor. setPage() and setLimit() change the last two for
 * later calls, while the school id stays fixed once constructed. request() returns the same result
 * as listPhotos().
 */
package cn.callalin.android.mars.api;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.common.api.pojo.PhotoItem;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.page.PageModuleData;

/**
 * 获取驾校相册列表
 */
public class TrainFieldImageListApi extends MarsBaseRequestApi {

    private int page;
    private int limit;
    private String jiaxiaoId;

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return listPhotos();
    }

    public TrainFieldImageListApi(String jiaxiaoId, int page, int limit) {
        this.page = page;
        this.limit = limit;
        this.jiaxiaoId = jiaxiaoId;
    }

    public PageModuleData<PhotoItem> listPhotos() throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse("/api/v3/open/jiaxiao-image/list2.htm").buildUpon();
        // Parameters go on the query string in the order jiaxiaoId, limit, page. For jiaxiaoId
        // "12", limit 20 and page 1 the path becomes
        // /api/v3/open/jiaxiao-image/list2.htm?jiaxiaoId=12&limit=20&page=1, with Uri.Builder
        // encoding each value.
        builder.appendQueryParameter("jiaxiaoId", jiaxiaoId)
                .appendQueryParameter("limit", String.valueOf(limit))
                .appendQueryParameter("page", String.valueOf(page));
        return requestPage(builder.toString(), PhotoItem.class);
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
