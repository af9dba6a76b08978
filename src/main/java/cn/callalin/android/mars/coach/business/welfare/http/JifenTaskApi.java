/*
 * Fetches the coin task groups: a GET to URL on MarsApiManager's host with this class's sign key,
 * parsed as an array of JifenTaskContainerItemModel.
 */
package cn.callalin.android.mars.coach.business.welfare.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.welfare.mvp.model.JifenTaskContainerItemModel;
import cn.callalin.android.mars.core.api.MarsApiManager;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.List;

public class JifenTaskApi extends MarsBaseApi {
    /**
     * Path relative to the host returned by getApiHost.
     */
    public static final String URL = "/api/open/task/tasks.htm";

    @Override
    public String getApiHost() {
        return MarsApiManager.getApiHost();
    }

    @Override
    public String getSignKey() {
        // Key handed to the base class for requests from this API, replacing its default.
        return "YOUR_TASK_SIGN_KEY";
    }

    /**
     * Returns one model per element of the response's data array.
     */
    public List<JifenTaskContainerItemModel> fetchTasks() throws InternalException, ApiException, HttpException {
        return httpGet(URL).getDataArray(JifenTaskContainerItemModel.class);
    }
}
