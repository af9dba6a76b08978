/*
 * Loads the grouped coin-task list with one GET to the task endpoint on the MarsApiManager host
 * and returns the parsed array of JifenTaskContainerItemModel. It overrides host and sign key like
 * the coin-summary API, but supplies a different key.
 */
package cn.callalin.android.mars.refactor.business.welfare.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsApiManager;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.mars.coach.business.welfare.mvp.model.JifenTaskContainerItemModel;

import java.util.List;

public class WelfareCoinsTaskGroupApi extends MarsBaseApi {
    @Override
    public String getApiHost() {
        return MarsApiManager.getApiHost();
    }

    @Override
    public String getSignKey() {
        // This key differs from the coin-summary API's key, so each endpoint class hands the base
        // class its own value.
        return "*#06#TASK_SIGN_KEY_PLACEHOLDER";
    }

    /**
     * 获取任务分组列表
     */
    public List<JifenTaskContainerItemModel> getData()
            throws InternalException,
            ApiException,
            HttpException {
        // The response is read as an array, one element per task group; the declared exceptions
        // pass straight to the caller.
        return httpGet("/api/open/task/tasks.htm")
                .getDataArray(JifenTaskContainerItemModel.class);
    }
}
