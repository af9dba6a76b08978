/*
 * Handles taps on the student-manager grid, where every item requires a logged-in user.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.presenter

import android.view.View
import android.widget.AdapterView

import cn.callalin.android.core.activity.UrlRouter
import cn.callalin.android.mars.refactor.business.explore.view.BogusGridWithTitleView
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager

class StudentManagerPresenter(view: BogusGridWithTitleView)
    : BaseBogusTitlePresenter(view), AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // A logged-out tap only starts login; navigation to the position's action URL and click
        // tracking happen only once the user is logged in.
        if (!MarsUserManager.getInstance().isLoggedIn) {
            MarsUserManager.getInstance().login()
        } else {
            UrlRouter.navigate(getActionUrl2(position))
            trackIconClick(position)
        }
    }
}
