/*
 * Handles taps on the recruiting tools grid: some positions first demand login, one title launches
 * a WeChat mini program, and every other tap routes to the item's action URL before the click is
 * tracked.
 */
package cn.callalin.android.mars.coach.business.main.mvp.presenter

import android.view.View
import android.widget.AdapterView
import cn.callalin.android.mars.coach.business.main.view.BogusGridWithTitleView
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.core.activity.UrlRouter

class RecruitToolsPresenter(view: BogusGridWithTitleView) : BaseBogusTitlePresenter(view), AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Items at these positions need a logged-in user
        if (position == 2 || position == 3 || position == 6 || position == 9) {
            if (!MarsUserManager.getInstance().isLoggedIn) {
                MarsUserManager.getInstance().login()
                // Returning here skips navigation and tracking, so a logged-out tap on position 6
                // only opens login.
                return
            }
        }
        if (getTitle(position) == "招生素材") {
            MarsUtils.launchWechatMiniProgram(view.context, "YOUR_MINI_PROGRAM_ID", "pages/middlepage/index?path=%2Fpages%2Fmaterial%2Fmaterial%3FfromApp%3Dtrue")
        } else {
            UrlRouter.navigate(getActionUrl2(position))
        }
        // Tracking runs after either branch, so mini-program launches are counted too.
        trackToolPageClick(position)
    }

}
