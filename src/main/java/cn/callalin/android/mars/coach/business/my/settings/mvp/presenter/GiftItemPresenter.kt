/*
 * Binds one received-gift row with the student's avatar, the reply state, the formatted time, and
 * a description built from the student and gift names. Tapping anywhere on the row opens
 * AcknowledgeStudentActivity for that gift reward id, using the current activity from
 * CallalinConfig.
 */
package cn.callalin.android.mars.coach.business.my.settings.mvp.presenter

import utils.DateUtils2
import app.presenter.BasePresenter2
import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.my.settings.activity.AcknowledgeStudentActivity
import cn.callalin.android.mars.coach.business.my.settings.mvp.model.GiftRewardModel
import cn.callalin.android.mars.coach.business.my.settings.mvp.view.GiftItemView
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils
import cn.callalin.android.mars.common.util.MarsUtils
import ui.onClick as ClickBinder

class GiftItemPresenter(view: GiftItemView) : BasePresenter2<GiftItemView, GiftRewardModel>(view) {

    override fun bind(data: GiftRewardModel?) {
        if (data == null) {
            return
        }
        MarsImageUtils.loadPlaceholderImage(view.avatar, data.studentAvatar)
        // The two reply indicators switch between VISIBLE and INVISIBLE rather than GONE, so both
        // keep their space and the row does not shift when isReplied changes.
        view.thanks.visibility = if (data.isReplied) View.INVISIBLE else View.VISIBLE
        view.thanksAlready.visibility = if (data.isReplied) View.VISIBLE else View.INVISIBLE
        view.time.text = DateUtils2.formatDate(data.createTime);
        view.desc.text = data.studentName + "送我一个" + data.giftName
        view.ClickBinder {
            AcknowledgeStudentActivity.start(CallalinConfig.getCurrentActivity(), data.getGiftRewardId())
            // The event name's suffix depends on isReplied, so taps on replied and unreplied gifts
            // are logged as different events.
            MarsUtils.onEvent("我的礼物-" + if (data.isReplied) "已答谢" else "答谢")
        }
    }
}
