/*
 * Fetches the student phone list from fetch-all-student-phones.htm with one GET and returns the
 * response's "data" array as Strings. request() simply delegates to listStudentPhones.
 */
package cn.callalin.android.mars.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

import java.util.List;

public class CoachStudentListApi extends MarsBaseRequestApi {

    public List<String> listStudentPhones() throws InternalException, ApiException, HttpException {
        // No parameters are sent. getDataArray maps each element of "data" to one String.
        return httpGet("/api/open/v3/admin/coach-student/fetch-all-student-phones.htm").getDataArray("data", String.class);
    }

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return listStudentPhones();
    }
}
