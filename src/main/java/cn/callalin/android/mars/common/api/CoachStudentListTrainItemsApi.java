/*
 * Fetches the training items of one student for one subject with a GET whose data is mapped onto
 * StudentTrainItemsResult.
 */
package cn.callalin.android.mars.common.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.common.api.pojo.StudentTrainItemsResult;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

public class CoachStudentListTrainItemsApi extends MarsBaseRequestApi<StudentTrainItemsResult> {

    public long id;
    public int subject;

    public CoachStudentListTrainItemsApi(long id, int subject) {
        this.id = id;
        this.subject = subject;
    }

    @Override
    public StudentTrainItemsResult request() throws InternalException, ApiException, HttpException {
        // Both values are joined on as plain strings, so id 12 and subject 2 give
        // list-train-items.htm?id=12&subject=2; the numbers need no encoding.
        return httpGetData(ApiManager.Url.listTrainItems + "?id=" + id + "&subject=" + subject, StudentTrainItemsResult.class);
    }
}
