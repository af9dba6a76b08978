/*
 * Loads the list of coin task groups with one GET and parses the data array into
 * JifenTaskContainerItemModel items. Unlike the course APIs in this package, it overrides both the
 * host and the sign key. JifenTaskTitleApi returns the same values for both.
 */
package cn.callalin.android.mars.refactor.business.welfare.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsApiManager;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.mars.refactor.business.welfare.mvp.model.JifenTaskContainerItemModel;

import java.util.List;

public class JifenTaskApi extends MarsBaseApi {
    private static final String URL = "/api/open/task/tasks.htm";

    @Override
    protected String getApiHost() {
        // The host is looked up from MarsApiManager whenever the base class asks for it instead of
        // being stored here.
        return MarsApiManager.getApiHost();
    }

    @Override
    protected String getSignKey() {
        return "SIGN_KEY_PLACEHOLDER";
    }

    public List<JifenTaskContainerItemModel> fetchTasks() throws InternalException, ApiException, HttpException {
        // Each element of the response data array becomes one container item in the returned list.
        return httpGet(URL).getDataArray(JifenTaskContainerItemModel.class);
    }
}
