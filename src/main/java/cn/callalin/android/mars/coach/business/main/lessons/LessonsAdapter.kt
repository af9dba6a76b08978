/*
 * Binds LessonsItemModel items to list rows. For every view type, createViewHolder builds a
 * LessonsItemView under the parent, and createPresenter wraps the given view in a
 * LessonsItemPresenter.
 */
package cn.callalin.android.mars.coach.business.main.lessons

import adapter.BaseAdapter2
import app.presenter.BasePresenter2
import app.presenter.PresenterView
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.mars.coach.business.main.lessons.mvp.LessonsItemModel
import cn.callalin.android.mars.coach.business.main.lessons.mvp.LessonsItemPresenter
import cn.callalin.android.mars.coach.business.main.lessons.mvp.LessonsItemView

class LessonsAdapter : BaseAdapter2<LessonsItemModel>() {

    override fun createPresenter(view: View?, viewType: Int): BasePresenter2<*, *> {
        // The cast throws unless the view is a LessonsItemView, such as one made by
        // createViewHolder.
        return LessonsItemPresenter(view as LessonsItemView)
    }

    override fun createViewHolder(parent: ViewGroup?, viewType: Int): PresenterView {
        return LessonsItemView.newInstance(parent)
    }
}
