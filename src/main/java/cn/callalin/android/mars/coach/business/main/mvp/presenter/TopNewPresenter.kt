/*
 * Shows the article list for the home top-news section by putting an ArticleListFragment into the
 * view's container when the view is first attached to the window; bind does nothing.
 */
package cn.callalin.android.mars.coach.business.main.mvp.presenter

import android.support.v4.app.FragmentManager
import android.view.View
import app.presenter.BasePresenter2
import article.ArticleListFragment
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.main.mvp.model.TopNewsModel
import cn.callalin.android.mars.coach.business.main.mvp.view.TopNewsView

class TopNewPresenter(view: TopNewsView, private val fragmentManager: FragmentManager?) : BasePresenter2<TopNewsView, TopNewsModel>(view) {

    var isAdded = false

    override fun onViewAttachedToWindow(v: View?) {
        super.onViewAttachedToWindow(v)
        // isAdded is set only after a commit, so a null fragment manager never adds the fragment
        // and a later reattach does not replace it again.
        if (fragmentManager != null && !isAdded) {
            val fragment = ArticleListFragment.newInstance("教练头条")
            fragmentManager.beginTransaction().replace(R.id.uiHomeTopNewsContainer, fragment).commitAllowingStateLoss()
            isAdded = true
        }
    }

    override fun bind(model: TopNewsModel) {}

    override fun shouldListenAttach(): Boolean {
        return true
    }
}
