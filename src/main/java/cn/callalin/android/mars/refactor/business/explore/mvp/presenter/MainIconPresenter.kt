/*
 * Renders one main-page icon tile from a MainPageIconModel and, for two specific titles,
 * subscribes to RedPointManager so the tile's red dot or number badge can change after binding. A
 * tile titled "预约练车" gets a RedPointListener that drives its red dot, and a tile titled "添加学员"
 * gets a NewMessageCountListener that drives its badge. Each registration is guarded by a flag, so
 * rebinding the same presenter does not add a second listener. The rest of the method sets the new
 * tag, title, icon size and title margin, loads the icon, and chooses between a named badge and
 * the red dot. It then hands the view to MainPageIconHelper.updateIcon.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.presenter

import android.graphics.Point
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.refactor.business.explore.MainPageIconHelper
import cn.callalin.android.mars.refactor.business.explore.mvp.model.MainPageIconModel
import cn.callalin.android.mars.refactor.business.explore.mvp.view.MainIconView
import cn.callalin.android.mars.refactor.business.home.RedPointManager
import cn.callalin.android.mars.refactor.business.home.RedPointManager.RedPointEntrance
import cn.callalin.android.mars.refactor.business.home.listener.NewMessageCountListener
import cn.callalin.android.mars.refactor.business.home.listener.RedPointListener
import cn.callalin.android.ui.framework.mvp.BasePresenter

import imageloader.ImageLoader2

class MainIconPresenter(view: MainIconView, private val iconSize: Point, private val titleMarginTop: Int) : BasePresenter<MainIconView, MainPageIconModel>(view) {

    /**
     * Flags are per presenter instance and become true on the first registration, so a new
     * presenter for the same tile registers again.
     */
    private var redPointListenerRegistered = false
    private var messageCountListenerRegistered = false

    override fun bind(model: MainPageIconModel?) {
        renderModel(model)
    }

    fun renderModel(model: MainPageIconModel?) {
        if (model == null) return
        val mainView = view
        if ("预约练车" == model.title && !redPointListenerRegistered) {
            redPointListenerRegistered = true
            RedPointManager.getInstance().registerListener(object : RedPointListener {
                override fun onRedPointShow(redPointEntrance: RedPointEntrance) {
                    // Only CONFIRM_COURSE and EXAMINE_COURSE show the dot; every other entrance is
                    // ignored here.
                    when (redPointEntrance) {
                        RedPointEntrance.CONFIRM_COURSE,
                        RedPointEntrance.EXAMINE_COURSE -> view.redDot.visibility = View.VISIBLE
                        else -> {
                        }
                    }
                }

                override fun onRedPointHide(redPointEntrance: RedPointEntrance) {
                }

                override fun onRedPointRefresh() {
                    // Any refresh hides the dot, whatever the entrance. INVISIBLE keeps the dot's
                    // layout space.
                    view.redDot.visibility = View.INVISIBLE
                }
            })
        }

        if ("添加学员" == model.title && !messageCountListenerRegistered) {
            messageCountListenerRegistered = true
            RedPointManager.getInstance().registerListener(object : NewMessageCountListener {
                override fun onRedPointShow(redPointEntrance: RedPointEntrance) {
                }

                override fun onMessageCountChanged(redPointEntrance: RedPointEntrance, count: Int) {
                    // Events for other entrances are ignored, so this badge reflects only the
                    // new-student count.
                    if (redPointEntrance == RedPointEntrance.ADD_NEW_STUDENT) {
                        // A count of zero or below hides the badge instead of showing a number.
                        if (count > 0) {
                            view.badge.visibility = View.VISIBLE
                            // Counts above 99 collapse to "...". For example, 100 shows "..." and
                            // 42 shows "42".
                            view.badge.text = if (count > 99) "..." else count.toString()
                        } else {
                            view.badge.visibility = View.INVISIBLE
                        }
                    }
                }

                override fun onRedPointHide(redPointEntrance: RedPointEntrance) {
                    if (redPointEntrance == RedPointEntrance.ADD_NEW_STUDENT) {
                        view.badge.visibility = View.INVISIBLE
                    }
                }

                override fun onRedPointRefresh() {

                }
            })
        }

        mainView.newTag.visibility = if (model.isNew) View.VISIBLE else View.INVISIBLE
        mainView.title.text = model.title
        // The existing layout params are changed in place, so the icon must already have them
        // attached.
        mainView.icon.layoutParams.width = iconSize.x
        mainView.icon.layoutParams.height = iconSize.y
        (mainView.title.layoutParams as LinearLayout.LayoutParams).topMargin = titleMarginTop
        // A non-empty iconUrl wins; drawableResId is used only when the URL is empty.
        if (StringUtils.isNotEmpty(model.iconUrl)) {
            ImageLoader2.displayImage(mainView.icon as ImageView, model.iconUrl, -1)
        } else {
            mainView.icon.setImageResource(model.drawableResId)
        }
        // A named badge takes precedence over the red dot; in that branch the red dot's visibility
        // is left as it was.
        if (StringUtils.isNotEmpty(model.badgeName)) {
            mainView.badge.text = model.badgeName
            mainView.badge.visibility = View.VISIBLE
        } else {
            mainView.badge.visibility = View.INVISIBLE
            if (model.hasRedDot()) {
                mainView.redDot.visibility = View.VISIBLE
            } else {
                mainView.redDot.visibility = View.INVISIBLE
            }
        }

        // Called after all fields above are set, so the helper receives the fully rendered tile.
        MainPageIconHelper.updateIcon(mainView, model)
    }
}
