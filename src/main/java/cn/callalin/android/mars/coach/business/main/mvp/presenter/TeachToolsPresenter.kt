/*
 * Handles taps on the teaching tools grid by overriding the base presenter's item click handler:
 * positions 3, 4, 6 and 7 require login, while all other positions navigate and track right away.
 */
package cn.callalin.android.mars.coach.business.main.mvp.presenter

import android.view.View
import android.widget.AdapterView
import cn.callalin.android.mars.coach.business.main.view.BogusGridWithTitleView
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.core.activity.UrlRouter

class TeachToolsPresenter(view: BogusGridWithTitleView) : BaseBogusTitlePresenter(view) {

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Items at these positions need a logged-in user
        if (position == 3 || position == 4 || position == 6 || position == 7) {
            if (!MarsUserManager.getInstance().isLoggedIn) {
                MarsUserManager.getInstance().login()
                // A logged-out tap on position 4 stops here, without navigation or tracking.
                return
            }
        }
        UrlRouter.navigate(getActionUrl2(position))
        trackToolPageClick(position)
    }

}
