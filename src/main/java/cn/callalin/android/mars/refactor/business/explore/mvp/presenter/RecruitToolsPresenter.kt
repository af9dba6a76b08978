/*
 * Handles taps on the recruit-tools grid, sending each item to the action URL that the base
 * presenter gives for its position.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.presenter

import android.view.View
import android.widget.AdapterView

import cn.callalin.android.core.activity.UrlRouter
import cn.callalin.android.mars.refactor.business.explore.view.BogusGridWithTitleView
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager

class RecruitToolsPresenter(view: BogusGridWithTitleView)
    : BaseBogusTitlePresenter(view), AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // These entries require a logged-in user
        if (position == 2 || position == 3 || position == 6) {
            if (!MarsUserManager.getInstance().isLoggedIn) {
                MarsUserManager.getInstance().login()
                return
            }
        }
        UrlRouter.navigate(getActionUrl2(position))
        trackIconClick(position)
    }
}
