/*
 * Switches the inquiry list footer between two contents. One is an empty-state tips view with a
 * button for setting up recruiting; the other is the footer's own message text. bind passes the
 * model to showModel, which rebuilds the footer's children as the model asks. A null model leaves
 * the footer unchanged.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp

import android.view.View

import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.microschool.activity.RecruitStudentActivity
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.view.TipsViewWithActionButton
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter

class InquiryItemFooterPresenter(view: InquiryItemFooterView) : BasePresenter<InquiryItemFooterView, InquiryItemFooterModel>(view) {

    override fun bind(model: InquiryItemFooterModel?) {
        showModel(model)
    }

    fun showModel(model: InquiryItemFooterModel?) {
        model?.apply {
            if (isShowEmptyView()) {
                // A new tips view is built each time the empty state is shown, and it replaces
                // every existing child.
                view.apply {
                    removeAllViews()
                    addView(this@InquiryItemFooterPresenter.getView())
                }
            } else {
                // The message view is added back only when it is detached, as after an empty-state
                // swap; repeated binds just update its text.
                if (view.message.parent == null) {
                    view.removeAllViews()
                    view.addView(view.message)
                }
                view.message.text = message
            }
        }
    }

    private fun getView(): View {
        return TipsViewWithActionButton.create(
                view.context,
                R.drawable.jl_bg_quesheng_dingdan,
                "这里空空如也，努力招生吧！",
                "去设置招生活动",
                View.OnClickListener {
                    // The event is logged before the login check, so it is recorded for logged-out
                    // taps too.
                    MarsUtils.onEvent("学员询价-设置招生活动-平台直投")
                    if (MarsUserManager.getInstance().isLogin) {
                        RecruitStudentActivity.start(view.context, 1)
                    } else {
                        MarsUserManager.getInstance().login()
                    }
                }
        )
    }
}
