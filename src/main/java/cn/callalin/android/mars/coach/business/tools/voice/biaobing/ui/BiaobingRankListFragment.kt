/*
 * Shows a paged ranking list. newFetcher asks BiaobingApi for one page at a time, and the base
 * MarsAsyncLoadListFragment passes the returned VoiceRankItemModel rows to ScoreDetailsAdapter,
 * which pairs each VoiceRankItemView with a VoiceRankItemPresenter. onDataLoaded reveals the
 * header label once rows arrive, and showEmptyView swaps in its own message.
 */
package cn.callalin.android.mars.coach.business.tools.voice.biaobing.ui

import android.view.ViewGroup
import android.view.View
import android.widget.LinearLayout
import app.presenter.BasePresenter2 as BasePresenter
import app.presenter.PresenterView
import adapter.BaseAdapter
import adapter.ListAdapter
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.voice.biaobing.BiaobingApi
import cn.callalin.android.mars.coach.business.tools.voice.biaobing.VoiceRankItemModel
import cn.callalin.android.mars.coach.business.tools.voice.biaobing.VoiceRankItemPresenter
import cn.callalin.android.mars.coach.business.tools.voice.biaobing.VoiceRankItemView
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadListFragment
import cn.callalin.android.ui.framework.fetcher.page.PageModel

class BiaobingRankListFragment : MarsAsyncLoadListFragment<VoiceRankItemModel>() {

    override fun createAdapter(): ListAdapter<VoiceRankItemModel> {
        return ScoreDetailsAdapter()
    }

    override fun newFetcher(): PageFetcher<VoiceRankItemModel> {
        return object : PageFetcher<VoiceRankItemModel>() {
            /**
             * Each fetch builds a fresh BiaobingApi and passes the page number from pageModel
             * straight through; a null result goes back to the base class unchanged.
             */
            override fun fetch(pageModel: PageModel): List<VoiceRankItemModel>? {
                return BiaobingApi().getRankList(pageModel.page)
            }
        }
    }

    override fun onDataLoaded(pageModel: PageModel?, list: List<VoiceRankItemModel>?) {
        super.onDataLoaded(pageModel, list)
        // The label keeps the visibility the layout gives it until some load returns rows, and
        // nothing here hides it again, so a later empty page leaves it visible.
        if (CollectionUtils.isNotEmpty(list)) {
            // Requires the fragment view to exist and to contain R.id.label when data arrives,
            // because view is force-unwrapped and the result is held as a non-null type.
            var label: LinearLayout = view!!.findViewById(R.id.label)
            label.visibility = View.VISIBLE
        }
    }

    // Always shows a fixed message for the empty state
    override fun showEmptyView(resId: Int, message: String?, listener: View.OnClickListener?) {
        super.showEmptyView(resId, "当前暂无排名，请稍后再查看吧！", listener)
    }

    override fun getLayoutResId(): Int {
        return 2131558869
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class ScoreDetailsAdapter : BaseAdapter<VoiceRankItemModel>() {

        override fun createItemView(parent: ViewGroup, viewType: Int): PresenterView {
            return VoiceRankItemView.newInstance(parent)
        }

        override fun createPresenter(view: View?, viewType: Int): BasePresenter<*, *> {
            return VoiceRankItemPresenter(view as VoiceRankItemView)
        }
    }

    companion object {
        fun newInstance(): BiaobingRankListFragment {
            val fragment = BiaobingRankListFragment()
            return fragment
        }
    }
}
