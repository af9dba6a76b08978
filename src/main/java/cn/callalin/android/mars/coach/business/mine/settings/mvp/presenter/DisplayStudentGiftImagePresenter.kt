/*
 * Builds the shareable gift picture. It writes the current coach's name and toggles the "has more"
 * hint. It then fills lfContentView with either one gift cell or a grid of up to MAX_DISPLAY_COUNT
 * cells, whose height is fixed from the first cell. loadQrCode fills the QR image separately, and
 * shareView hands the view's share container to callers.
 */
package cn.callalin.android.mars.coach.business.mine.settings.mvp.presenter

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import cn.callalin.android.mars.coach.business.mine.settings.model.GiftListModel
import cn.callalin.android.mars.coach.business.mine.settings.mvp.adapter.DisplayStudentGiftAdapter
import cn.callalin.android.mars.coach.business.mine.settings.mvp.view.DisplaySingleStudentGiftView
import cn.callalin.android.mars.coach.business.mine.settings.mvp.view.DisplayStudentGiftImageView
import cn.callalin.android.mars.coach.business.mine.settings.mvp.view.DisplayStudentGiftItemView
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.utils.MyScreenShotUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

import image.ImageLoader

class DisplayStudentGiftImagePresenter(view: DisplayStudentGiftImageView) : BasePresenter<DisplayStudentGiftImageView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        bindGiftList(model as GiftListModel?)
    }

    fun bindGiftList(model: GiftListModel?) {
        model ?: return

        val marsUser = MarsUserManager.getInstance().marsUser
        if (marsUser != null) {
            view.tvCoachName.text = marsUser.name
        }
        // The hint depends on giftRewardCount, not on the list size. It shows whenever that count
        // passes 18, even if the list holds fewer entries.
        view.tvHasMoreView.visibility = if (model.giftRewardCount > MAX_DISPLAY_COUNT) View.VISIBLE else View.GONE        //显示更多的文案

        val list = model.giftRewardList
        // A null or empty list leaves the content area untouched once the name and hint are set.
        if (list.isNullOrEmpty()) {
            return
        }

        if (list.size == 1) {
            //只有一个奖励的时候加载一个条目
            val singleView = DisplaySingleStudentGiftView.create(view.lfContentView)
            DisplayStudentGiftImageItemPresenter(singleView as DisplayStudentGiftItemView).bindGiftReward(list[0])
            view.lfContentView.addView(singleView)
        } else {
            //加载多个条目的情况
            val recycleView = RecyclerView(view.lfContentView.context)
            val adapter = DisplayStudentGiftAdapter()
            // Example: 7 rewards give displaySize 7 and 3 columns, 2 rewards give 2 columns, and
            // 25 rewards are cut to 18.
            val displaySize = Math.min(MAX_DISPLAY_COUNT, list.size)
            val layoutManager = GridLayoutManager(view.lfContentView.context, Math.min(3, displaySize))
            // The row count is displaySize divided by 3, rounded up: 7 gives 2 + 1 = 3 rows, 18
            // gives 6 rows, and 2 gives 1 row.
            val displayLineSize = displaySize / 3 + when {
                displaySize % 3 == 0 -> 0
                else -> 1
            }
            recycleView.layoutManager = layoutManager
            adapter.data = list.subList(0, displaySize)
            recycleView.adapter = adapter
            // This call comes before the first cell's height is read, and finalHeight is built
            // from that height.
            MyScreenShotUtils.measureViewToScreen(recycleView)
            val singleItemView = layoutManager.findViewByPosition(0)
            // Every row is taken to be as tall as the first cell: for example, 3 rows of 120 px
            // give a 360 px grid.
            val finalHeight = displayLineSize * singleItemView.height
            recycleView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, finalHeight)
            view.lfContentView.addView(recycleView)
        }
    }

    fun loadQrCode(url: String?) {
        view?.ivQrCode?.let {
            ImageLoader.displayImage(it, url, 0)
        }
    }

    val shareView: LinearLayout
        get() = view.shareView


    companion object {

        const val MAX_DISPLAY_COUNT = 18
    }

}
