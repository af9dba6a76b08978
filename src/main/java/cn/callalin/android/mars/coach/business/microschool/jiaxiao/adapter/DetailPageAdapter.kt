/*
 * Adapts BaseDetailModel items for a recycler. BaseJiaxiaoDetailFragment fills it with setData
 * once a load yields a non-empty list. Both view and presenter factories throw NotImplementedError
 * whenever the recycler asks for a row.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.adapter

import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.BaseDetailModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.BaseView

import recycler.MvpRecyclerAdapter

class DetailPageAdapter : MvpRecyclerAdapter<BaseDetailModel>() {
    override fun newView(group: ViewGroup?, viewType: Int): BaseView {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun newPresenter(view: BaseView?, viewType: Int): BasePresenter<*, *> {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }
}
