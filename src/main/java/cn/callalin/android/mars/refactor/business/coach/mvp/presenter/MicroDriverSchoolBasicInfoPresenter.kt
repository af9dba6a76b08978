/*
 * Shows a coach's avatar, name with a title suffix, teaching years and school from a
 * CoachBasicInfoModel. The verified badge is shown only when a logged-in user's
 * certificationStatus equals CERT_SUCCESS. That check reads the current user from MarsUserManager,
 * not the bound model. setFinishState is separate from binding and sets or clears the completeness
 * label whenever it is called.
 */
package cn.callalin.android.mars.refactor.business.coach.mvp.presenter

import android.view.View

import cn.callalin.android.mars.manager.vo.CertificationStatus
import cn.callalin.android.mars.refactor.business.coach.mvp.model.CoachBasicInfoModel
import cn.callalin.android.mars.refactor.business.coach.mvp.view.MicroDriverSchoolBasicInfoView
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.refactor.common.utils.ImageUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

class MicroDriverSchoolBasicInfoPresenter(view: MicroDriverSchoolBasicInfoView) : BasePresenter<MicroDriverSchoolBasicInfoView>(view) {

    override fun bind(model: BaseModel?) {
        // A null model is ignored, while a model of another type throws ClassCastException.
        bindCoachInfo(model as CoachBasicInfoModel?)
    }

    fun bindCoachInfo(data: CoachBasicInfoModel?) {
        if (data != null) {
            ImageUtils.setAvatar(view.avatar, data.avatar)
            // The badge is hidden first so that every bind shows it only when the check below
            // passes again.
            view.verifyState.visibility = View.GONE

            if (MarsUserManager.getInstance().isLoggedIn) {
                val marsUser = MarsUserManager.getInstance().user
                // This compares against the enum's ordinal, so the stored integer has to follow
                // CertificationStatus declaration order.
                if (marsUser != null && marsUser.certificationStatus == CertificationStatus.CERT_SUCCESS.ordinal) {
                    view.verifyState.visibility = View.VISIBLE
                }
            }
            view.coachName.text = data.name + "教练"
            // For example, a teachAge of 5 gives "5" followed by the suffix.
            view.teachAge.text = data.teachAge.toString() + "年教龄"
            view.school.text = data.jiaxiaoName
        }
    }

    fun setFinishState(finishState: Boolean) {
        // true clears the label, and false shows the text asking for more details.
        if (finishState)
            view.finishState.text = ""
        else
            view.finishState.text = "待完善"
    }
}
