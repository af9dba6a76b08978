/*
 * Shows a picture's small image in a list item and reports taps on the item to
 * onItemClickListener, passing the bound model. A null model returns early and leaves the view
 * untouched, including any click listener from an earlier bind.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter

import android.view.View
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.model.PicRecyclerViewModel
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.PicRecyclerViewItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter

class PicRecyclerViewItemPresenter(view: PicRecyclerViewItemView) : BasePresenter<PicRecyclerViewItemView, PicRecyclerViewModel>(view) {
    var onItemClickListener: OnItemClickListener? = null

    override fun bind(model: PicRecyclerViewModel?) {
        renderItem(model)
    }

    private fun renderItem(model: PicRecyclerViewModel?) {
        if (model == null) {
            return
        }
        view.iv.displayImage(model.getSmall(), R.drawable.jiaxiao__bg_morentu)

        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The listener is read when the item is tapped, so it may be set or replaced after
                // bind.
                onItemClickListener?.onItemClick(model)
            }
        })
    }

    // 点击事件
    interface OnItemClickListener {
        fun onItemClick(model: PicRecyclerViewModel)
    }
}
