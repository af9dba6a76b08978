/*
 * Adapts a list of GiftRewardModel items for showing students' gifts, with a single kind of row.
 * Every row gets a DisplayStudentGiftItemView and a DisplayStudentGiftImageItemPresenter, whatever
 * the view type.
 */
package cn.callalin.android.mars.coach.business.my.settings.adapter

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter
import android.view.ViewGroup
import app.presenter.BasePresenter2
import app.presenter.PresenterView
import cn.callalin.android.mars.coach.business.my.settings.mvp.model.GiftRewardModel
import cn.callalin.android.mars.coach.business.my.settings.mvp.presenter.DisplayStudentGiftImageItemPresenter
import cn.callalin.android.mars.coach.business.my.settings.mvp.view.DisplayStudentGiftItemView

/**
 * 学员礼物展示列表
 */
class DisplayStudentGiftAdapter : BaseItemAdapter<GiftRewardModel>() {

    override fun createPresenter(view: PresenterView?, viewType: Int): BasePresenter2<*, *> {
        // The cast holds because createView only ever builds DisplayStudentGiftItemView.
        return DisplayStudentGiftImageItemPresenter(view as DisplayStudentGiftItemView)
    }

    override fun createView(parent: ViewGroup?, viewType: Int): PresenterView {
        return DisplayStudentGiftItemView.newInstance(parent)
    }

}
