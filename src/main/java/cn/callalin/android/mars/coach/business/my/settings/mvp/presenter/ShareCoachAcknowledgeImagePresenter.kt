/*
 * Fills a thank-you card for a coach from a GiftRewardModel: the coach and student names, gift
 * icon, thanks text and the student's reply. The QR code is loaded separately through loadQrCode.
 */
package cn.callalin.android.mars.coach.business.my.settings.mvp.presenter

import image.ImageLoader
import app.presenter.BasePresenter2
import android.view.View
import cn.callalin.android.mars.coach.business.my.settings.mvp.model.GiftRewardModel
import cn.callalin.android.mars.coach.business.my.settings.mvp.view.ShareCoachAcknowledgeImageView

class ShareCoachAcknowledgeImagePresenter(view: ShareCoachAcknowledgeImageView) : BasePresenter2<ShareCoachAcknowledgeImageView, GiftRewardModel>(view) {

    override fun bind(model: GiftRewardModel?) {
        // A null model leaves every field as it was.
        model?.let {
            view.tvCoachName.text = "尊敬的${model.coachName}教练"
            view.tvThanksContent.text = "您辛苦了！感谢您的辛苦付出，送您一个${model.giftName}，仅表示我的感谢！"
            ImageLoader.display(view.ivGiftIcon, model.shareImageUrl, 0)
            view.tvStudentName.text = model.studentName
            setAcknowledgeContent(model.replyMessage)
        }
    }

    /**
     * Exposes the view's shareView so callers can render or share that part.
     */
    val shareView: View
        get() = view.shareView

    fun setAcknowledgeContent(acknowledgeContent: String?) {
        view.tvAcknowledgeContent.text = acknowledgeContent
    }

    fun loadQrCode(url: String) {
        ImageLoader.display(view.ivQrCode, url, 0)
    }
}
