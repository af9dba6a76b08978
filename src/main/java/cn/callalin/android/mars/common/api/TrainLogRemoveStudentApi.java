/*
 * Removes one student from the training log. It sends the student id as the "id" query parameter
 * with httpGet and returns the "data" field of the JSON reply as a Boolean.
 */
package cn.callalin.android.mars.common.api;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

public class TrainLogRemoveStudentApi extends MarsBaseRequestApi<Boolean> {

    private long studentId;

    public TrainLogRemoveStudentApi(long studentId) {
        this.studentId = studentId;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {

        String api = "/api/open/v3/admin/train-log/remove-student.htm";
        Uri.Builder builder = Uri.parse(api).buildUpon();
        // studentId 15 yields "/api/open/v3/admin/train-log/remove-student.htm?id=15".
        builder.appendQueryParameter("id", ""+this.studentId);

        return httpGet(builder.toString()).getJsonObject().getBoolean("data");

    }

}
