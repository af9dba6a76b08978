/*
 * Decides which marker a main-page icon shows for its title. It can show a red dot that
 * HomePageRedDotManager reports for the COACH or TOOLS page, a red dot fetched in the background
 * for the title matched by isInquiryTitle, or a numeric badge for one fixed title. updateIcon is
 * the only public entry besides isInquiryTitle, and its steps run in order, so later ones can
 * override what earlier ones set.
 */
package cn.callalin.android.mars.coach.business.main

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils

import android.view.View

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.MarsVariableCollection
import cn.callalin.android.mars.coach.business.home.reddot.HomePageRedDotManager
import cn.callalin.android.mars.coach.business.home.reddot.RedDotItem
import cn.callalin.android.mars.coach.business.main.inquiry.http.GetRedDotApi
import cn.callalin.android.mars.coach.business.main.mvp.view.MainIconView

class MainPageIconHelper {

    companion object {

        /**
         * Exact string match; shouldShowRedDot compares against the same literal directly instead
         * of calling this.
         */
        fun isInquiryTitle(title: String): Boolean = "学员询价" == title

        fun updateIcon(view: MainIconView, title: String) {
            //标记是新的询价用户（首页学员）
            if (isInquiryTitle(title) && MarsVariableCollection.hasNewAskPriceStudents) {
                // The fetch starts only when the flag is already set, so a matching title alone
                // never triggers a request.
                loadRedDot(view)
            }
            // For the inquiry title this check is always false, so its dot is hidden here right
            // after the background fetch starts. The dot only comes back if that fetch posts
            // showRedDot.
            if (shouldShowRedDot(title)) {
                view.showRedDot()
            } else {
                view.hideRedDot()
            }
            if ("添加学员" == title) {
                // When findDot returns null the block is skipped, and the badge keeps whatever
                // visibility it already had.
                HomePageRedDotManager.findDot(HomePageRedDotManager.PAGE.TOOLS, RedDotItem.TJXY.title)?.let {
                    if (it.count <= 0) {
                        view.badge.visibility = View.INVISIBLE
                    } else {
                        view.newTag.visibility = View.INVISIBLE
                        view.redDot.visibility = View.INVISIBLE
                        view.badge.visibility = View.VISIBLE
                        // Counts above 99 collapse to an ellipsis; for example, 100 shows "..."
                        // while 99 shows "99".
                        view.badge.text = if (it.count > 99) "..." else it.count.toString()
                    }
                }
            }
        }

        //===========学员询价===========
        private fun loadRedDot(mainIconView: MainIconView) {
            CallalinConfig.execute {
                // A count of zero or less posts nothing, so a dot hidden by updateIcon stays
                // hidden.
                val count = GetRedDotApi().getNotVisitCount()
                if (count > 0) {
                    // The request runs on the worker from CallalinConfig.execute. The view change is
                    // posted back instead of being made on that thread.
                    ToastUtils.post {
                        mainIconView.showRedDot()
                        MarsVariableCollection.setHasNewAskPriceStudents(true)
                    }
                }
            }
        }
        //===========End===========

        private fun shouldShowRedDot(title: String): Boolean {
            // Empty titles and the inquiry title never get a dot here. Any other title gets one
            // when either the COACH or the TOOLS page reports a dot for it.
            return StringUtils.isNotEmpty(title)
                    && title != "学员询价"
                    && (HomePageRedDotManager.hasDot(HomePageRedDotManager.PAGE.COACH, title)
                    || HomePageRedDotManager.hasDot(HomePageRedDotManager.PAGE.TOOLS, title))
        }
    }
}
