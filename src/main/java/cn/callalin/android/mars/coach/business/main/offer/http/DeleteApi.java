/*
 * Deletes one enrollment by posting its id as a form field and reports the outcome as a boolean
 * instead of throwing.
 */
package cn.callalin.android.mars.coach.business.main.offer.http;

import util.NameValuePair;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.ArrayList;
import java.util.List;

public class DeleteApi extends MarsBaseApi {
    public boolean deleteEnrollment(long enrollId) {
        List<NameValuePair> list = new ArrayList<>(1);
        list.add(new NameValuePair("baomingId", "" + enrollId));

        // Every exception, including network failures, is printed and turned into false, so
        // callers cannot tell a failed request from a refused delete.
        try {
            ApiResponse response = httpPost("/api/open/v3/admin/user-baoming/delete.htm", list);
            if (response != null) {
                Boolean isSuccess = response.getData(false);
                if (isSuccess) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
