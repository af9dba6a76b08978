/*
 * Embeds the news list fragment into the view's fragment_top_news container the first time the
 * view is attached to a window, using the FragmentManager passed at construction.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.presenter

import android.support.v4.app.FragmentManager
import android.view.View

import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.explore.mvp.model.TopNewsModel
import cn.callalin.android.mars.refactor.business.explore.mvp.view.TopNewsView
import cn.callalin.android.qichetoutiao.lib.detail.NewsListFragment
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

class TopNewPresenter(view: TopNewsView, private val fragmentManager: FragmentManager?) : BasePresenter<TopNewsView, BaseModel>(view) {
    var isAdded: Boolean = false

    override fun bind(basemodel: BaseModel?) {
        renderNews(basemodel as TopNewsModel)
    }

    fun renderNews(model: TopNewsModel) {
    }

    /**
     * Returning true opts this presenter into the attach-state callbacks that insert the fragment.
     */
    override fun needToListenAttachState(): Boolean {
        return true
    }

    override fun onViewAttachedToWindow(v: View?) {
        super.onViewAttachedToWindow(v)
        // isAdded limits the replace to one transaction across repeated attaches; with a null
        // fragmentManager nothing is added and the flag stays false. commitAllowingStateLoss lets
        // the commit run even after the host has saved its state, accepting that the change may be
        // lost on restore.
        if (fragmentManager != null && !isAdded) {
            val fragment = NewsListFragment.newInstance("教练头条")
            fragmentManager.beginTransaction().replace(R.id.fragment_top_news, fragment).commitAllowingStateLoss()
            isAdded = true
        }
    }
}
