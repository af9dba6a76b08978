/*
 * Lists routes near the user for the current subject, fetched page by page from
 * LineApi.getNearbyRouteList. The list restarts from the first page on each resume. Every state
 * view the base class requests is replaced by one fixed no-nearby-lines message without an action.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.fragment

import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher
import android.view.View
import cn.callalin.android.mars.coach.business.tools.voice.route.SubjectManager
import cn.callalin.android.mars.coach.business.tools.voice.route.adapter.NearbyLineAdapter
import cn.callalin.android.mars.coach.business.tools.voice.route.http.LineApi
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.NearbyLineModel
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadListFragment
import cn.callalin.android.ui.framework.fetcher.page.PageModel

class NearbyLineFragment : MarsAsyncLoadListFragment<NearbyLineModel>() {

    override fun newFetcher(): PageFetcher<NearbyLineModel> {
        return object : PageFetcher<NearbyLineModel>() {
            override fun fetch(pageModel: PageModel): List<NearbyLineModel>? {
                // The subject is read afresh for each page request, so the list follows the
                // current subject.
                return LineApi()
                        .getNearbyRouteList(SubjectManager.loadSubject().subject, pageModel.page)
            }
        }
    }

    // Always shows the "no nearby lines" state, whatever was requested
    override fun showStateView(imageRes: Int, message: String?, listener: View.OnClickListener?) {
        // The requested image, message and listener are ignored; the null listener leaves the view
        // with no click action.
        super.showStateView(R.drawable.mars__line_empty_image, "附近暂无线路；创建自己的线路吧~", null)
    }

    override fun getMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun onResume() {
        super.onResume()
        // Each resume discards loaded pages and fetches again from the start.
        refresh()
    }

    fun refresh() {
        resetAndReload()
    }

    override fun createAdapter(): NearbyLineAdapter {
        // Returns a new adapter on every call and keeps no reference to it.
        return NearbyLineAdapter()
    }

    companion object {
        fun newInstance(): NearbyLineFragment {
            return NearbyLineFragment()
        }
    }
}
