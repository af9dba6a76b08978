/*
 * Lists routes near the user for the active subject, paging through LineApi with the page number
 * that the list framework supplies. The fragment reloads on every resume. It also replaces
 * whatever empty state the base class asks for with a fixed image and message that carry no click
 * action.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam.fragment

import android.view.View

import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.SubjectManager
import cn.callalin.android.mars.coach.business.tools.voice.route.adapter.NearbyLineAdapter
import cn.callalin.android.mars.coach.business.tools.voice.route.http.LineApi
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.NearbyLineModel
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadListFragment
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel

import adapter.BaseListAdapter

class NearbyLineFragment : MarsAsyncLoadListFragment<NearbyLineModel>() {

    override fun getAdapter(): BaseListAdapter {
        // createAdapter builds a new adapter on each call, so the list uses whichever instance the
        // base class keeps from this call.
        return createAdapter() as BaseListAdapter
    }

    protected fun createAdapter(): NearbyLineAdapter {
        return NearbyLineAdapter()
    }

    override fun getPageMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun newFetcher(): PageFetcher<NearbyLineModel> {
        return object : PageFetcher<NearbyLineModel>() {
            override fun fetch(pageModel: PageModel): List<NearbyLineModel>? {
                // The subject is read at fetch time, so each page uses the subject that is current
                // at that moment.
                return LineApi().getNearbyRouteList(SubjectManager.getInstance().subject, pageModel.page)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each return to this screen fetches the nearby routes again.
        refresh()
    }

    fun refresh() {
        reload()
    }

    override fun showEmptyState(imageRes: Int, text: String?, clickListener: View.OnClickListener?) {
        // The image, text and click listener passed in are ignored, so every empty state shows
        // this image and message without an action.
        super.showEmptyState(
                R.drawable.jl_bg_quesheng_xianlu,
                "附近暂无线路；创建自己的线路吧~",
                null)
    }

    companion object {
        fun newInstance(): NearbyLineFragment {
            return NearbyLineFragment()
        }
    }
}
