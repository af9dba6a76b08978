/*
 * Fills one student gift cell with the gift image, the gift name and the student's name from a
 * GiftRewardModel. It works as a recycler row presenter through bind.
 * DisplayStudentGiftImagePresenter also calls bindGiftReward directly for its single-reward
 * layout.
 */
package cn.callalin.android.mars.coach.business.mine.settings.mvp.presenter

import cn.callalin.android.mars.coach.business.mine.settings.mvp.model.GiftRewardModel
import cn.callalin.android.mars.coach.business.mine.settings.mvp.view.DisplayStudentGiftItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

import image.ImageLoader

class DisplayStudentGiftImageItemPresenter(view: DisplayStudentGiftItemView) : BasePresenter<DisplayStudentGiftItemView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        bindGiftReward(model as GiftRewardModel?)
    }

    fun bindGiftReward(model: GiftRewardModel?) {
        if (model != null) {
            ImageLoader.displayImage(view.ivGiftIcon, model.giftImageUrl, 0)
            view.tvGiftName.text = model.giftName
            view.tvStudentName.text = model.studentName
        }
    }

}
