/*
 * Loads one student's training items for a subject with a GET, and httpGetData maps the response's
 * "data" to StudentTrainItemsResult. request() delegates to listTrainItems.
 */
package cn.callalin.android.mars.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.api.pojo.StudentTrainItemsResult;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

public class CoachStudentListTrainItemsApi extends MarsBaseRequestApi {
    private long id;
    private int subject;

    public CoachStudentListTrainItemsApi(long id, int subject) {
        this.id = id;
        this.subject = subject;
    }

    public StudentTrainItemsResult listTrainItems() throws InternalException, ApiException, HttpException {
        // The query is built by plain concatenation because both values are numbers. For example,
        // id 5 and subject 2 give list-train-items.htm?id=5&subject=2.
        return httpGetData("/api/open/v3/admin/coach-student/list-train-items.htm?id=" + id + "&subject=" + subject, StudentTrainItemsResult.class);
    }

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return listTrainItems();
    }
}
