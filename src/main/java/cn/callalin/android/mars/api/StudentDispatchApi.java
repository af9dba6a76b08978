/*
 * Moves a student record to another group by sending id and group as query parameters of a GET
 * request, then returns the boxed Boolean data field of the response.
 */
package cn.callalin.android.mars.api;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

public class StudentDispatchApi extends MarsBaseRequestApi<Boolean> {
    private long id;
    private int group;

    public StudentDispatchApi(long id, int group) {
        this.id = id;
        this.group = group;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse("/api/open/v3/admin/coach-student/update-group.htm").buildUpon();
        // Both values come only from the constructor and are sent as decimal text, so id 42 and
        // group 2 give id=42&group=2.
        builder.appendQueryParameter("id", String.valueOf(id))
                .appendQueryParameter("group", String.valueOf(group));
        return httpGet(builder.toString())
                .getJsonObject()
                .getBoolean("data");
    }
}
