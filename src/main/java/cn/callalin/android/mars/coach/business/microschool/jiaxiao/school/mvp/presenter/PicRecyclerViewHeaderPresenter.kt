/*
 * Builds a row of selectable text items in the header's classify container from the model's upload
 * type list and preselects the item whose code equals ALL. Each selection in the container is
 * passed on to the onItemSelectListener set from outside. The bound flag lets bind build the row
 * only once, so a rebind does not add a second set of views.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter

import cn.callalin.android.mars.R

import app.presenter.BasePresenter2
import android.view.LayoutInflater
import android.widget.TextView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.listener.OnItemSelectListener
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.model.SelectViewModel
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.model.PicRecyclerViewModel
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.PicRecyclerViewClassifyHeaderView

class PicRecyclerViewHeaderPresenter(view: PicRecyclerViewClassifyHeaderView) : BasePresenter2<PicRecyclerViewClassifyHeaderView, PicRecyclerViewModel>(view) {
    var onItemSelectListener: OnItemSelectListener? = null

    override fun bind(model: PicRecyclerViewModel?) {
        // The classify items are only built on the first bind
        if (model != null && !bound) {
            bound = true

            model.upLoadTypeList?.forEach {
                // Inflating with the container as root and attachToRoot false gives the item the
                // container's layout params, and the next lines add it by hand.
                val textView = LayoutInflater.from(view.context).inflate(R.layout.student_fragment_pic_recycle_select, view.classify, false) as TextView
                textView.text = it.name
                view.classify.addView(textView)
                if (it.code == ALL) {
                    view.classify.selectView(textView)
                }
            }
            view.classify.bindChildClickListeners()
            // The wrapper reads onItemSelectListener when a selection happens, so a listener
            // assigned after bind still gets events; while it is null, selections are dropped.
            view.classify.setOnItemSelectListener(object : OnItemSelectListener {
                override fun onItemSelect(model: SelectViewModel) {
                    onItemSelectListener?.onItemSelect(model)
                }
            })
        }
    }

    companion object {
        val texts = arrayOf("全部", "教练上传", "学员上传", "驾校上传")

        val ALL = 0
        var COACH = 1
        var STUDENT = 2
        var SCHOOL = 3
    }

    /**
     * Set on the first non-null bind and never reset here, so this presenter keeps its first set
     * of items for its whole life.
     */
    var bound = false
}
