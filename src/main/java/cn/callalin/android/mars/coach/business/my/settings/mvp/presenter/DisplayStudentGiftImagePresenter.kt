/*
 * Builds the shareable gift poster from a GiftListModel. It shows the signed-in coach's name and
 * shows a more-gifts hint when the total passes the cap. It then fills lfContentView with either
 * one single-gift view or a grid of at most MAX_VISIBLE_GIFTS gifts. Callers take the finished
 * layout through getShareView, and can set the QR image on its own with loadQrCode.
 */
package cn.callalin.android.mars.coach.business.my.settings.mvp.presenter

import app.presenter.BasePresenter2
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import cn.callalin.android.mars.coach.business.my.settings.adapter.DisplayStudentGiftAdapter
import cn.callalin.android.mars.coach.business.my.settings.model.GiftListModel
import cn.callalin.android.mars.coach.business.my.settings.mvp.view.DisplaySingleStudentGiftView
import cn.callalin.android.mars.coach.business.my.settings.mvp.view.DisplayStudentGiftImageView
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.utils.layoutToScreen
import image.ImageLoader

class DisplayStudentGiftImagePresenter(view: DisplayStudentGiftImageView) :
        BasePresenter2<DisplayStudentGiftImageView, GiftListModel>(view) {

    companion object {
        const val MAX_VISIBLE_GIFTS = 18
    }

    override fun bind(data: GiftListModel?) {
        data?.let {
            val coach = MarsUserManager.getInstance().marsUser
            if (coach != null) {
                view.tvCoachName.text = coach.name
            }
            // The check uses the total count, not the list size: with giftRewardCount 20, the hint
            // shows even if only 18 entries were sent.
            view.tvHasMoreView.visibility = if (it.giftRewardCount > MAX_VISIBLE_GIFTS) View.VISIBLE else View.GONE
            val rewards = it.giftRewardList
            if (rewards != null && rewards.isNotEmpty()) {
                // Exactly one reward gets the single-gift view, which is bound through
                // DisplayStudentGiftImageItemPresenter before it is added.
                if (rewards.size == 1) {
                    val singleView = DisplaySingleStudentGiftView.newInstance(view.lfContentView)
                    DisplayStudentGiftImageItemPresenter(singleView).bind(rewards[0])
                    view.lfContentView.addView(singleView)
                } else {
                    val recyclerView = RecyclerView(view.lfContentView.context)
                    val adapter = DisplayStudentGiftAdapter()
                    val visibleItems = Math.min(MAX_VISIBLE_GIFTS, rewards.size)
                    // Columns never exceed the visible gift count, so two gifts give a two-column
                    // grid, not three columns with one left empty.
                    val layoutManager = GridLayoutManager(view.lfContentView.context, Math.min(3, visibleItems))
                    // The row count is the ceiling of visibleItems / 3: 7 gifts give 2 + 1 = 3
                    // rows, and 18 give exactly 6.
                    val rc = visibleItems / 3 + if (visibleItems % 3 == 0) 0 else 1
                    recyclerView.layoutManager = layoutManager
                    adapter.data = rewards.subList(0, visibleItems)
                    recyclerView.adapter = adapter
                    recyclerView.layoutToScreen()
                    //compute layout size
                    val oneItem = layoutManager.findViewByPosition(0)
                    // The grid height is set to the row count times the height of the view found
                    // at position 0 after layoutToScreen. If no view is found there, the grid gets
                    // height 0.
                    val height = if (oneItem != null) oneItem.height * rc else 0 * rc
                    recyclerView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height)


                    view.lfContentView.addView(recyclerView)
                }
            }

        }
    }

    fun getShareView(): LinearLayout = view.shareView
    fun loadQrCode(qrCode: String?) {
        view?.run {
            // The view and ivQrCode are both null-checked, but qrCode itself is passed to
            // ImageLoader as given, even when null.
            ivQrCode?.run {
                ImageLoader.displayImage(this, qrCode, 0)
            }
        }
    }
}
