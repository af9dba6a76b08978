/*
 * Fetches one page of practice driving log entries as TrainLogItem objects. The page number and
 * page size are fixed by the constructor, since there are no setters. listLogs() puts them on the
 * query string before calling requestPage(), and request() returns the same result.
 */
package cn.callalin.android.mars.api;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.api.pojo.TrainLogItem;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.page.PageModuleData;

/**
 * 获取练车日志列表
 */
public class TrainLogApi extends MarsBaseRequestApi {

    private int page;
    private int limit;

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return listLogs();
    }

    public TrainLogApi(int page, int limit) {
        this.page = page;
        this.limit = limit;
    }

    public PageModuleData<TrainLogItem> listLogs() throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse("/api/open/v3/admin/train-log/list.htm").buildUpon();
        // Page goes before limit here, the reverse of the album request; page 2 with limit 10
        // yields ?page=2&limit=10.
        builder.appendQueryParameter("page", page + "");
        builder.appendQueryParameter("limit", limit + "");
        return requestPage(builder.toString(), TrainLogItem.class);
    }
}
