/*
 * Fills the school detail label strip with up to maxCount label icons and texts, taken first from
 * the detail's allLabels and then from level1Labels whose name is PICK_UP. A tap on the whole
 * strip invokes the list's showLabel callback. The strip is cleared before each fill, so a rebind
 * does not stack items.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter

import app.presenter.BasePresenter2
import android.view.View
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.LabelModel
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.JiaXiaoDetailList
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.SchoolDetailLabelItemView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.SchoolDetailLabelView

class SchoolDetailLabelPresenter(view: SchoolDetailLabelView) : BasePresenter2<SchoolDetailLabelView, JiaXiaoDetailList>(view) {

    var onClickListener: View.OnClickListener? = null

    override fun bind(list: JiaXiaoDetailList?) {
        if (list == null || list.jiaxiaoDetail == null) {
            return
        }
        val jiaxiaoDetail = list.jiaxiaoDetail
        val labels = ArrayList<LabelModel>()
        jiaxiaoDetail?.allLabels?.let { labels.addAll(it) }
        jiaxiaoDetail?.level1Labels?.forEach {
            if ("PICK_UP" == it.name)
                labels.add(it)
        }
        // Caps the count at maxCount: with 3 allLabels and 2 PICK_UP labels there are 5, so only
        // the first 4 show, all three general labels and one pickup label.
        val count = if (labels.size < maxCount) labels.size else maxCount

        view.ll.removeAllViews()
        (0 until count).map { labels[it] }.forEach { addLabel(it) }

        view.setOnClickListener { list.showLabel?.invoke() }
    }

    val maxCount = 4

    private fun addLabel(model: LabelModel) {
        val labelItemView = SchoolDetailLabelItemView.newInstance(view.ll)
        view.ll.addView(labelItemView)
        labelItemView.iv.displayImage(model.iconUrl, -1)
        labelItemView.tv.text = model.labelDetail
    }
}
