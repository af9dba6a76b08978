package cn.callalin.android.mars.common.api;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

/**
 * 删除教练端考试计划
 */
public class CoachExamPlanDeleteApi extends MarsBaseRequestApi<Boolean> {
    private final Long id;

    public CoachExamPlanDeleteApi(Long id) {
        this.id = id;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        return postWithParams(ApiManager.Url.deleteNewCoachExamPlan, new NameValuePair("id", String.valueOf(id))).isSuccess();
    }
}
