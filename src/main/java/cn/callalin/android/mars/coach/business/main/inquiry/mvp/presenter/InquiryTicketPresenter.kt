/*
 * Binds an InquiryTicketModel to the ticket card: the remaining count, a validity sentence with
 * its days-left part highlighted, and the latest source. The use button logs an event and then
 * stops with a verification dialog for uncertified users. Otherwise it calls
 * AskPriceTicketApi.takeLottery and reports either success or the error message in a dialog.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp.presenter

import app.presenter.BasePresenter2

import cn.callalin.android.mars.coach.business.main.ShowVerifyStateDialogUtils
import cn.callalin.android.mars.coach.business.main.inquiry.http.AskPriceTicketApi
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.InquiryTicketModel
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.view.InquiryTicketView
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.utils.TextUtils
import cn.callalin.android.mars.common.manager.vo.CertificationStatus
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.common.util.showDialog
import cn.callalin.android.mars.core.kt.runWithErrorCallbackFor

import java.util.concurrent.TimeUnit

import ui.ViewClickBinder

class InquiryTicketPresenter(view: InquiryTicketView) :
        BasePresenter2<InquiryTicketView, InquiryTicketModel>(view) {

    // Whole days left, a started day counts as a full one
    private fun daysFromSeconds(seconds: Int): String =
            (with(TimeUnit.SECONDS) {
                // toDays rounds down and any remainder adds one: 90000 s gives 1 + 1 = 2, 86400 s
                // gives 1, and 0 gives 0.
                toDays(seconds.toLong()) + if (seconds % TimeUnit.DAYS.toSeconds(1).toInt() == 0) 0 else 1
            }).toString()

    override fun bind(model: InquiryTicketModel?) {
        if (model == null) return

        view.ticketCount.text = "剩余${model.privilegeCount}张可用"

        val left = daysFromSeconds(model.closestLeftSeconds)
        val text = "每张免抢券有效期${model.expiredDays}天，距离最近一张过期时间仅剩${left}天"
        // The highlighted fragment uses the same left value as the sentence, so it matches that
        // part of the text.
        view.ticketInfo.text = TextUtils.highlightTextSimple(text, "仅剩${left}天", "#F8FF1D", 0)
        view.powerSource.text = "来源：${model.latestSourceName}"

        ViewClickBinder.bindClick(view.useIt) {
            MarsUtils.onEvent("新用户福利-立即使用-学员询价页")
            val user = MarsUserManager.getInstance().marsUser
            // A null user skips this check and goes straight to the request.
            if (user != null && user.certificationStatus == CertificationStatus.NO_CERT.ordinal) {
                ShowVerifyStateDialogUtils
                        .showVerifyStateDialogSafely("certicif_goldEgg")
                return@bindClick
            }

            // The second lambda receives the boolean result, and a false result shows nothing; the
            // third receives the error code and message.
            runWithErrorCallbackFor({
                AskPriceTicketApi()
                        .takeLottery()
            }, { success ->
                if (success) {
                    showDialog(view.context, "兑换成功", "您已成功兑换1条学员询价", "立即查看", true) {}
                }
            }, { code, message ->
                showDialog(view.context, message)
                // Every error shows its message, and only code 19023 also logs the extra event.
                if (code == 19023) {
                    MarsUtils.onEvent("新用户福利-暂无询价-兑换询价弹窗-学员询价页")
                }
            })
        }
    }
}
