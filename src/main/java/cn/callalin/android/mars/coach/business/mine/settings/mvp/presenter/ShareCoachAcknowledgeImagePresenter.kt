/*
 * Fills a ShareCoachAcknowledgeImageView from a GiftRewardModel: the coach name and gift name are
 * placed inside fixed Chinese sentences, the image goes through ImageLoader, and the student's
 * reply becomes the acknowledgement text. The QR code is loaded on its own through loadQrCode, and
 * the share container is handed back to callers through getShareView2.
 */
package cn.callalin.android.mars.coach.business.mine.settings.mvp.presenter

import android.view.View

import cn.callalin.android.mars.coach.business.mine.settings.mvp.model.GiftRewardModel
import cn.callalin.android.mars.coach.business.mine.settings.mvp.view.ShareCoachAcknowledgeImageView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import image.ImageLoader

class ShareCoachAcknowledgeImagePresenter(view: ShareCoachAcknowledgeImageView) :
        MvpPresenter<ShareCoachAcknowledgeImageView, GiftRewardModel>(view) {
    override fun bind(model: GiftRewardModel) {
        bindGiftReward(model)
    }

    /**
     * A null model changes nothing, so whatever the view showed before stays on screen; bind
     * always passes a non-null model.
     */
    fun bindGiftReward(model: GiftRewardModel?) {
        model?.run {
            view.tvCoachName.text = "尊敬的${coachName}教练"
            view.tvThanksContent.text = "您辛苦了！感谢您的辛苦付出，送您一个${giftName}，仅表示我的感谢！"
            // The icon comes from shareImageUrl; the model's gift name is used only inside the
            // thanks sentence.
            ImageLoader.displayImage(view.ivGiftIcon, shareImageUrl, 0)
            view.tvStudentName.text = studentName
            setAcknowledgeContent(replyMessage)
        }
    }

    fun setAcknowledgeContent(content: String?) {
        view.tvAcknowledgeContent.text = content
    }

    fun loadQrCode(url: String) {
        ImageLoader.displayImage(view.ivQrCode, url, 0)
    }

    fun getShareView2(): View {
        return view.shareView
    }
}
