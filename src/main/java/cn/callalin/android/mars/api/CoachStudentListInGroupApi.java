/*
 * Lists the students of one group a page at a time. The constructor fixes group, page and limit,
 * and listStudents puts them into the query of list.htm and returns PageModuleData of StudentItem.
 * The class has no setters, so fetching another page needs a new instance.
 */
package cn.callalin.android.mars.api;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.api.pojo.StudentItem;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.page.PageModuleData;

public class CoachStudentListInGroupApi extends MarsBaseRequestApi {

    private int group;
    private long page;
    private long limit;

    public CoachStudentListInGroupApi(int group, long page, long limit) {
        this.group = group;
        this.page = page;
        this.limit = limit;
    }

    public PageModuleData<StudentItem> listStudents() throws InternalException, ApiException, HttpException {
        String listApi = "/api/open/v3/admin/coach-student/list.htm";
        // For group 2, page 1 and limit 20, the builder produces
        // /api/open/v3/admin/coach-student/list.htm?group=2&page=1&limit=20. page and limit are
        // longs and become text through String.valueOf.
        Uri.Builder builder = Uri.parse(listApi).buildUpon();
        builder.appendQueryParameter("group", String.valueOf(group))
                .appendQueryParameter("page", String.valueOf(page))
                .appendQueryParameter("limit", String.valueOf(limit));
        return httpGetPageData(builder.toString(), StudentItem.class);
    }

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return listStudents();
    }
}
