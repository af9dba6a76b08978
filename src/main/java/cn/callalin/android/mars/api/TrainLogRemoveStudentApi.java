/*
 * Removes a student from a training log: request turns a relative path plus the student id into a
 * URI, passes it to httpGet, and returns the Boolean read from the reply's "data" field.
 */
package cn.callalin.android.mars.api;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

/**
 * 操作日志删除
 *
 */
public class TrainLogRemoveStudentApi extends MarsBaseRequestApi<Boolean> {
    private long studentId;

    public TrainLogRemoveStudentApi(long studentId) {
        this.studentId = studentId;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse("/api/open/v3/admin/train-log/remove-student.htm").buildUpon();
        // The id goes out under the key "id", not "studentId", so student 42 yields
        // remove-student.htm?id=42.
        builder.appendQueryParameter("id", "" + studentId);
        return httpGet(builder.toString()).getJsonObject().getBoolean("data");
    }
}
