/*
 * Base fragment for screens that show one exam plan. It takes the plan passed in its arguments,
 * reloads that plan from ExamPlanApi by its examPlanId, and hands the result to onReqSuccess,
 * which by default forwards it to fillForm for subclasses to override.
 */
package cn.callalin.android.mars.coach.business.tools.exam.fragment

import android.os.Bundle
import android.view.View
import cn.callalin.android.mars.coach.business.tools.exam.http.request.ExamPlanApi
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamPlanItemModel
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadFragment

abstract class BaseExamPlanFragment : MarsAsyncLoadFragment<ExamPlanItemModel>() {

    private var model: ExamPlanItemModel? = null

    fun getModel(): ExamPlanItemModel? = model

    /**
     * The model is read from the arguments before super is called, so it is already in place when
     * the superclass's handling runs.
     */
    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        val bundle = arguments
        if (bundle != null) {
            val tempModel = bundle.getSerializable(examPlanModelKey)
            if (tempModel != null && tempModel is ExamPlanItemModel) {
                model = tempModel
            }
        }
        super.onContentViewCreated(contentView, savedInstanceState)
    }

    /**
     * Without a model from the arguments, no request is made and null is returned as the loaded
     * data.
     */
    override fun request(): ExamPlanItemModel? {
        return model?.let { model ->
            ExamPlanApi().loadExamPlan(model.examPlanId)
        }
    }

    override fun onDataLoaded(data: ExamPlanItemModel?) {
        onReqSuccess(data)
    }

    /**
     * The reloaded plan: the edit page fills its form with it.
     */
    open fun onReqSuccess(model: ExamPlanItemModel?) {
        fillForm(model)
    }

    open fun fillForm(model: ExamPlanItemModel?) {
    }

    companion object {
        /**
         * Arguments key for the serialized plan; newInstance in subclasses writes under this same
         * key.
         */
        const val examPlanModelKey = "extra|exam_plan_model"
    }
}
