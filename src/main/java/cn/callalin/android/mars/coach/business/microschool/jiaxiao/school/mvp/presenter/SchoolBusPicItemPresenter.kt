/*
 * Shows an Image's url in the item's image view and passes taps on the item to onClickListener
 * with that Image; a null model leaves the view unchanged.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter

import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.listener.OnRecyclerItemClickListener
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.Image
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.SchoolBusPicItemView

class SchoolBusPicItemPresenter(view: SchoolBusPicItemView) : BasePresenter2<SchoolBusPicItemView, Image>(view) {
    var onClickListener: OnRecyclerItemClickListener<Image>? = null

    override fun bind(model: Image?) {
        if (model == null) {
            return
        }
        view.iv.displayImage(model.url, -1)
        // The listener is read on each click, so it may be set before or after bind.
        view.setOnClickListener { onClickListener?.onItemClick(model) }
    }
}
