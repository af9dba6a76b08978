/*
 * Fetches one page of a driving school's images from the list2 endpoint as PageModuleData of
 * EnvironmentItemEntity. It builds a relative GET path with jiaxiaoId, page and limit query
 * parameters and hands it to httpGetPageData. request() delegates to fetchImageList, and the
 * setters let one instance move to another school or page before the next fetch.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.http;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.model.EnvironmentItemEntity;

public class JiaXiaoImageList2Api extends MarsBaseRequestApi {

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return fetchImageList();
    }

    public static final String JIAXIAO_IMAGE_LIST_PATH = "/api/open/v3/jiaxiao-image/list2.htm";

    private long jiaxiaoId;
    /**
     * Page 1 and 25 items are used unless the two- or three-argument constructor or a setter
     * supplies other values.
     */
    private int page = 1;
    private int limit = 25;

    public JiaXiaoImageList2Api(long jiaxiaoId) {
        this.jiaxiaoId = jiaxiaoId;
    }

    public JiaXiaoImageList2Api(long jiaxiaoId, int page) {
        this.jiaxiaoId = jiaxiaoId;
        this.page = page;
    }

    public JiaXiaoImageList2Api(long jiaxiaoId, int page, int limit) {
        this.jiaxiaoId = jiaxiaoId;
        this.page = page;
        this.limit = limit;
    }

    public PageModuleData<EnvironmentItemEntity> fetchImageList() throws InternalException, ApiException, HttpException {
        // For jiaxiaoId 7 with the defaults, the path is
        // /api/open/v3/jiaxiao-image/list2.htm?jiaxiaoId=7&page=1&limit=25. Each value is
        // converted with String.valueOf and not checked.
        Uri.Builder builder = Uri.parse(JIAXIAO_IMAGE_LIST_PATH).buildUpon();
        builder.appendQueryParameter("jiaxiaoId", String.valueOf(jiaxiaoId));
        builder.appendQueryParameter("page", String.valueOf(page));
        builder.appendQueryParameter("limit", String.valueOf(limit));
        return httpGetPageData(builder.toString(), EnvironmentItemEntity.class);
    }

    public void setJiaxiaoId(long jiaxiaoId) {
        this.jiaxiaoId = jiaxiaoId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
