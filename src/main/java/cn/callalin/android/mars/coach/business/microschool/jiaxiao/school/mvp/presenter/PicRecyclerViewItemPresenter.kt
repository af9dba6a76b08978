/*
 * Shows one picture model's small image, with a default drawable as fallback, and reports taps on
 * the whole item view through the OnItemClickListener declared below.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter

import cn.callalin.android.mars.R

import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.model.PicRecyclerViewModel
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.PicRecyclerViewItemView

class PicRecyclerViewItemPresenter(view: PicRecyclerViewItemView) : BasePresenter2<PicRecyclerViewItemView, PicRecyclerViewModel>(view) {
    var onItemClickListener: OnItemClickListener? = null

    override fun bind(model: PicRecyclerViewModel?) {
        if (model == null) {
            return
        }

        view.iv.displayImage(model.small, R.drawable.jiaxiao_ic_default_pic)

        // The lambda captures this model, so each rebind replaces the handler with one for the new
        // model; a null listener makes taps do nothing.
        view.setOnClickListener {
            onItemClickListener?.onItemClick(model)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(model: PicRecyclerViewModel)
    }
}
