/*
 * Fills an inquiry list footer container with either an empty-state tip or the shared message
 * view. When the model reports empty, all children are replaced by a tip chosen from login state,
 * user role and certification status. Otherwise the message view is reattached if an earlier empty
 * bind removed it, and its text is set. Tips come from TipsViewWithActionButton. Their buttons
 * open the daily template screen or the verification screen and log events through
 * MarsUtils.onEvent.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp.presenter

import android.view.View
import app.presenter.BasePresenter2
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.main.inquiry.daily.InquiryDailyTemplateActivity
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.InquiryItemFooterModel
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.view.InquiryItemFooterView
import cn.callalin.android.mars.coach.business.my.verify.activity.VerifyActivity
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.view.TipsViewWithActionButton
import cn.callalin.android.mars.common.manager.vo.CertificationStatus
import cn.callalin.android.mars.common.manager.vo.UserRole
import cn.callalin.android.mars.common.util.MarsUtils

class InquiryItemFooterPresenter(view: InquiryItemFooterView) : BasePresenter2<InquiryItemFooterView, InquiryItemFooterModel>(view) {
    /**
     * Choice of tip: logged out, or logged in with a null user, the JIAXIAO role or a successful
     * certification, gives the template tip. Certification in progress gives a title-only tip, and
     * any other status gives the verify tip. The empty-page event is logged only when logged in.
     */
    private fun createEmptyView(): View {
        val loggedIn = MarsUserManager.getInstance().isLoggedIn
        val roleItem: View
        if (loggedIn) {
            MarsUtils.onEvent("学员询价-询价页面为空")
            val marsUser = MarsUserManager.getInstance().marsUser
            // certificationStatus is an int compared with enum ordinals, so reordering
            // CertificationStatus constants changes which tip appears. The null test comes first
            // so the later branches can read marsUser.
            if (marsUser == null || marsUser.role === UserRole.JIAXIAO || marsUser.certificationStatus == CertificationStatus.CERT_SUCCESS.ordinal)
                roleItem = TipsViewWithActionButton.createWithAction(view.context, R.drawable.icon_hei,
                        "这里空空如也，努力招生吧！", "去设置招生活动", View.OnClickListener {
                    // Login is checked again at tap time because the tip stays shown until the
                    // next bind.
                    if (!MarsUserManager.getInstance().isLoggedIn) {
                        MarsUserManager.getInstance().login()
                        return@OnClickListener
                    }
                    InquiryDailyTemplateActivity.start(view.context, 1)
                    MarsUtils.onEvent("学员询价-设置招生活动-平台直投")
                })
            else if (marsUser.certificationStatus == CertificationStatus.CERT_ING.ordinal)
                // This tip has a title and no click handler.
                roleItem = TipsViewWithActionButton.createWithTitle(view.context, R.drawable.icon_hei,
                        "附近询价学员优先发给认证教练", "认证中")
            else
                roleItem = TipsViewWithActionButton.createWithAction(view.context, R.drawable.icon_hei,
                        "附近询价学员优先发给认证教练", "立即认证", object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The handler passes a source tag and has no login check of its own.
                        VerifyActivity.launch(view.context, "certicif_inquire")
                        MarsUtils.onEvent("学员询价-立即认证")
                    }
                })
        } else {
            // Same tip and handler as the logged-in template branch, so a change to one should be
            // made to both.
            roleItem = TipsViewWithActionButton.createWithAction(view.context, R.drawable.icon_hei,
                    "这里空空如也，努力招生吧！", "去设置招生活动", View.OnClickListener {
                // Here the check matters: the footer was built while logged out, so the first tap
                // starts login. After login, the next tap opens the template screen.
                if (!MarsUserManager.getInstance().isLoggedIn) {
                    MarsUserManager.getInstance().login()
                    return@OnClickListener
                }
                InquiryDailyTemplateActivity.start(view.context, 1)
                MarsUtils.onEvent("学员询价-设置招生活动-平台直投")
            })
        }
        return roleItem
    }

    override fun bind(model: InquiryItemFooterModel?) {
        model?.let { it ->
            if (it.isShowEmptyView()) {
                // removeAllViews also detaches the message view, which is why the other branch
                // checks its parent.
                view.removeAllViews()
                view.addView(createEmptyView())
            } else {
                // When not empty, the message view is restored if an empty tip replaced it,
                // then its text is updated.
                if (view.message.parent == null) {
                    view.removeAllViews()
                    view.addView(view.message)
                }
                view.message.setText(it.getMessage())
            }
        }
    }

}
