/*
 * Binds one inquiry to a detail row. It chooses the contact button's label and icon from
 * isSmsContactOnly, makes the presenter the button's click listener, and draws role info through
 * an InquiryRoleInfoViewHolder. A click checks login first: when logged out it starts login and
 * stops, otherwise it calls requestContactInfo on the stored inquiry. bind must run with a
 * non-null model before any click, because info is lateinit.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp.presenter

import android.view.View
import app.presenter.BasePresenter2
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.InquiryInfo
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.view.InquiryDetailsItemView
import cn.callalin.android.mars.coach.business.main.inquiry.requestContactInfo
import cn.callalin.android.mars.coach.common.user.MarsUserManager

class InquiryDetailsItemPresenter(view: InquiryDetailsItemView) : BasePresenter2<InquiryDetailsItemView, InquiryInfo>(view), View.OnClickListener {
    /**
     * Assigned only by a non-null bind; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var info: InquiryInfo

    private fun openContact() {
        info.requestContactInfo()
    }

    /**
     * Returning false after starting login makes the caller drop the tapped action, so the user
     * taps again once logged in.
     */
    private fun ensureLoggedIn(): Boolean {
        if (!MarsUserManager.getInstance().isLoggedIn) {
            MarsUserManager.getInstance().login()
            return false
        }
        return true
    }

    override fun bind(info: InquiryInfo?) {
        // A null model leaves the row, its listener and the earlier info unchanged.
        if (info == null) return
        this.info = info
        if (info.isSmsContactOnly) {
            view.tvPhone.text = "短信联系"
            view.tvPhone.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mars__icon_message, 0, 0, 0)
        } else {
            view.tvPhone.text = "拨打电话"
            view.tvPhone.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mars__icon_item_phone, 0, 0, 0)
        }
        view.tvPhone.setOnClickListener(this)
        //渲染角色信息
        val inquiryRoleInfoViewHolder = InquiryRoleInfoViewHolder(view.inquiryRoleView)
        // A new holder wraps inquiryRoleView on every bind, and the second argument is always true
        // here.
        inquiryRoleInfoViewHolder.bind(info, true)

    }

    override fun onClick(v: View) {
        // The login check runs before the view is matched, so any click routed here starts login
        // while logged out.
        if (!ensureLoggedIn()) return
        when (v) {
            view.tvPhone ->
                openContact()
        }
    }
}
