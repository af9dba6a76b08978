/*
 * Shows a horizontal strip of recommended videos under a title row, first from the model's default
 * list and then from a recommendation repository. bind works only once per presenter. It wires the
 * title click, sets up the layout manager and adapter, and starts refreshData. refreshData's
 * callback either hides the whole section when nothing is available or rebuilds the items through
 * fillAdapter. Opening the detail screen from the title or from an item sets pendingRefresh, and a
 * later refresh call fetches again only when that flag is set. MyAdapter picks each item's
 * presenter from the item's type.
 */
package cn.callalin.android.mars.coach.business.main.mvp.presenter

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.ui.framework.adapter.BaseItemAdapter
import ui.onClick
import app.presenter.BasePresenter2
import app.presenter.PresenterView
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.framework.video.lib.api.VideoDetailOptions
import cn.callalin.android.framework.video.lib.api.VideoListRepository
import cn.callalin.android.framework.video.lib.api.VideoManager
import cn.callalin.android.framework.video.lib.common.model.entity.Video
import cn.callalin.android.framework.video.lib.detail.VideoDetailActivity
import cn.callalin.android.mars.coach.business.main.mvp.model.MicroVideoItemAdModel
import cn.callalin.android.mars.coach.business.main.mvp.model.MicroVideoItemBaseModel
import cn.callalin.android.mars.coach.business.main.mvp.model.MicroVideoItemModel
import cn.callalin.android.mars.coach.business.main.mvp.model.MicroVideoModel
import cn.callalin.android.mars.coach.business.main.mvp.model.TitleModel
import cn.callalin.android.mars.coach.business.main.mvp.view.MicroVideoItemView
import cn.callalin.android.mars.coach.business.main.mvp.view.MicroVideoView
import cn.callalin.android.mars.common.util.MarsUtils

class MicroVideoPresenter(view: MicroVideoView?) : BasePresenter2<MicroVideoView, MicroVideoModel>(view) {
    /**
     * Fetched once per presenter for the VIDEO_SOURCE key. The same instance is handed to
     * VideoDetailActivity along with a start index.
     */
    private val videoRepository: VideoListRepository =
        VideoManager.getInstance().getVideoRecommendationRepository(VIDEO_SOURCE)

    private var adapter: MyAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    private var model: MicroVideoModel? = null

    /**
     * Makes bind one-shot: any later bind, even with a different model, is ignored, so the model,
     * page name and adapter from the first call stay in use.
     */
    private var bound: Boolean = false
    private var pageName = ""

    /**
     * Set by the click handlers that open the detail screen and consumed by refresh.
     */
    private var pendingRefresh = false

    init {
        // init runs before bind, so the page size is already set when the first getVideoList call
        // is made.
        videoRepository.pageSize = 10
    }

    /**
     * Hides the title, list and divider together, but only when the given list is null or empty. A
     * non-empty list leaves visibility as it is.
     */
    private fun hideEmptyViews(list: List<*>?) {
        if (CollectionUtils.isEmpty(list)) {
            view.recyclerView.visibility = View.GONE
            view.titleView.visibility = View.GONE
            view.divider.visibility = View.GONE
        }
    }

    private fun refreshData() {
        videoRepository.getVideoList(object : VideoListRepository.Callback {
            override fun onGetVideoList(videoList: List<Video>?) {
                if (videoList == null || videoList.isEmpty()) {
                    hideEmptyViews(videoList)
                } else {
                    fillAdapter(videoList, videoRepository)
                }
            }

            override fun onGetVideoNetError(msg: String?) {
                // Checks what the adapter already holds rather than the failed result. Default or
                // earlier data therefore stays visible after a failed fetch, and the section hides
                // only when the adapter is empty too.
                hideEmptyViews(adapter?.data)
            }

            override fun onGetVideoError(code: Int, msg: String?) {
                hideEmptyViews(adapter?.data)
            }
        })
    }

    fun refresh() {
        // Does nothing unless a detail screen was opened since the last refresh. The flag is
        // cleared once the request has started, not when it completes.
        if (pendingRefresh) {
            refreshData()
            pendingRefresh = false
        }
    }

    override fun bind(model: MicroVideoModel) {
        if (bound)
            return

        this.model = model
        this.pageName = model.pageName

        val titleModel = TitleModel(
            "驾考小视频",
            "分享短视频给学员，让教学充满乐趣",
            "查看更多",
            "",
            false
        )
        TitlePresenter(view.titleView).bind(titleModel)
        view.titleView.onClick {
            var from = "教练宝典" + pageName + "更多小视频"
            VideoDetailActivity.launch(
                view.context,
                videoRepository,
                0,
                VideoDetailOptions.Builder().setFrom(from).build()
            )
            // Marks that the list should be fetched again on the next refresh call.
            pendingRefresh = true
            MarsUtils.onEvent("${pageName}-驾考小视频-查看更多")
        }

        layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        view.recyclerView.layoutManager = layoutManager
        view.recyclerView.isFocusableInTouchMode = false
        adapter = MyAdapter()
        view.recyclerView.adapter = adapter

        // 先显示默认列表
        model.defaultList?.let {
            // These items stay in place if the fetch fails or returns nothing, and are replaced
            // wholesale when fillAdapter runs.
            adapter?.setData(it)
        }

        // 再刷新数据
        refreshData()

        // Set only after the whole setup, so a bind that throws midway can run again.
        bound = true
    }

    private fun fillAdapter(videos: List<Video>, repository: VideoListRepository?) {
        // Shows the views again, undoing any earlier hideEmptyViews.
        view.titleView.visibility = View.VISIBLE
        view.recyclerView.visibility = View.VISIBLE
        view.divider.visibility = View.VISIBLE

        val list = ArrayList<MicroVideoItemBaseModel>()

        // An ad item, when present, takes adapter position 0. The video indexes below still count
        // over videos only, so with an ad the third cell opens the detail screen at index 1.
        model?.adItemHandler?.let {
            list.add(MicroVideoItemAdModel(it))
        }

        for ((index, video) in videos.withIndex()) {
            list.add(MicroVideoItemModel(video) {
                val from = "教练宝典" + pageName + "小视频"
                VideoDetailActivity.launch(
                    view.context, repository, index,
                    VideoDetailOptions.Builder().setFrom(from).build()
                )
                pendingRefresh = true
                MarsUtils.onEvent("${pageName}-驾考视频详情")
            })
        }

        // Replaces the whole item list, including any default list shown by bind.
        adapter?.setData(list)
    }

    companion object {
        const val VIDEO_SOURCE = "d26e8982af1f464c8ac958e89373ca05"
    }

    private inner class MyAdapter : BaseItemAdapter<MicroVideoItemBaseModel>() {

        override fun getItemViewType(position: Int): Int {
            // The type comes from the item model, and createPresenter treats 1 as the ad item.
            val model = getItem(position) as MicroVideoItemBaseModel
            return model.type
        }

        override fun createView(parent: ViewGroup?, viewType: Int): PresenterView {
            // Every view type uses the same item view class; only the presenter differs.
            return MicroVideoItemView.newInstance(parent)
        }

        override fun createPresenter(view: PresenterView?, viewType: Int): BasePresenter2<*, *> {
            // view type 1 is the ad item
            return if (viewType == 1)
                MicroVideoItemAdPresenter(view as MicroVideoItemView?)
            else
                MicroVideoItemPresenter(view as MicroVideoItemView)
        }
    }
}
