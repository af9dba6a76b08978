/*
 * Binds one entry of the school "my" page: the icon, name and description come from the model, and
 * tapping the row opens model.actionUrl. Names listed in protectedNames open through H5Launcher,
 * and every other name goes through UrlRouter.navigate. Each tap also records an event whose name
 * is the item's name appended to a fixed prefix.
 */
package cn.callalin.android.mars.school.business.me.mvp.presenter

import app.presenter.BasePresenter2
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.school.business.me.mvp.model.SchoolMyPageItemModel
import cn.callalin.android.mars.school.business.me.mvp.view.SchoolMyPageItemView
import util.H5Launcher
import ui.ViewClickBinder
import cn.callalin.android.core.activity.UrlRouter

class SchoolMyPageItemPresenter(view: SchoolMyPageItemView) : BasePresenter2<SchoolMyPageItemView, SchoolMyPageItemModel>(view) {

    companion object {
        // Items whose links are opened through the web launcher instead of the router
        private val protectedNames = arrayListOf("学员保险")
    }

    /**
     * Uses an exact match on the whole name string, so a label that differs in any character goes
     * through the router.
     */
    private fun isProtected(name: String): Boolean {
        return protectedNames.contains(name)
    }

    /**
     * Replaces only the description after bind, for example when a value arrives later; a null
     * desc leaves the text empty.
     */
    fun setDesc(desc: String?) {
        view.tvDesc.text = desc
    }

    override fun bind(model: SchoolMyPageItemModel?) {
        if (model == null) return
        view.ivIcon.setImageResource(model.resId)
        view.tvName.text = model.name
        view.tvDesc.text = model.desc

        // Routing is decided by the captured model's name, so launcher versus router always
        // follows the model last bound to this row.
        ViewClickBinder.onClick(view) {
            val name = model.name
            if (isProtected(name)) {
                H5Launcher.openUrl(view.context, model.actionUrl)
            } else {
                UrlRouter.navigate(model.actionUrl)
            }
            MarsUtils.onEvent("驾校我的-" + model.name)
        }
    }
}
