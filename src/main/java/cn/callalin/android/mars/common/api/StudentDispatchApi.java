/*
 * Moves one coach-student record into a given group with a single GET that carries id and group as
 * query parameters, and returns the boolean the server reports.
 */
package cn.callalin.android.mars.common.api;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

public class StudentDispatchApi extends MarsBaseRequestApi<Boolean> {
    public long id;
    public int group;

    public StudentDispatchApi(long id, int group) {
        this.id = id;
        this.group = group;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse("/api/open/v3/admin/coach-student/update-group.htm").buildUpon();
        builder.appendQueryParameter("id", String.valueOf(id)).appendQueryParameter("group", String.valueOf(group));

        // The answer is the boolean under the data key of the response JSON; the declared
        // exceptions pass straight to the caller.
        return httpGet(builder.toString()).getJsonObject().getBoolean("data");
    }
}
