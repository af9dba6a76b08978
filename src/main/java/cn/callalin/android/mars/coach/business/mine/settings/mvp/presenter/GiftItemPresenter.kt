/*
 * Binds one received-gift row from a GiftRewardModel. It shows the student's avatar, the creation
 * time and a line naming the student and the gift, and it switches between the two reply-state
 * labels. It also attaches a click that opens the acknowledgement screen for that gift and logs an
 * event. bind only casts and delegates to renderGiftReward, so a non-null model of another type
 * throws on the cast.
 */
package cn.callalin.android.mars.coach.business.mine.settings.mvp.presenter

import android.view.View
import android.widget.ImageView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.TimeUtils
import cn.callalin.android.mars.coach.business.mine.settings.activity.AcknowledgeStudentActivity
import cn.callalin.android.mars.coach.business.mine.settings.mvp.model.GiftRewardModel
import cn.callalin.android.mars.coach.business.mine.settings.mvp.view.GiftItemView
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

import org.jetbrains.anko.onClick

/**
 * 我的礼物项
 */
class GiftItemPresenter(view: GiftItemView) : BasePresenter<GiftItemView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        renderGiftReward(model as GiftRewardModel?)
    }

    /**
     * 渲染礼物项目
     */
    fun renderGiftReward(giftReward: GiftRewardModel?) {
        if (giftReward == null) return

        MarsImageUtils.displayAvatar(view.avatar as ImageView, giftReward.studentAvatar)
        // Exactly one of thanks and thanksAlready is visible: an unreplied gift shows thanks, and
        // a replied one shows thanksAlready. INVISIBLE keeps the hidden label's space, so the row
        // layout does not shift between the two states.
        view.thanks.visibility = if (giftReward.isReplied) View.INVISIBLE else View.VISIBLE
        view.thanksAlready.visibility = if (!giftReward.isReplied) View.INVISIBLE else View.VISIBLE
        view.time.text = TimeUtils.formatTime(giftReward.createTime)
        // The sentence is built from studentName and giftName with no null handling, so a null
        // field shows as the text null inside the line.
        view.desc.text = "${giftReward.studentName}送我一个${giftReward.giftName}"

        // The listener captures this giftReward, so the click opens the gift whose giftRewardId
        // was bound last.
        view.onClick {
            // 跳转到答谢界面
            AcknowledgeStudentActivity.launch(CallalinConfig.getCurrentActivity(), giftReward.giftRewardId)
            // The event suffix follows isReplied, so taps on replied and unreplied rows are
            // counted under two separate event names.
            MarsUtils.onEvent("我的礼物-${if (giftReward.isReplied) "已答谢" else "答谢"}")
        }
    }
}
