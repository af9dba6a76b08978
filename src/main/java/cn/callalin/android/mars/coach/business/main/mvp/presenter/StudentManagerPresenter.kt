/*
 * Handles taps on the student management grid: every tap needs a logged-in user, then navigates to
 * the item's action URL, clears the matching home-page red dot and records the click.
 */
package cn.callalin.android.mars.coach.business.main.mvp.presenter

import android.view.View
import android.widget.AdapterView
import cn.callalin.android.mars.coach.business.home.reddot.HomePageRedDotManager
import cn.callalin.android.mars.coach.business.home.reddot.RedDotItem
import cn.callalin.android.mars.coach.business.main.view.BogusGridWithTitleView
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.core.activity.UrlRouter

class StudentManagerPresenter(view: BogusGridWithTitleView) : BaseBogusTitlePresenter(view), AdapterView.OnItemClickListener {

    private fun updateRedDot(position: Int) {
        // Dots for the first title are cleared only when its item carries extra data; dots for the
        // second title are cleared on any tap of it.
        if (getTitle(position) == "学员成绩" && getExtraData2(position) != null) {
            HomePageRedDotManager.removeAllDots(RedDotItem.XYCJ.title)
        }
        if (getTitle(position) == "推荐学员") {
            HomePageRedDotManager.removeAllDots(RedDotItem.TJXY.title)
        }
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Logged-out taps open login and return, so none of the later steps run.
        if (!MarsUserManager.getInstance().isLoggedIn) {
            MarsUserManager.getInstance().login()
            return
        }
        UrlRouter.navigate(getActionUrl2(position))
        updateRedDot(position)
        trackToolPageClick(position)
    }

}
