/*
 * Binds a new-user lottery block with two click entry points and a red dot. shouldListenAttach
 * returns true, and the view is started when attached to the window and stopped when detached.
 */
package cn.callalin.android.mars.coach.business.main.mvp.presenter

import android.view.View
import ui.onClick
import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.H5PageLauncher
import cn.callalin.android.mars.coach.business.main.mvp.model.NewUserLotteryModel
import cn.callalin.android.mars.coach.business.main.mvp.view.NewUserActivitiesView
import cn.callalin.android.mars.common.util.MarsUtils

class NewUserActivitiesPresenter(view: NewUserActivitiesView) : BasePresenter2<NewUserActivitiesView, NewUserLotteryModel>(view) {

    override fun shouldListenAttach(): Boolean {
        return true
    }

    override fun onViewAttachedToWindow(v: View?) {
        view.start()
    }

    override fun onViewDetachedFromWindow(v: View?) {
        view.stop()
    }

    override fun bind(model: NewUserLotteryModel?) {
        model ?: return@bind
        // INVISIBLE rather than GONE keeps the dot's space, so the layout does not shift.
        view.redDot.visibility = if (model.isRedDot) View.VISIBLE else View.INVISIBLE
        view.goldEgg.onClick {
            H5PageLauncher.launchInviteStudents(view.context)
            MarsUtils.onEvent("首页-砸蛋抽奖")
        }
        view.myGot.onClick {
            H5PageLauncher.openWelfarePage(view.context, true)
            // Hides the dot only on screen. The model's isRedDot is unchanged, so binding the same
            // model again shows the dot again.
            view.redDot.visibility = View.INVISIBLE
            MarsUtils.onEvent("首页-我的奖励")
        }
    }
}
