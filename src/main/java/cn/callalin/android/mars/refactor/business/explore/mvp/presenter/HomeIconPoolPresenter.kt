/*
 * Presents the home-page icon pool as a titled 4-column grid and handles taps on it. bindModel
 * stores the model, shows or hides the title depending on whether it is empty, and reuses a single
 * adapter. applyGridModel records the icon list and reattaches the adapter. onItemClick reads that
 * stored list, so a tap before any bind would throw. A tap can prompt for login, clear the
 * new-ask-price flag and redraw the grid, log an event, and then open the insurance page, route
 * the icon's actionUrl, or fire its ad click statistic.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.presenter

import android.view.View
import android.widget.AdapterView

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.activity.UrlRouter
import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.WebPageUtils
import cn.callalin.android.mars.refactor.MarsVariableCollection
import cn.callalin.android.mars.refactor.business.explore.MainPageIconHelper
import cn.callalin.android.mars.refactor.business.explore.adapter.MainPageIconAdapter
import cn.callalin.android.mars.refactor.business.explore.model.BogusGridWithTitleModel
import cn.callalin.android.mars.refactor.business.explore.mvp.model.MainPageIconModel
import cn.callalin.android.mars.refactor.business.explore.view.BogusGridWithTitleView
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class HomeIconPoolPresenter(view: BogusGridWithTitleView) : BasePresenter<BogusGridWithTitleView, BogusGridWithTitleModel>(view), AdapterView.OnItemClickListener {

    private var iconAdapter: MainPageIconAdapter? = null
    /**
     * The same list given to the adapter; click handling indexes it by grid position.
     */
    private var modelList: List<MainPageIconModel>? = null
    /**
     * Kept so a click can rebind the grid after the new-ask-price flag is cleared.
     */
    private lateinit var gridWithTitleModel: BogusGridWithTitleModel
    /**
     * Matched exactly against icon titles; a logged-out tap on one of these only opens login.
     */
    private val loginRequiredTitles = arrayOf("招生模版", "招生活动", "招生名片", "签到", "卖保险")

    override fun bind(model: BogusGridWithTitleModel?) {
        bindModel(model)
    }

    fun bindModel(model: BogusGridWithTitleModel?) {
        model?.let {
            this.gridWithTitleModel = model
            if (StringUtils.isNotEmpty(model.title)) {
                view.titleView.title.text = model.title
                view.titleView.visibility = View.VISIBLE
            } else {
                view.titleView.visibility = View.GONE
            }
            if (iconAdapter == null) {
                iconAdapter = MainPageIconAdapter(null, 0)
            }
            iconAdapter!!.setData(model.modelList)
            view.bogusGridView.numColumns = 4
            view.bogusGridView.horizontalSpacing = DisplayUtils.dip2px(20f)
            view.bogusGridView.onItemClickListener = this
            applyGridModel(model)
        }
    }

    private fun applyGridModel(model: BogusGridWithTitleModel) {
        this.modelList = model.modelList
        // Reassigning the adapter makes the grid rebuild its item views, which is how the grid is
        // redrawn after the flag changes.
        view.bogusGridView.adapter = iconAdapter
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // This return skips the event log and the navigation, so the tap has no other effect until
        // the user logs in and taps again.
        if (!MarsUserManager.getInstance().isLoggedIn && loginRequiredTitles.contains(modelList!![position].title)) {
            MarsUserManager.getInstance().login()
            return
        }
        // The flag is cleared on the first matching tap, so later taps on that icon skip the
        // rebind.
        if (MainPageIconHelper.isTargetTitle(modelList!![position].title) && MarsVariableCollection.hasNewAskPriceStudents) {
            MarsVariableCollection.hasNewAskPriceStudents = false
            applyGridModel(gridWithTitleModel)
        }
        MarsUtils.onEvent("首页-" + modelList!![position].title)
        if (modelList!![position].title == "卖保险") {
            // The insurance page gets the coach's details appended as query parameters
            val sb = StringBuilder("http://share.m.sharehost.example/activity.sharehost.example/jiaolianbaodian-baoguo?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-baoguo&placeKey=jiaolianbaodian-baoguo")
            val user = MarsUserManager.getInstance().user
            try {
                // The receiver append runs before the argument is encoded, so if encoding throws,
                // "&coachName=" stays in the URL with an empty value and the exception is only
                // printed.
                sb.append("&coachName=").append(URLEncoder.encode(user?.name, "utf-8"))
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            sb.append("&coachId=").append(user?.coachId)

            sb.append("&callalinId=").append(AccountManager.getInstance().currentUser.callalinId)
            WebPageUtils.openUrl(view.context, sb.toString())
        } else {
            // An icon with no actionUrl falls back to its ad context's click statistic; if there
            // is no ad context either, the tap does nothing beyond the logged event.
            if (StringUtils.isNotEmpty(modelList!![position]!!.actionUrl)) {
                UrlRouter.navigate(modelList!![position]!!.actionUrl)
            } else {
                modelList!![position]!!.adContext?.fireClickStatistic()
            }
        }
    }
}
