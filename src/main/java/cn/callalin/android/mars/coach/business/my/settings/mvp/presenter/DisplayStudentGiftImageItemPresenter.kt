/*
 * Fills one student gift card from a GiftRewardModel by loading the gift image and then showing
 * the gift and student names. A null model skips all of it, so the views keep whatever an earlier
 * bind put there.
 */
package cn.callalin.android.mars.coach.business.my.settings.mvp.presenter

import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.my.settings.mvp.model.GiftRewardModel
import cn.callalin.android.mars.coach.business.my.settings.mvp.view.DisplayStudentGiftItemView
import image.ImageLoader

class DisplayStudentGiftImageItemPresenter(view: DisplayStudentGiftItemView) :
        BasePresenter2<DisplayStudentGiftItemView, GiftRewardModel>(view) {

    override fun bind(data: GiftRewardModel?) {
        if (data != null) {
            ImageLoader.displayImage(view.ivGiftIcon, data.giftImageUrl, 0)
            view.tvGiftName.text = data.giftName
            view.tvStudentName.text = data.studentName
        }
    }
}
