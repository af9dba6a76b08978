/*
 * Loads one page of the coach's students not yet in the training log, as PageModuleData of
 * TrainLogNotInStudentItem. The constructor fixes the page and page size. getNotInStudentList()
 * appends them as query parameters to a coach-student endpoint path and passes the result to
 * getPagedData.
 */
package cn.callalin.android.mars.common.api;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.common.api.pojo.TrainLogNotInStudentItem;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.page.PageModuleData;

public class TrainLogNotInStudentListApi extends MarsBaseRequestApi {

    private int page;
    private int pageSize;

    public TrainLogNotInStudentListApi(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return getNotInStudentList();
    }

    public PageModuleData<TrainLogNotInStudentItem> getNotInStudentList() throws InternalException, ApiException, HttpException{

        String api = "/api/open/v3/admin/coach-student/list-not-in-train-log.htm";
        Uri.Builder builder = Uri.parse(api).buildUpon();
        builder.appendQueryParameter("page", ""+this.page);
        // pageSize is sent under the name "limit". For example, page 2 and pageSize 10 give
        // "/api/open/v3/admin/coach-student/list-not-in-train-log.htm?page=2&limit=10".
        builder.appendQueryParameter("limit", ""+this.pageSize);

        return getPagedData(builder.toString(), TrainLogNotInStudentItem.class);

    }
}
