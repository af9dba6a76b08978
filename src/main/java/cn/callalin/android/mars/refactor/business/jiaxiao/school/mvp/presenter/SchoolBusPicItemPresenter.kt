/*
 * Displays one Image's URL in a list item and passes that Image to onItemClickListener when the
 * item is tapped. A null model returns before anything is changed.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter

import android.view.View
import cn.callalin.android.mars.refactor.business.jiaxiao.listener.OnRecyclerItemClickListener
import cn.callalin.android.mars.refactor.business.jiaxiao.model.Image
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.SchoolBusPicItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter

class SchoolBusPicItemPresenter(view: SchoolBusPicItemView) : BasePresenter<SchoolBusPicItemView, Image>(view) {
    /**
     * The in-projection lets a listener typed for Image or any supertype of Image be assigned
     * here.
     */
    var onItemClickListener: OnRecyclerItemClickListener<in Image>? = null

    override fun bind(model: Image?) {
        renderImage(model)
    }

    private fun renderImage(imageModel: Image?) {
        if (imageModel == null) return
        view.getIv().displayImage(imageModel.getUrl(), -1)
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onItemClickListener?.onItemClick(imageModel)
            }
        })
    }
}
