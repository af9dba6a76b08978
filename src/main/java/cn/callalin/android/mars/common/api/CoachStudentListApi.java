/*
 * Fetches every phone number on the coach's student list in one GET to fetchAllStudentPhones and
 * returns the response's data array as strings, with no paging or parameters.
 */
package cn.callalin.android.mars.common.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

import java.util.List;

public class CoachStudentListApi extends MarsBaseRequestApi<List<String>> {

    @Override
    public List<String> request() throws InternalException, ApiException, HttpException {
        return httpGet(ApiManager.Url.fetchAllStudentPhones)
                .getDataArray("data", String.class);
    }
}
