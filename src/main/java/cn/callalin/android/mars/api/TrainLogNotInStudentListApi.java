/*
 * Fetches one page of students who are not in the practice log, as TrainLogNotInStudentItem
 * entries. The page number and page size come from the constructor and cannot be changed
 * afterwards. request() returns the same page as listNotInStudents().
 */
package cn.callalin.android.mars.api;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.common.api.pojo.TrainLogNotInStudentItem;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.page.PageModuleData;

/**
 * 获取未在练车日志中的学生列表
 */
public class TrainLogNotInStudentListApi extends MarsBaseRequestApi {

    private int page;
    private int pageSize;

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return listNotInStudents();
    }

    public TrainLogNotInStudentListApi(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }

    public PageModuleData<TrainLogNotInStudentItem> listNotInStudents() throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse("/api/open/v3/admin/coach-student/list-not-in-train-log.htm").buildUpon();
        builder.appendQueryParameter("page", page + "");
        // The pageSize field is sent under the name "limit", so page 1 with pageSize 20 gives
        // ?page=1&limit=20.
        builder.appendQueryParameter("limit", pageSize + "");
        return requestPage(builder.toString(), TrainLogNotInStudentItem.class);
    }
}
