/*
 * Reads one page of the coach's students in a group. request() adds group, page and limit as query
 * parameters to listCoachStudent and lets getPagedData map each row to StudentItem. The values are
 * fixed at construction and no setters exist, so each new page needs a new object.
 */
package cn.callalin.android.mars.common.api;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.common.api.pojo.StudentItem;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.page.PageModuleData;

public class CoachStudentListInGroupApi extends MarsBaseRequestApi<PageModuleData<StudentItem>> {
    public int group;
    public long page;
    public long limit;

    public CoachStudentListInGroupApi(int group, long page, long limit) {
        this.group = group;
        this.page = page;
        this.limit = limit;
    }

    @Override
    public PageModuleData<StudentItem> request() throws InternalException, ApiException, HttpException {
        Uri.Builder sb = Uri.parse(ApiManager.Url.listCoachStudent).buildUpon();
        // For group 2, page 1 and limit 20, the URL becomes list.htm?group=2&page=1&limit=20.
        sb.appendQueryParameter("group", String.valueOf(group))
                .appendQueryParameter("page", String.valueOf(page))
                .appendQueryParameter("limit", String.valueOf(limit));
        return getPagedData(sb.toString(), StudentItem.class);
    }


}
