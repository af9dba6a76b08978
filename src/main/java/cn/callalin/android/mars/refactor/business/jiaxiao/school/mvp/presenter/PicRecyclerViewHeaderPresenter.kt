/*
 * Fills a classify header view with one text tab per upload type in the bound model and forwards
 * tab selections to an outside listener. renderClassify runs only for the first non-null model,
 * because it sets dataLoaded, so later binds leave the tabs alone. The tab whose code equals all
 * (0) is selected before refreshSelection is called.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter

import android.view.LayoutInflater
import android.widget.TextView
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.jiaxiao.listener.OnItemSelectListener
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.model.SelectViewModel
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.model.PicRecyclerViewModel
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.PicRecyclerViewClassifyHeaderView
import cn.callalin.android.ui.framework.mvp.BasePresenter

class PicRecyclerViewHeaderPresenter(view: PicRecyclerViewClassifyHeaderView) : BasePresenter<PicRecyclerViewClassifyHeaderView, PicRecyclerViewModel>(view) {
    var onItemSelectListener: OnItemSelectListener? = null
    /**
     * Set to true on the first non-null model; once it is true, renderClassify returns at once, so
     * tabs are never added twice.
     */
    var dataLoaded = false

    companion object {
        val all: Int = 0
        var coach: Int = 1
            private set
        var student: Int = 2
            private set
        var school: Int = 3
            private set

        val tabTitles: Array<String>
            get() = TAB_TITLES

        init {
            coach = 1
            student = 2
            school = 3
        }
        /**
         * The titles are in the same order as the codes 0 to 3 above.
         */
        private val TAB_TITLES = arrayOf("全部", "教练上传", "学员上传", "驾校上传")
    }

    override fun bind(model: PicRecyclerViewModel?) {
        renderClassify(model)
    }

    private fun renderClassify(model: PicRecyclerViewModel?) {
        if (model == null || dataLoaded) {
            return
        }
        dataLoaded = true
        val typeModelList = model.getUpLoadTypeList()
        if (typeModelList != null) {
            for (upLoadTypeModel in typeModelList) {
                // The root is passed only so that layout params are generated from the container;
                // attachToRoot is false, so the tab is added on its own further down.
                val holder = LayoutInflater.from(view.getContext()).inflate(R.layout.pic_recycler_header, view.getClassify(), false) as TextView
                holder.setText(upLoadTypeModel.getName())
                view.getClassify().addView(holder)

                if (upLoadTypeModel.getCode() == all) {
                    view.getClassify().select(holder)
                }
            }
        }
        view.getClassify().refreshSelection()
        // The container's listener reads onItemSelectListener when a tab is picked, so a listener
        // assigned after binding still gets the events.
        view.getClassify().setOnItemSelectListener(object : OnItemSelectListener {
            override fun onItemSelect(model: SelectViewModel) {
                onItemSelectListener?.onItemSelect(model)
            }
        })
    }
}
