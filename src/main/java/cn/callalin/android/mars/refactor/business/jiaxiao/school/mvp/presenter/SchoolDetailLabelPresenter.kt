/*
 * Shows up to maxLabels labels for a school detail and runs the model's showLabel callback when
 * the whole view is tapped. renderLabels collects the detail's labels and then appends the
 * level-one labels named PICK_UP. It clears the container and adds one inflated row per kept label
 * through addLabelView. A null model or detail does nothing.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter

import android.view.View
import cn.callalin.android.mars.refactor.business.jiaxiao.model.LabelModel
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.JiaXiaoDetailList
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.SchoolDetailLabelItemView
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.SchoolDetailLabelView
import cn.callalin.android.ui.framework.mvp.BasePresenter

class SchoolDetailLabelPresenter(view: SchoolDetailLabelView) : BasePresenter<SchoolDetailLabelView, JiaXiaoDetailList>(view) {

    var onClickListener: View.OnClickListener? = null

    val maxLabels = 4

    override fun bind(model: JiaXiaoDetailList?) {
        renderLabels(model)
    }

    private fun renderLabels(model: JiaXiaoDetailList?) {
        if (null == model || null == model.jiaxiaoDetail) {
            return
        }

        // 标签最多展现maxLabels个，并追加名称是PICK_UP的一级标签
        val detail = model.jiaxiaoDetail
        val labels = ArrayList<LabelModel>()

        // Add all labels
        detail?.labels?.let { labels.addAll(it) }

        // check level1 labels, select pickup labels and insert
        detail?.level1Labels?.forEach { pairModel ->
            if ("PICK_UP" == pairModel.name) {
                labels.add(pairModel)
            }
        }

        // foreach labels, add label view to linearLayout
        view.ll.removeAllViews()
        // Only the first maxLabels entries are kept, and the PICK_UP labels come last. With 3
        // labels plus one PICK_UP, all 4 show. With 5 ordinary labels, no PICK_UP label shows.
        labels.subList(0, if (labels.size < maxLabels)
            labels.size
        else
            maxLabels)
                .forEach {
                    addLabelView(it)
                }

        // set view on click listener
        view.setOnClickListener {
            // showLabel is nullable and is read when the view is tapped, so a missing callback
            // makes the tap do nothing.
            model.showLabel?.invoke()
        }
    }

    private fun addLabelView(model: LabelModel) {
        val itemView = SchoolDetailLabelItemView.inflate(view.ll)
        // Rows are appended to view.ll. renderLabels removes existing rows first.
        view.ll.addView(itemView)
        itemView.iv.displayImage(model.iconUrl, -1)
        itemView.tv.text = model.labelDetail
    }
}
