/*
 * Handles taps on the teaching-tools grid, sending each item to the action URL the base presenter
 * gives for its position.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.presenter

import android.view.View
import android.widget.AdapterView

import cn.callalin.android.core.activity.UrlRouter
import cn.callalin.android.mars.refactor.business.explore.view.BogusGridWithTitleView
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager

class TeachToolsPresenter(view: BogusGridWithTitleView) : BaseBogusTitlePresenter(view) {

    /**
     * This override compiles without declaring AdapterView.OnItemClickListener here, so
     * BaseBogusTitlePresenter already declares onItemClick. Positions 3, 4, 6 and 7 need login: a
     * logged-out tap there only starts login and returns before navigation and tracking.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // These entries require a logged-in user
        if (position == 3 || position == 4
                || position == 6 || position == 7) {
            if (!MarsUserManager.getInstance().isLoggedIn) {
                MarsUserManager.getInstance().login()
                return
            }
        }

        UrlRouter.navigate(getActionUrl2(position))
        trackIconClick(position)
    }
}
