/*
 * Shows one subject's teach videos in a two-column grid, loaded page by page through VideoListApi.
 * Each fetch reads the current subject and carStyle fields. When updateCarStyle changes the style
 * and calls refresh, the next request therefore uses the new style. The subject comes from the
 * arguments in initViews, and the style starts from the value saved by the Activity popup.
 */
package cn.callalin.android.mars.coach.business.tools.teachvideo

import cn.callalin.android.core.utils.DensityUtils
import cn.callalin.android.ui.framework.adapter.BaseItemAdapter
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.tools.teachvideo.api.VideoListApi
import cn.callalin.android.mars.coach.business.tools.teachvideo.mvp.model.TeachVideoItemModel
import cn.callalin.android.mars.coach.common.recycle_view.GridSpacesItemDecoration
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadRecyclerListFragment
import cn.callalin.android.mars.uicore.util.MarsSharedPrefUtils
import cn.callalin.android.ui.framework.fetcher.page.PageModel

class TeachVideoListFragment : MarsAsyncLoadRecyclerListFragment<TeachVideoItemModel>() {

    /**
     * Stays 0 until initViews reads the EXTRA_SUBJECT argument.
     */
    private var subject = 0
    private val adapter = VideoListAdapter()
    /**
     * Read once when the fragment is constructed. After that it changes only through
     * updateCarStyle.
     */
    private var carStyle: String = MarsSharedPrefUtils.getLastVideoCarStyle()

    override fun getStatName(): String {
        return "教学视频"
    }

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        // Both newInstance and TeachVideoFragment.subjectArgs put this argument in, and the !!
        // requires the arguments bundle to be present.
        subject = arguments?.getInt(EXTRA_SUBJECT)!!
        super.initViews(view, savedInstanceState)

        // Pull-to-refresh is off, so reloads come only from updateCarStyle or the retry on the
        // empty view.
        setRefreshEnabled(false)
        val spanCount = 2
        val layoutManager = GridLayoutManager(context, spanCount)
        // Grid items get 15dp horizontal and 30dp vertical spacing across 2 columns.
        val horizontalSpacing = DensityUtils.dip2px(15f)
        val verticalSpacing = DensityUtils.dip2px(30f)
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(GridSpacesItemDecoration(horizontalSpacing, verticalSpacing, 0, true))
    }

    override fun createDataSource(): PageFetcher<TeachVideoItemModel> {
        return object : PageFetcher<TeachVideoItemModel>() {
            override fun fetch(linkedModel: PageModel?): List<TeachVideoItemModel>? {
                // On the first page linkedModel is null, so the cursor passed is null. Later pages
                // pass the cursor held by the previous page model.
                return VideoListApi().fetchVideoList(subject, linkedModel?.cursor, carStyle)
            }
        }
    }

    override fun getMode(): PageModel.PageMode {
        // Cursor mode matches the fetcher above, which pages by cursor rather than by page number.
        return PageModel.PageMode.CURSOR
    }

    override fun createAdapter(): BaseItemAdapter<TeachVideoItemModel> {
        // Returns the single field instance, so repeated calls share one adapter.
        return adapter
    }

    fun updateCarStyle(carStyle: String) {
        this.carStyle = carStyle
        refresh()
    }

    override fun showEmptyView(iconResId: Int, msg: String?, listener: View.OnClickListener?) {
        // The icon, message and listener the caller passes in are ignored. A fixed failure icon
        // and retry text are always shown, and tapping calls reloadList.
        super.showEmptyView(R.drawable.async_loading_fail_icon, "没有数据，可点击重试", View.OnClickListener { reloadList() })
    }

    companion object {

        const val EXTRA_SUBJECT: String = "__extra_subject__"

        /**
         * Builds the same arguments bundle as TeachVideoFragment.subjectArgs, under the same key.
         */
        fun newInstance(subject: Int): TeachVideoListFragment {
            val args = Bundle()
            args.putInt(TeachVideoListFragment.EXTRA_SUBJECT, subject)
            val fragment = TeachVideoListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
