/*
 * Loads a grid of teaching videos for one subject and one vehicle type, page by page through a
 * cursor. The subject comes from the arguments in onInflated, and the vehicle type starts from the
 * value saved in shared preferences. The page fetcher reads both fields each time it runs, so a
 * call to updateCarStyle takes effect on the refreshData it triggers.
 */
package cn.callalin.android.mars.refactor.business.teachvideo

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View

import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.teachvideo.api.VideoListApi
import cn.callalin.android.mars.refactor.business.teachvideo.mvp.model.TeachVideoItemModel
import cn.callalin.android.mars.refactor.common.recycle_view.GridSpacesItemDecoration
import cn.callalin.android.mars.uicore.util.MarsSharedPrefUtils
import cn.callalin.android.ui.framework.fetcher.page.PageModel

import cn.callalin.android.ui.framework.fetcher.page.PageFetcher

import fragment.PageListFragment

class TeachVideoListFragment : PageListFragment<TeachVideoItemModel>() {

    private var subject: Int = 0
    private val adapter = VideoListAdapter()
    /**
     * Read once when the fragment object is built; after that it changes only through
     * updateCarStyle.
     */
    private var carStyle: String = MarsSharedPrefUtils.getLastVideoCarStyle()

    override fun getPageMode(): PageModel.PageMode? {
        return PageModel.PageMode.CURSOR
    }

    companion object {
        fun newInstance(subject: Int): TeachVideoListFragment {
            val args = Bundle()
            args.putInt(TeachVideoListFragment.getSubjectArgKey(), subject)
            val fragment = TeachVideoListFragment()
            fragment.setArguments(args)
            return fragment
        }

        private val EXTRA_SUBJECT = "__extra_subject__"

        fun getSubjectArgKey(): String {
            return EXTRA_SUBJECT
        }
    }

    override fun onInflated(view: View?, bundle: Bundle?) {
        // Arguments must be set before inflation, or the !! throws; if the arguments lack the key,
        // getInt yields 0.
        subject = getArguments()?.getInt(getSubjectArgKey())!!
        super.onInflated(view, bundle)
        val gridLayoutManager = GridLayoutManager(getContext(), 2)
        gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            // With a span count of 2, position 0 takes both spans and fills a row alone, while
            // positions 1 and 2 take one span each and share the next row.
            override fun getSpanSize(position: Int): Int {
                // 0是单列，1以后是双列
                return if (position < 1) gridLayoutManager.getSpanCount() else 1
            }
        })

        // hSpace serves both as the top padding and as the first spacing argument to the
        // decoration.
        val hSpace = DisplayUtils.dip2px(15f)
        val vSpace = DisplayUtils.dip2px(30f)
        xRecyclerView.setPadding(0, hSpace, 0, 0)
        xRecyclerView.setLoadingMoreEnabled(false)
        xRecyclerView.setLayoutManager(gridLayoutManager)
        xRecyclerView.addItemDecoration(GridSpacesItemDecoration(hSpace, vSpace, 1, true))
    }

    override fun createPageFetcher(): PageFetcher<TeachVideoItemModel>? {
        return object : PageFetcher<TeachVideoItemModel>() {
            protected override fun fetch(model: PageModel?): List<TeachVideoItemModel>? {
                // model?.getCursor() passes a null cursor when the model is null.
                return VideoListApi().loadVideoList(subject, model?.getCursor(), carStyle)
            }
        }
    }

    override fun showEmptyView(i: Int, s: String?, listener: View.OnClickListener?) {
        // The incoming icon, text and listener are ignored, and this always shows its own icon and
        // message and retries with reload.
        super.showEmptyView(R.drawable.mars__load_no_data_2, "没有数据，可点击重试", object : View.OnClickListener {
            override fun onClick(v: View?) {
                reload()
            }

        })
    }

    override fun getAdapter(): adapter.ItemAdapter<TeachVideoItemModel>? {
        return adapter as adapter.ItemAdapter<TeachVideoItemModel>
    }

    fun updateCarStyle(carStyle: String) {
        this.carStyle = carStyle
        refreshData()
    }

    override fun getStatName(): String {
        return "教学视频";
    }
}
