/*
 * Shows a coach's bound school, training field and teaching years in the verification fragment.
 * Before submission it checks that school and field text are filled in. Tapping school or teaching
 * years opens the basic-info editor, and tapping the field opens the training-field screen. Each
 * tap also queues a reload of the fragment's basic data. That reload runs only when the fragment
 * calls runPendingAction, and it is cleared after one run.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.mvp.presenter

import android.view.View
import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.microschool.coach.activity.EditCoachBasicInfoActivity
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.CoachBasicInfoModel
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.view.CoachBasicInfoView
import cn.callalin.android.mars.coach.business.microschool.coach.register.CoachVerifyFragment
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.trainfield.TrainFieldInfoActivity
import java.util.Locale
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils

class CoachBasicInfoViewPresenter(ownerFragment: CoachVerifyFragment, view: CoachBasicInfoView)
    : BasePresenter2<CoachBasicInfoView, CoachBasicInfoModel>(view) {

    /**
     * Kept so the click handlers can reach the host activity and the queued action can reload
     * data.
     */
    val fragment: CoachVerifyFragment = ownerFragment

    /**
     * Holds at most one deferred reload. The click handlers set it, and runPendingAction consumes
     * it.
     */
    private var pendingAction: Runnable? = null


    init {
        // Shared by the school and teaching-year fields, since both open the same editor.
        val listener = View.OnClickListener {
            val activity = fragment.activity
            // A detached fragment has no activity, so the tap is ignored and no reload is queued.
            if (activity != null) {
                EditCoachBasicInfoActivity.launch(activity)
                setPendingAction()
            }
        }

        view.tvBindSchool.setOnClickListener(listener)
        view.tvTeachYear.setOnClickListener(listener)
        view.tvAreaName.setOnClickListener {
            val activity = fragment.activity
            if (activity != null) {
                TrainFieldInfoActivity.start(activity)
                setPendingAction()
            }
        }
    }

    override fun bind(model: CoachBasicInfoModel?) {
        if (model != null) {
            view.tvBindSchool.text = model.jiaxiaoName
            view.tvAreaName.text = model.trainFieldName
            // Zero or negative values show the under-one-year text. For example, a teachAge of 3
            // formats as "3年教龄".
            view.tvTeachYear.text = if (model.teachAge <= 0) "小于1年教龄"
            else String.format(Locale.CHINA, "%d年教龄", model.teachAge)
        }
    }

    fun runPendingAction() {
        // Returns without clearing pendingAction, so a later call with an attached fragment still
        // runs it.
        if (fragment.activity == null) {
            return//fragment 已经被销毁了
        }
        pendingAction?.run()
        pendingAction = null
    }

    fun isInfoComplete(): Boolean {
        // Checks the displayed text, not a model, so whatever bind or the user last left there is
        // validated. School is checked before field, and only the first failure shows a toast.
        if (StringUtils.isEmpty(view.tvBindSchool.text.toString())) {
            ToastUtils.showToast("请完善教练资料后再提交认证")
            return false
        }
        if (StringUtils.isEmpty(view.tvAreaName.text.toString())) {
            ToastUtils.showToast("请完善训练场后再提交认证")
            return false
        }
        return true
    }

    fun setPendingAction() {
        // Each call replaces the action instead of chaining it, so repeated taps still give a
        // single reload.
        pendingAction = Runnable { fragment.loadBasicData() }
    }

}
