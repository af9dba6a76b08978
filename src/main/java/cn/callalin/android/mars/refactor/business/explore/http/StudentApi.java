/*
 * Wraps two coach-student endpoints on the host that MarsApiManager supplies: one GET reads every
 * student group and one GET moves a student to a group. Unlike the other request classes in this
 * package, neither method catches anything. InternalException, ApiException and HttpException
 * reach the caller, who must handle them off the main thread or in a try block.
 */
package cn.callalin.android.mars.refactor.business.explore.http;

import android.net.Uri;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsApiManager;
import cn.callalin.android.mars.refactor.business.explore.mvp.model.StudentGroupDataModel;

import java.util.List;

public class StudentApi extends BaseApi {

    private static final String LIST_ALL_URL = "/api/open/v3/admin/coach-student/list-all.htm";
    private static final String UPDATE_GROUP_URL = "/api/open/v3/admin/coach-student/update-group.htm";

    @Override
    protected String getApiHost() {
        return MarsApiManager.getApiHost();
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public List<StudentGroupDataModel> getAllStudentGroups() throws InternalException, ApiException, HttpException {
        // getDataArray maps each element of the response's data array to one
        // StudentGroupDataModel, keeping the server's order.
        return httpGet(LIST_ALL_URL).getDataArray(StudentGroupDataModel.class);
    }

    public void updateStudentGroup(long id, long group, boolean isSticky) throws InternalException, ApiException, HttpException {
        // The parameters are appended through Uri.Builder so each value is URL-encoded. For
        // example, id 12, group 3 and isSticky true give a path ending in
        // ?id=12&group=3&stickyPost=true.
        Uri.Builder builder = Uri.parse(UPDATE_GROUP_URL).buildUpon();
        builder.appendQueryParameter("id", String.valueOf(id))
                .appendQueryParameter("group", String.valueOf(group))
                .appendQueryParameter("stickyPost", String.valueOf(isSticky));
        httpGet(builder.toString());
    }

}
