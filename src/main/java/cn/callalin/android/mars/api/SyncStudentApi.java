/*
 * Syncs one student record by id with a GET request and returns the record bound to StudentItem
 * through httpGetData. Both request and syncStudent are marked Nullable, so callers must handle a
 * null result.
 */
package cn.callalin.android.mars.api;

import android.net.Uri;
import android.support.annotation.Nullable;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.api.pojo.StudentItem;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

public class SyncStudentApi extends MarsBaseRequestApi {

    private long recordId;

    @Nullable
    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return syncStudent();
    }

    public SyncStudentApi(long recordId) {
        this.recordId = recordId;
    }

    @Nullable
    public StudentItem syncStudent() throws InternalException, ApiException, HttpException {
        Uri.Builder uriBuilder = Uri.parse("/api/open/v3/admin/coach-student/sync-student.htm")
                .buildUpon();
        // recordId is sent in every case, even when it is zero, because no range check is made
        // here.
        uriBuilder.appendQueryParameter("id", String.valueOf(recordId));
        return httpGetData(uriBuilder.toString(), StudentItem.class);
    }
}
