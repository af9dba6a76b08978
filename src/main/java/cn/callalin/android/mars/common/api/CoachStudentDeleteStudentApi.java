/*
 * Removes one student from the coach's roster with a GET to deleteStudent that passes the id in
 * the query string, and returns the boolean "data" field of the response.
 */
package cn.callalin.android.mars.common.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

/**
 * 教练删除学员
 */
public class CoachStudentDeleteStudentApi extends MarsBaseRequestApi<Boolean> {

    public long id;

    public CoachStudentDeleteStudentApi(long id) {
        this.id = id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        // The id is joined on directly, so 5 gives delete-student.htm?id=5; a long needs no
        // encoding.
        Boolean response = httpGet(ApiManager.Url.deleteStudent + "?id=" + id)
                .getJsonObject()
                .getBoolean("data");
        return response;
    }

}
