/*
 * Loads one page of training log entries as PageModuleData of TrainLogItem. The constructor fixes
 * the page and page size. getTrainLogList() appends them as query parameters to a relative path
 * and passes the result to getPagedData, and request() only delegates to it.
 */
package cn.callalin.android.mars.common.api;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.common.api.pojo.TrainLogItem;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.page.PageModuleData;

public class TrainLogApi extends MarsBaseRequestApi {

    private int page;
    private int limit;

    public TrainLogApi(int page, int limit) {
        this.page = page;
        this.limit = limit;
    }

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return getTrainLogList();
    }

    public PageModuleData<TrainLogItem> getTrainLogList() throws InternalException, ApiException, HttpException{

        String api = "/api/open/v3/admin/train-log/list.htm";
        // For example, page 1 and limit 20 give
        // "/api/open/v3/admin/train-log/list.htm?page=1&limit=20".
        Uri.Builder builder = Uri.parse(api).buildUpon();
        builder.appendQueryParameter("page", ""+this.page);
        builder.appendQueryParameter("limit", ""+this.limit);

        return getPagedData(builder.toString(), TrainLogItem.class);

    }
}
