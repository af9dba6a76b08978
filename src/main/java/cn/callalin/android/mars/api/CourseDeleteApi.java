/*
 * Deletes one course by id through a POST and returns the boolean "data" member of the reply. The
 * id comes from the constructor and can be replaced with setId before request() runs.
 */
package cn.callalin.android.mars.api;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

import java.util.ArrayList;
import java.util.List;

public class CourseDeleteApi extends MarsBaseRequestApi<Boolean> {
    private long id;

    public CourseDeleteApi(long id) {
        this.id = id;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        // The id is the only form field; id 15 goes out as id=15.
        params.add(new NameValuePair("id", String.valueOf(id)));
        return httpPost("/api/open/v3/admin/course/delete.htm", params)
                .getJsonObject().getBoolean("data");
    }

    public void setId(long id) {
        this.id = id;
    }
}
