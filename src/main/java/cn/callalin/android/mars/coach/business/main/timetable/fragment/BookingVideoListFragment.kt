/*
 * Shows booking video tutorials as an asynchronously loaded two-column grid. The base list
 * fragment gets its adapter from createAdapter and its data from the fetcher built in newFetcher,
 * whose fetch ignores the page model and returns the list from BookingVideoApi. Pull-to-refresh is
 * turned off, so reloading shown here happens only through the empty view's retry tap.
 */
package cn.callalin.android.mars.coach.business.main.timetable.fragment

import cn.callalin.android.core.utils.DensityUtils

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter

import cn.callalin.android.ui.framework.fetcher.page.PageFetcher

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View

import cn.callalin.android.mars.coach.business.main.timetable.adapter.BookingVideoListAdapter
import cn.callalin.android.mars.coach.business.main.timetable.http.api.BookingVideoApi
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingVideoModel
import cn.callalin.android.mars.coach.common.recycle_view.GridSpacesItemDecoration
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadRecyclerListFragment
import cn.callalin.android.ui.framework.fetcher.page.PageModel

class BookingVideoListFragment : MarsAsyncLoadRecyclerListFragment<BookingVideoModel>() {

    /**
     * One adapter is created per fragment instance, so createAdapter hands the base class the same
     * object on every call.
     */
    private val adapter = BookingVideoListAdapter()

    override fun createAdapter(): BaseItemAdapter<BookingVideoModel>? {
        return adapter
    }

    override fun newFetcher(): PageFetcher<BookingVideoModel>? {
        return object : PageFetcher<BookingVideoModel>() {
            override fun fetch(model: PageModel?): MutableList<BookingVideoModel>? {
                // The page model is not passed to the API, so every fetch requests the same list,
                // and a null result goes back to the base class unchanged.
                return BookingVideoApi().getVideoList()
            }

        }
    }

    /**
     * Declares cursor paging to the base class, although fetch never reads a cursor.
     */
    override fun getMode(): PageModel.PageMode? {
        return PageModel.PageMode.CURSOR
    }

    override fun initViews(
        root: View?,
        savedInstanceState: Bundle?
    ) {
        super.initViews(root, savedInstanceState)
        setRefreshEnabled(false)
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        // Both spacing values are given in dp and converted to pixels for the current screen
        // density before the decoration is built.
        recyclerView.addItemDecoration(
            GridSpacesItemDecoration(
                DensityUtils.dip2px(6f),
                DensityUtils.dip2px(16f),
                0,
                true
            )
        )
    }

    // Always shows the same image and retry hint; tapping reloads the list
    override fun showEmptyView(
        imgResId: Int,
        txt: String?,
        listener: View.OnClickListener?
    ) {
        super.showEmptyView(2131232001, "没有数据，可点击重试", object : View.OnClickListener {
            override fun onClick(v: View?) {
                lazyLoad()
            }

        })
    }

    override fun getStatName(): String {
        return "约课视频教程"
    }

    companion object {
        /**
         * Takes no arguments and sets no Bundle, so every instance starts from the same state.
         */
        fun newInstance(): BookingVideoListFragment {
            return  BookingVideoListFragment()
        }
    }
}
