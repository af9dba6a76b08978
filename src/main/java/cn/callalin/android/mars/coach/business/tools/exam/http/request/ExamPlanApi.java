/*
 * Loads exam plans by id or by month through the MarsBaseApi GET helpers. Each method catches
 * every exception, logs it and returns null, so null is the only failure signal callers get.
 */
package cn.callalin.android.mars.coach.business.tools.exam.http.request;

import cn.callalin.android.core.utils.Logger;

import android.support.annotation.Nullable;

import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamPlanItemModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.List;

public class ExamPlanApi extends MarsBaseApi {

    /**
     * 获取指定id的预约详情
     * @param examPlanId
     */
    public ExamPlanItemModel loadExamPlan(long examPlanId) {
        try {
            return httpGetData("/api/open/v3/admin/coach-exam-plan/view.htm?id=" + examPlanId, ExamPlanItemModel.class);
        } catch (Exception e) {
            Logger.e("e", e);
        }
        return null;
    }

    /**
     * 获取指定月份的所有预约列表
     * @param date
     */
    @Nullable
    public List<ExamPlanItemModel> queryExamPlans(@Nullable String date){
        try {
            // date is concatenated into the query as given, with no encoding, and a null date
            // becomes the text null.
            return httpGetDataList("/api/open/v3/admin/coach-exam-plan/query.htm?month=" + date, ExamPlanItemModel.class);
        } catch (Exception e) {
            Logger.e("e", e);
        }
        return null;
    }
}
