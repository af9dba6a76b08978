/*
 * Binds the coach's basic profile (avatar, name, teaching years, school) into the view and shows a
 * verified badge based on the logged-in user. The badge appears only when a user is logged in,
 * that user object is present, and its certification status equals the ordinal of CERT_SUCCESS.
 * showFinishState separately sets a completion label: it is blank when the profile is complete and
 * shows a "to be completed" text otherwise.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.mvp.presenter

import app.presenter.BasePresenter2

import android.view.View

import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.CoachBasicInfoModel
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.view.MicroDriverSchoolBasicInfoView
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils
import cn.callalin.android.mars.common.manager.vo.CertificationStatus

class MicroDriverSchoolBasicInfoPresenter(view: MicroDriverSchoolBasicInfoView)
    : BasePresenter2<MicroDriverSchoolBasicInfoView, CoachBasicInfoModel>(view) {

    override fun bind(model: CoachBasicInfoModel?) {
        if (model == null) return
        with(view) {
            MarsImageUtils.loadPlaceholderImage(avatar, model.avatar)
            // The badge is reset to hidden on every bind, so it only shows when the check below
            // passes.
            verifyState.visibility = View.GONE
            val userManager = MarsUserManager.getInstance()
            // 判断认证状态
            if (userManager.isLoggedIn) {
                val marsUser = userManager.marsUser
                if (marsUser != null
                        && marsUser!!.certificationStatus == CertificationStatus.CERT_SUCCESS.ordinal) {
                    verifyState.visibility = View.VISIBLE
                }
            }

            coachName.text = model.name + "教练"
            // A teaching age of 5, for example, shows as "5" followed by the years-of-teaching
            // suffix.
            teachAge.text = model.teachAge.toString() + "年教龄"
            school.text = model.jiaxiaoName
        }
    }

    fun showFinishState(isCompleted: Boolean) {
        if (isCompleted) {
            view.finishState.text = ""
        } else {
            view.finishState.text = "待完善"
        }
    }

}
