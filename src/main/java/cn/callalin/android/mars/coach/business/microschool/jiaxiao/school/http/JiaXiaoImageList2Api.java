/*
 * Requests one page of a school's images by jiaxiaoId from the list2 endpoint and returns it as a
 * page of EnvironmentItemEntity items. The id, page and limit come from the public fields, which
 * the constructors or setters fill. request() reads them at call time, so changes made with the
 * setters take effect on the next call. The inherited getPagedData does the network call and
 * parsing, and it can throw the three declared exceptions.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.http;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.model.EnvironmentItemEntity;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.page.PageModuleData;

public class JiaXiaoImageList2Api extends MarsBaseRequestApi<PageModuleData<EnvironmentItemEntity>> {
    public long jiaxiaoId;
    public int page = 1;
    /**
     * The two-argument and one-argument constructors leave this at 25, and the one-argument
     * constructor also leaves page at 1.
     */
    public int limit = 25;
    public static final String jiaXiaoImageList2Path = "/api/open/v3/jiaxiao-image/list2.htm";

    public void setJiaxiaoId(long jiaxiaoId) {
        this.jiaxiaoId = jiaxiaoId;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public JiaXiaoImageList2Api(long jiaxiaoId, int page, int limit) {
        this.jiaxiaoId = jiaxiaoId;
        this.page = page;
        this.limit = limit;
    }

    public JiaXiaoImageList2Api(long jiaxiaoId, int page) {
        this.jiaxiaoId = jiaxiaoId;
        this.page = page;
    }

    public JiaXiaoImageList2Api(long jiaxiaoId) {
        this.jiaxiaoId = jiaxiaoId;
    }

    @Override
    public PageModuleData<EnvironmentItemEntity> request() throws InternalException, ApiException, HttpException {
        // Query parameters are appended in this order: jiaxiaoId, page, limit. For example,
        // jiaxiaoId 3 on the defaults yields
        // "/api/open/v3/jiaxiao-image/list2.htm?jiaxiaoId=3&page=1&limit=25".
        Uri.Builder uriBuilder = Uri.parse(jiaXiaoImageList2Path).buildUpon();
        uriBuilder.appendQueryParameter("jiaxiaoId", String.valueOf(jiaxiaoId));
        uriBuilder.appendQueryParameter("page", String.valueOf(page));
        uriBuilder.appendQueryParameter("limit",String.valueOf(limit));
        return getPagedData(uriBuilder.toString(), EnvironmentItemEntity.class);
    }
}
