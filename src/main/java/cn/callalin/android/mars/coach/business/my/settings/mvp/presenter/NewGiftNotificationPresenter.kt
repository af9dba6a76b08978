/*
 * Fills the new-gift popup: it shows the gift pictures, prepares a hidden share image and wires
 * the share button. bind puts one large picture or a grid of small ones into flGiftContainer. It
 * then builds a DisplayStudentGiftImageView, binds it with the same model, and fetches the coach's
 * QR code into it in the background. A tap shares a bitmap drawn from that view, which is never
 * added to the popup.
 */
package cn.callalin.android.mars.coach.business.my.settings.mvp.presenter

import cn.callalin.android.core.utils.DensityUtils
import image.ImageLoader
import app.presenter.BasePresenter2
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.ImageView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.my.settings.adapter.NewGiftNotificationAdapter
import cn.callalin.android.mars.coach.business.my.settings.http.GiftApi
import cn.callalin.android.mars.coach.business.my.settings.model.GiftListModel
import cn.callalin.android.mars.coach.business.my.settings.mvp.view.DisplayStudentGiftImageView
import cn.callalin.android.mars.coach.business.my.settings.mvp.view.NewGiftNotificationView
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.utils.getDrawingCacheBitmap
import cn.callalin.android.mars.coach.common.utils.layoutToScreen
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.common.util.shareBitmap
import cn.callalin.android.mars.core.kt.runInBackgroundFor
import ui.bindClick

class NewGiftNotificationPresenter(view: NewGiftNotificationView) : BasePresenter2<NewGiftNotificationView, GiftListModel>(view) {

    override fun bind(model: GiftListModel?) {
        // A null model binds nothing, and the share button gets no click handler.
        if (model == null) return
        view.tvGiftDesc.text = model.message
        model.countList?.let { countList ->
            when {
                // The size == 1 case must stay before size > 0, so the grid branch only sees two
                // or more gifts; an empty list matches neither branch and adds nothing.
                countList.size == 1 -> {
                    // 展示大图
                    val imageView = ImageView(view.flGiftContainer.context)
                    imageView.layoutParams = ViewGroup.LayoutParams(DensityUtils.dip2px(140f), DensityUtils.dip2px(140f))
                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    ImageLoader.display(imageView, countList[0].giftImageUrl, 0)
                    view.flGiftContainer.addView(imageView)
                }
                countList.size > 0 -> {
                    // 展示小图
                    val adapter = NewGiftNotificationAdapter()
                    val recyclerView = RecyclerView(view.flGiftContainer.context)
                    // At most nine gifts are shown: with 12 gifts, only the first nine go into the
                    // adapter.
                    adapter.setData(if (countList.size > 9) countList.subList(0, 9) else countList)
                    recyclerView.adapter = adapter
                    // Columns are min(3, size): two gifts give two columns, and four or more give
                    // three, so nine gifts fill three rows.
                    recyclerView.layoutManager = GridLayoutManager(view.flGiftContainer.context, Math.min(3, countList.size))
                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                    recyclerView.layoutParams = RecyclerView.LayoutParams(-1, -2)
                    view.flGiftContainer.addView(recyclerView)
                }
            }
        }

        val displayShareView = DisplayStudentGiftImageView.newInstance(CallalinConfig.getContext())
        val displayShareViewPresenter = DisplayStudentGiftImagePresenter(displayShareView)
        displayShareViewPresenter.bind(model)
        // The share view has no parent, so it is laid out here, ahead of the click that draws it
        // into a bitmap.
        displayShareView.layoutToScreen()

        // With no logged-in user no QR request is made; coachId is read before the background call
        // starts.
        MarsUserManager.getInstance().marsUser?.let { coach ->
            val coachId = coach.coachId
            runInBackgroundFor({
                GiftApi().getShareQrCode(coachId)
            }, { qrCodeModel ->
                if (qrCodeModel != null) {
                    displayShareViewPresenter.loadQrCode(qrCodeModel.qrCodeUrl)
                }
            })
        }

        view.tvShareButton.bindClick {
            // The bitmap is taken at tap time, so it holds whatever the QR request has loaded by
            // then.
            shareBitmap(displayShareViewPresenter.getShareView().getDrawingCacheBitmap())
            MarsUtils.onEvent( "我的礼物-立即分享-新礼物弹窗")
        }

    }
}
