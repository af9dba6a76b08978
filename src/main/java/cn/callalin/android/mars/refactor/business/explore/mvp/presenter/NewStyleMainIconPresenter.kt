/*
 * Renders one main-page icon tile from a MainPageIconModel and keeps its red dot in step with
 * RedPointManager events. bind casts the model and hands it to renderIcon, which fills the title,
 * description, icon image and badge, then swaps in a listener built around that model. The manager
 * only ever holds the fixed redPointDelegate, registered on the first non-null render, and the
 * delegate forwards each event to whatever listener currentListener holds at that moment. So when
 * the view is rebound, later events test the newest model's title rather than an earlier one.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.presenter

import android.view.View

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.refactor.business.explore.mvp.model.MainPageIconModel
import cn.callalin.android.mars.refactor.business.explore.mvp.view.NewStyleMainIconView
import cn.callalin.android.mars.refactor.business.home.RedPointManager
import cn.callalin.android.mars.refactor.business.home.listener.RedPointListener

class NewStyleMainIconPresenter(view:NewStyleMainIconView) : cn.callalin.android.ui.framework.mvp.BasePresenter<NewStyleMainIconView, cn.callalin.android.ui.framework.mvp.BaseModel>(view) {

    // Listener for the most recently bound model; the manager only ever sees the delegate below.
    private var currentListener: RedPointListener? = null
    /**
     * Set once the delegate has been registered, so that rebinding does not add it to the manager
     * a second time.
     */
    private var delegateRegistered = false

    /**
     * Stable object handed to the manager; every call goes through the nullable currentListener,
     * so events do nothing until renderIcon has stored a listener.
     */
    private val redPointDelegate = object : RedPointListener {
        override fun onRedPointShow(redPointEntrance: RedPointManager.RedPointEntrance) {
            currentListener?.onRedPointShow(redPointEntrance)
        }

        override fun onRedPointHide(redPointEntrance: RedPointManager.RedPointEntrance) {
            currentListener?.onRedPointHide(redPointEntrance)
        }

        override fun onRedPointRefresh() {
            currentListener?.onRedPointRefresh()
        }
    }

    override fun bind(model: cn.callalin.android.ui.framework.mvp.BaseModel?) {
        // A null model passes this cast and makes renderIcon do nothing; a model of any other type
        // throws ClassCastException.
        renderIcon(model as MainPageIconModel?)
    }

    fun renderIcon(model: MainPageIconModel?) {
        model?.let {
            val redPointListener = object : RedPointListener {
                override fun onRedPointShow(redPointEntrance: RedPointManager.RedPointEntrance) {
                    // EXAMINE_COURSE shows the dot only on the tile with the first title literal,
                    // while CONFIRM_COURSE shows it on tiles with either literal; other entrances
                    // leave the dot as it is.
                    when (redPointEntrance) {
                        RedPointManager.RedPointEntrance.EXAMINE_COURSE -> {
                            if ("我的约课" == it.title) {
                                view.redDot.visibility = View.VISIBLE
                            }
                        }
                        RedPointManager.RedPointEntrance.CONFIRM_COURSE -> {
                            if ("约课确认" == it.title) {
                                view.redDot.visibility = View.VISIBLE
                            }
                            if ("我的约课" == it.title) {
                                view.redDot.visibility = View.VISIBLE
                            }
                        }
                    }
                }

                override fun onRedPointHide(redPointEntrance: RedPointManager.RedPointEntrance) {
                    when (redPointEntrance) {
                        // Only CONFIRM_COURSE hides the dot here, and only on the tile whose title
                        // matches the CONFIRM_COURSE literal.
                        RedPointManager.RedPointEntrance.CONFIRM_COURSE -> {
                            if ("约课确认" == it.title) {
                                view.redDot.visibility = View.INVISIBLE
                            }

                        }
                    }
                }

                // A refresh clears the dot on the tile with the first title literal, whatever the
                // entrance.
                override fun onRedPointRefresh() {
                    if ("我的约课" == it.title) {
                        view.redDot.visibility = View.INVISIBLE
                    }

                }
            }

            // Storing the new listener before the registration check means the delegate forwards
            // to this model's listener from the first event after this bind.
            currentListener = redPointListener
            if (!delegateRegistered) {
                cn.callalin.android.mars.refactor.business.home.RedPointManager.instance.registerListener(redPointDelegate)
                delegateRegistered = true
            }

            view.title.text = it.title
            view.desc.text = it.desc
            // A non-empty iconUrl is loaded remotely; an empty one falls back to the bundled
            // drawableResId.
            if (StringUtils.isNotEmpty(it.iconUrl)) {
                imageloader.ImageLoader2.displayImage(view.icon, it.iconUrl, -1)
            } else {
                view.icon.setImageResource(it.drawableResId)
            }
            // A badge takes priority: with a badge name the red dot keeps whatever visibility it
            // already had, and only without one does hasRedDot decide it.
            if (StringUtils.isNotEmpty(it.badgeName)) {
                view.badge.text = it.badgeName
                view.badge.visibility = View.VISIBLE
            } else {
                view.badge.visibility = View.INVISIBLE

                if (it.hasRedDot()) {
                    view.redDot.visibility = View.VISIBLE
                } else {
                    view.redDot.visibility = View.INVISIBLE
                }
            }

            view.extraMsg.visibility = View.INVISIBLE
        }
    }
}
