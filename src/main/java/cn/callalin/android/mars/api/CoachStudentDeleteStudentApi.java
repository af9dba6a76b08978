/*
 * Deletes one student by id with a GET and returns the response's "data" Boolean. The id comes
 * from the constructor or from setId.
 */
package cn.callalin.android.mars.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

public class CoachStudentDeleteStudentApi extends MarsBaseRequestApi<Boolean> {

    private long id;   // 学员ID

    public CoachStudentDeleteStudentApi(long id) {
        this.id = id;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        // The id is appended straight into the query, so id 88 gives delete-student.htm?id=88. A
        // long needs no escaping.
        return httpGet("/api/open/v3/admin/coach-student/delete-student.htm?id=" + id).getJsonObject().getBoolean("data");
    }

    public void setId(long id) {
        this.id = id;
    }
}
