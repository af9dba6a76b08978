/*
 * Deletes a student inquiry by POSTing its id as a single baomingId form parameter, and reports
 * the outcome as a boolean.
 */
package cn.callalin.android.mars.refactor.business.offer.http;

import bi.e_2;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.ArrayList;
import java.util.List;

public class DeleteApi extends MarsBaseApi{

    // 删除学员询价
    public boolean deleteEnrollment(long enrollId) {
        boolean isSuccess = true;
        try {
            List<e_2> params = new ArrayList<>(1);
            params.add(new e_2("baomingId", enrollId + ""));
            ApiResponse apiResponse = httpPost("/api/open/v3/admin/user-baoming/delete.htm", params);
            // A null response gives false. Otherwise the result is the response's boolean data,
            // with false as the default.
            isSuccess = apiResponse != null && apiResponse.getData(false);
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }
}
