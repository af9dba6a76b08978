/*
 * Triggers a server-side sync of one coach-student record by id and returns the resulting
 * StudentItem, which request marks as possibly null.
 */
package cn.callalin.android.mars.common.api;

import android.net.Uri;
import android.support.annotation.Nullable;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.common.api.pojo.StudentItem;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

public class SyncStudentApi extends MarsBaseRequestApi<StudentItem> {
    public long studentId;

    public SyncStudentApi(long studentId) {
        this.studentId = studentId;
    }

    @Nullable
    @Override
    public StudentItem request() throws InternalException, ApiException, HttpException {
        Uri.Builder uriBuilder = Uri.parse("/api/open/v3/admin/coach-student/sync-student.htm").buildUpon();
        // The endpoint takes the key id, so studentId is sent under that name.
        uriBuilder.appendQueryParameter("id", String.valueOf(studentId));
        // httpGetData from the base class sends the GET and parses the response data into a
        // StudentItem.
        return httpGetData(uriBuilder.toString(), StudentItem.class);
    }

}
