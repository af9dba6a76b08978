/*
 * Builds the new-gift popup from a GiftListModel. It shows the message, then places either one
 * large image or a grid of up to nine gifts into flGiftContainer. Alongside this, a
 * DisplayStudentGiftImageView created here is bound to the same list and measured. A QR code for
 * the current coach is then requested and loaded into that view when the response arrives. The
 * share button captures that view as a bitmap on each tap and passes it to ShareUtils.
 */
package cn.callalin.android.mars.coach.business.mine.settings.mvp.presenter

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.ImageView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.DensityUtils
import cn.callalin.android.mars.coach.business.mine.settings.http.GiftApi
import cn.callalin.android.mars.coach.business.mine.settings.model.GiftListModel
import cn.callalin.android.mars.coach.business.mine.settings.mvp.adapter.NewGiftNotificationAdapter
import cn.callalin.android.mars.coach.business.mine.settings.mvp.view.DisplayStudentGiftImageView
import cn.callalin.android.mars.coach.business.mine.settings.mvp.view.NewGiftNotificationView
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.utils.MyScreenShotUtils
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.common.util.ShareUtils
import cn.callalin.android.mars.core.kt.reqApi
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

import image.DisplayImageUtils

import org.jetbrains.anko.onClick

/**
 * 新礼物弹窗
 */
class NewGiftNotificationPresenter(view: NewGiftNotificationView) : BasePresenter<NewGiftNotificationView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        renderNotification(model as GiftListModel?)
    }

    /**
     * 渲染通知
     */
    fun renderNotification(listModel: GiftListModel?) {
        if (listModel == null) {
            return
        }

        // 提示文案
        view.tvGiftDesc.text = listModel.message
        // A null countList skips the gift area, but the share image and the button are still set
        // up. An empty list adds nothing to the container.
        listModel.countList?.let {
            // 礼物列表
            if (it.size == 1) {
                // 一个礼物时的样式
                val imageView = ImageView(view.flGiftContainer.context)
                // A single gift is shown as one 140dp square image, converted to pixels by dip2px.
                imageView.layoutParams = ViewGroup.LayoutParams(DensityUtils.dip2px(140f), DensityUtils.dip2px(140f))
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                // The first element is cast explicitly to GiftItemModel, so an element of another
                // type throws here.
                val giftItemModel = it[0] as GiftListModel.GiftItemModel
                DisplayImageUtils.displayImage(imageView, giftItemModel.giftImageUrl, 0)
                // addView appends to flGiftContainer without clearing it first.
                view.flGiftContainer.addView(imageView)
            }
            if (it.size > 1) {
                // 多个礼物时的样式
                val giftAdapter = NewGiftNotificationAdapter()
                val recyclerView = RecyclerView(view.flGiftContainer.context)

                // At most nine gifts are shown. For example, 12 gifts give subList(0, 9), a view
                // over the first nine.
                giftAdapter.data = if (it.size > 9) it.subList(0, 9) else it
                recyclerView.adapter = giftAdapter
                // The column count is the full list size capped at 3. For example, 2 gifts give
                // two columns, and 7 gifts give three columns, with the adapter holding all seven.
                recyclerView.layoutManager = GridLayoutManager(view.flGiftContainer.context, it.size.coerceAtMost(3))
                recyclerView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
                view.flGiftContainer.addView(recyclerView)
            }
        }

        // The share view is created here and is not added to flGiftContainer. It is measured only
        // after bindGiftList has filled it, so the measurement covers the bound content.
        val shareView = DisplayStudentGiftImageView.newInstance(CallalinConfig.getContext())
        val shareImagePresenter = DisplayStudentGiftImagePresenter(shareView)
        shareImagePresenter.bindGiftList(listModel)

        MyScreenShotUtils.measureViewToScreen(shareView)
        // 加载分享二维码
        val coachId = MarsUserManager.getInstance().marsUser?.coachId
        // With no coach id, no request is made and the share image gets no QR code. A null
        // response is ignored in the same way.
        coachId?.also { id ->
            reqApi(getApi = { GiftApi().getShareQrCode(id) }, onLoadedAction = {
                it?.let { qrCodeModel ->
                    shareImagePresenter.loadQrCode(qrCodeModel.qrCodeUrl)
                }
            })
        }

        // 立即分享
        view.tvShareButton.onClick {
            // The capture runs on each tap rather than at bind time, so the bitmap includes the QR
            // code if the request has finished by then.
            ShareUtils.shareBitmap(MyScreenShotUtils.captureViewWithCache(shareImagePresenter.shareView))
            MarsUtils.onEvent("我的礼物-立即分享-新礼物弹窗")
        }
    }

}
