/*
 * Drives the home page icon grid: bind shows or hides the title, feeds the model's icons into one
 * reused adapter, sets the column count and click listener, and remembers the model. A tap first
 * gates some titles behind login, clears the new-inquiry flag when an inquiry icon is tapped and
 * logs an event, then opens the insurance page, fires an ad click, or routes the icon's action
 * URL.
 */
package cn.callalin.android.mars.coach.business.main.mvp.presenter

import cn.callalin.android.core.utils.DensityUtils
import util.H5Launcher
import cn.callalin.android.core.utils.StringUtils
import app.presenter.BasePresenter2

import android.view.View
import android.widget.AdapterView

import cn.callalin.android.account.AccountManager
import cn.callalin.android.mars.coach.MarsVariableCollection
import cn.callalin.android.mars.coach.business.main.MainPageIconHelper
import cn.callalin.android.mars.coach.business.main.adapter.MainPageIconAdapter
import cn.callalin.android.mars.coach.business.main.model.BogusGridWithTitleModel
import cn.callalin.android.mars.coach.business.main.mvp.model.MainPageIconModel
import cn.callalin.android.mars.coach.business.main.view.BogusGridWithTitleView
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.util.MarsUtils

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

import cn.callalin.android.core.activity.UrlRouter

/**
 * 首页图标 Presenter
 */
class HomeIconPoolPresenter(view: BogusGridWithTitleView): BasePresenter2<BogusGridWithTitleView, BogusGridWithTitleModel>(view), AdapterView.OnItemClickListener {
    /**
     * Same list as the adapter's data; onItemClick reads tapped icons from it by position.
     */
    var iconList: List<MainPageIconModel>? = null
    var adapter: MainPageIconAdapter? = null

    /**
     * Titles that send a logged-out user to login instead of acting.
     */
    private val loginRequiredTitles = arrayOf("招生模版", "招生活动", "招生名片", "授课统计", "签到", "卖保险")
    /**
     * Set by bind; clicks only reach onItemClick after bind has registered the listener, so it is
     * set by then.
     */
    private lateinit var gridWithTitleModel: BogusGridWithTitleModel

    /**
     * Reassigning the adapter makes the grid rebuild its cells, which is how a tap refreshes the
     * icons after the inquiry flag changes.
     */
    private fun refreshIcons(model: BogusGridWithTitleModel) {
        iconList = model.modelList
        with(view.bogusGridView) {
            adapter = this@HomeIconPoolPresenter.adapter
        }
    }

    override fun bind(model: BogusGridWithTitleModel?) {
        if (model == null) return

        gridWithTitleModel = model
        if (StringUtils.isNotEmpty(model.title)) {
            with(view.titleView) {
                title.text = model.title
                visibility = View.VISIBLE
            }
        } else {
            view.titleView.visibility = View.GONE
        }

        if (adapter == null) {
            adapter = MainPageIconAdapter(null, 0)
        }
        adapter!!.data = model.modelList
        with(view.bogusGridView) {
            numColumns = model.columnsNum
            horizontalSpacing = DensityUtils.dip2px(20f)
            setOnItemClickListener(this@HomeIconPoolPresenter)
        }
        refreshIcons(model)
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Logged-out users may still use icons whose titles are not in loginRequiredTitles.
        if (!MarsUserManager.getInstance().isLoggedIn) {
            val title_position = iconList!![position].title
            var needJump = loginRequiredTitles.contains(title_position)
            if (needJump) {
                MarsUserManager.getInstance().login()
                return
            }
        }
        val title = iconList!![position].title
        if (MainPageIconHelper.isInquiryTitle(title) && MarsVariableCollection.hasNewAskPriceStudents) {
            MarsVariableCollection.setHasNewAskPriceStudents(false)
            refreshIcons(gridWithTitleModel)
        }
        MarsUtils.onEvent("首页-${iconList!![position].title}")
        if (iconList!![position].title == "卖保险") {
            // The coach name, coach id and account id are appended as query parameters before the
            // page is launched through H5Launcher.
            val url = "https://share.example/activity/coach-insurance?" +
                    "shareProduct=coachapp&shareKey=coachapp-insurance" +
                    "&placeKey=coachapp-insurance"
            val sb = StringBuilder(url)
            val user = MarsUserManager.getInstance().marsUser
            try {
                sb.append("&coachName=").append(URLEncoder.encode(user?.name, "utf-8"))
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            sb.append("&coachId=").append(user?.coachId)
                    .append("&callalinId=").append(AccountManager.getInstance().currentUser.getCallalinId())
            H5Launcher.launch(view.context, sb.toString())
        } else {
            // An icon with an ad context only records the ad click; the return skips action URL
            // routing.
            iconList?.get(position)?.adContext?.apply {
                fireClickStatistic()
                return
            }
            // Icons with an empty action URL do nothing beyond the event log.
            if (StringUtils.isNotEmpty(iconList!![position].actionUrl)) {
                UrlRouter.navigate(iconList!![position].actionUrl)
            }
        }
    }
}
