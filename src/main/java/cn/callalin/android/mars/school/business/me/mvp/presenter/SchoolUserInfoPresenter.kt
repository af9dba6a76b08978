/*
 * Shows the school account header: avatar, name, and either a verified badge or a go-verify link,
 * plus click handlers for the header, the school card and the verify link. bind ignores its model
 * and reads the current user from MarsUserManager. showUser installs the listeners and then fills
 * the views, and updateVerifyState picks the badge or the link from the certification status.
 * Because bind does nothing when marsUser is null, the logged-out placeholder in showUser appears
 * only when a user object exists while isLoggedIn is false.
 */
package cn.callalin.android.mars.school.business.me.mvp.presenter

import android.view.View
import app.presenter.BasePresenter2
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.SchoolDetailActivity
import cn.callalin.android.mars.coach.common.manager.VerifyStatusManager
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.school.business.me.activity.SchoolInfoManageActivity
import cn.callalin.android.mars.school.business.me.mvp.model.SchoolUserInfoModel
import cn.callalin.android.mars.school.business.me.mvp.view.SchoolUserInfoView
import cn.callalin.android.mars.school.business.verify.SchoolVerifyInfoActivity
import ui.ViewClickBinder

class SchoolUserInfoPresenter(view: SchoolUserInfoView) : BasePresenter2<SchoolUserInfoView, SchoolUserInfoModel>(view) {


    /**
     * When logged out, both the badge and the link are hidden; otherwise exactly one of them is
     * visible.
     */
    private fun updateVerifyState(status: Int) {
        val manager = MarsUserManager.getInstance()
        if (!manager.isLoggedIn) {
            view.ivVerifiedSign.visibility = View.GONE
            view.tvTurnVerify.visibility = View.GONE
            return
        }

        // status must use the same numbering as the VerifyStatus enum's declaration order. For
        // example, showUser passes NO_VERIFY.ordinal, which fails this check and shows the
        // go-verify link.
        val showSign = VerifyStatusManager.VerifyStatus.VERIFY_SUCCESS.ordinal == status
        if (showSign) {
            view.ivVerifiedSign.visibility = View.VISIBLE
            view.tvTurnVerify.visibility = View.GONE
        } else {
            view.ivVerifiedSign.visibility = View.GONE
            view.tvTurnVerify.visibility = View.VISIBLE
        }
    }

    private fun initClickListeners() {
        // A tap on the whole header asks a logged-out user to log in and stops there; a logged-in
        // user opens the verify info screen and an event is recorded.
        ViewClickBinder.onClick(view) {
            val manager = MarsUserManager.getInstance()
            if (!manager.isLoggedIn) {
                MarsUserManager.getInstance().login()
                return@onClick
            }
            SchoolVerifyInfoActivity.start(view.context)
            MarsUtils.onEvent("驾校我的-驾校基础信息")
        }

        // Does nothing when marsUser is null at click time; the school id comes from the user
        // current at the moment of the tap, not from the user passed at bind.
        ViewClickBinder.onClick(view.tvSchoolInfo) {
            val manager = MarsUserManager.getInstance()
            manager.marsUser?.let {
                val jiaxiaoId = it.getJiaxiaoId()
                SchoolDetailActivity.launch(view.context, jiaxiaoId.toString())
                MarsUtils.onEvent("驾校我的-名片")
            }
        }

        // The go-verify link opens the info manage screen, which differs from the verify info
        // screen opened by the header tap.
        ViewClickBinder.onClick(view.tvTurnVerify) {
            SchoolInfoManageActivity.start(view.context)
            MarsUtils.onEvent("驾校我的-去认证")
        }
    }

    private fun showUser(user: MarsUser?) {
        // Listeners are installed before the login check, so the header's login prompt also works
        // in the logged-out branch.
        initClickListeners()

        val manager = MarsUserManager.getInstance()
        if (!manager.isLoggedIn || user == null) {
            view.ivSchoolAvatar.setImageResource(R.drawable.mars_school_default_avatar)
            updateVerifyState(VerifyStatusManager.VerifyStatus.NO_VERIFY.ordinal)
            view.tvSchoolName.text = "登录/注册"
            return
        }
        // For a logged-in user the avatar loads from user.avatar through the placeholder loader,
        // and the badge follows user.certificationStatus.
        MarsImageUtils.loadPlaceholderImage(view.ivSchoolAvatar, user.avatar)
        view.tvSchoolName.text = user.name
        updateVerifyState(user.certificationStatus)
    }

    override fun bind(model: SchoolUserInfoModel?) {
        val manager = MarsUserManager.getInstance()
        // The model argument is never read, so the header always reflects MarsUserManager's
        // current user and stays unchanged when there is none.
        manager.marsUser?.let {
            showUser(it)
        }
    }
}
