/*
 * Fills a ticket item view from an AskPriceTicketModel, showing the remaining count, a validity
 * line with the days-left part highlighted, and the source name. The use button's click handler
 * stops users whose certification status is NO_CERT with a verify dialog. For everyone else it
 * calls takeNewUserLottery through request and reports the result in a dialog.
 */
package cn.callalin.android.mars.coach.business.main.offer.mvp.presenter

import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import cn.callalin.android.mars.coach.business.main.ShowVerifyStateDialogUtils
import cn.callalin.android.mars.coach.business.main.http.AskPriceTicketApi
import cn.callalin.android.mars.coach.business.main.offer.mvp.model.AskPriceTicketModel
import cn.callalin.android.mars.coach.business.main.offer.mvp.view.AskPriceTicketItemView
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.utils.TextUtils
import cn.callalin.android.mars.common.manager.vo.CertificationStatus
import cn.callalin.android.mars.common.util.showDialog
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.request
import cn.callalin.android.ui.framework.mvp.BasePresenter
import org.jetbrains.anko.onClick
import java.util.concurrent.TimeUnit

class AskPriceTicketItemPresenter(view: AskPriceTicketItemView) : BasePresenter<AskPriceTicketItemView, AskPriceTicketModel>(view) {
    override fun bind(model: AskPriceTicketModel?) {
        showTicket(model)
    }

    fun showTicket(ticketModel: AskPriceTicketModel?) {
        // A null model returns at once and leaves the views showing whatever they held before.
        ticketModel ?: return

        view.ticketCount.text = "剩余${ticketModel.privilegeCount}张可用"
        val leftDays = formatDaysLeft(ticketModel.closestLeftSeconds)
        val ticketInfoStr = "每张免抢券有效期${ticketModel.expiredDays}天，距离最近一张过期时间仅剩${leftDays}天"
        // Only the substring that repeats the same days-left value is highlighted, so both strings
        // must be built from the same leftDays.
        view.ticketInfo.text = TextUtils.highlightTextSimple(ticketInfoStr, "仅剩${leftDays}天", "#F8FF1D", 0)
        view.powerSource.text = "来源：${ticketModel.latestSourceName}"
        view.useIt.onClick {
            MarsUtils.onEvent("新用户福利-立即使用-学员询价页")
            val user = MarsUserManager.getInstance().marsUser
            // A null user skips this check and goes straight to the request.
            if (user != null && user.certificationStatus == CertificationStatus.NO_CERT.ordinal) {
                ShowVerifyStateDialogUtils.showVerifyStateDialogSafely("certicif_goldEgg")
                return@onClick
            }
            request({ AskPriceTicketApi().takeNewUserLottery() }, {
                // A false result shows nothing; on true, confirming the dialog sends a synchronous
                // local broadcast that carries tab index 0.
                if (it) {
                    val dialog = view.context
                    showDialog(dialog, "兑换成功", "您已成功兑换1条学员询价", "立即查看", true, Runnable {
                        val intent = Intent("com.zenranix.jiakao.android.kehuo.ACTION_SELECT_TAB").putExtra("__extra_tab__", 0)
                        LocalBroadcastManager.getInstance(view.context)
                                .sendBroadcastSync(intent)
                    })
                }
            }, { errorCode, msg ->
                val dialog = view.context
                // Every failure shows the returned message, but the tracking event is sent only
                // for the single code checked below.
                showDialog(dialog, msg)
                if (errorCode == 19023) {// 暂无询价
                    MarsUtils.onEvent("新用户福利-暂无询价-兑换询价弹窗-学员询价页")
                }
            })
        }
    }

    /**
     * Rounds seconds up to whole days: 90000 is 1 day plus 3600 left over, giving "2"; 86400
     * divides exactly, giving "1"; 0 gives "0".
     */
    private fun formatDaysLeft(second: Int) : String {
        val one = if (second % TimeUnit.DAYS.toSeconds(1).toInt() == 0) 0 else 1
        return (TimeUnit.SECONDS.toDays(second.toLong()) + one).toString()
    }


}
