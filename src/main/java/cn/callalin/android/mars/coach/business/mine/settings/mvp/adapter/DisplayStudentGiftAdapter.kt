/*
 * Feeds a recycler list of gift reward entries. Each row is built as a DisplayStudentGiftItemView
 * and filled by DisplayStudentGiftImageItemPresenter. DisplayStudentGiftImagePresenter uses this
 * adapter for its grid when there are several rewards.
 */
package cn.callalin.android.mars.coach.business.mine.settings.mvp.adapter

import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.mine.settings.mvp.model.GiftRewardModel
import cn.callalin.android.mars.coach.business.mine.settings.mvp.presenter.DisplayStudentGiftImageItemPresenter
import cn.callalin.android.mars.coach.business.mine.settings.mvp.view.DisplayStudentGiftItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.BaseView

import base.BaseRecyclerAdapter

class DisplayStudentGiftAdapter : BaseRecyclerAdapter<GiftRewardModel?>() {

    override fun newView(parent: ViewGroup?, viewType: Int): BaseView {
        return DisplayStudentGiftItemView.create(parent)
    }

    override fun newPresenter(view: BaseView?, viewType: Int): BasePresenter<*, *> {
        // The cast holds because newView creates a DisplayStudentGiftItemView for every view type.
        return DisplayStudentGiftImageItemPresenter(view as DisplayStudentGiftItemView)
    }

}
