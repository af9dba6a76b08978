/*
 * Lists score records under a running total. The fetcher loads records from
 * BiaobingApi.getScoreRecords, keeps totalScore in the score field and returns itemList for
 * ScoreDetailsAdapter, which renders rows through BiaobingScoreItemView and
 * BiaobingScoreItemPresenter. After each load, onDataLoaded writes the stored total into the
 * totalScore text view, so fetch must run before onDataLoaded for the number to be current.
 */
package cn.callalin.android.mars.coach.business.tools.voice.biaobing.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.presenter.BasePresenter2 as BasePresenter
import app.presenter.PresenterView
import adapter.BaseAdapter
import adapter.ListAdapter
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.voice.biaobing.BiaobingApi
import cn.callalin.android.mars.coach.business.tools.voice.biaobing.BiaobingScoreItemPresenter
import cn.callalin.android.mars.coach.business.tools.voice.biaobing.BiaobingScoreItemView
import cn.callalin.android.mars.coach.business.tools.voice.biaobing.BiaobingScoreRecordModel
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadListFragment
import cn.callalin.android.ui.framework.fetcher.page.PageModel

class BiaobingScoreDetailsFragment : MarsAsyncLoadListFragment<BiaobingScoreRecordModel.ItemModel>() {

    /**
     * Written by fetch and read by onDataLoaded. It stays 0 until a fetch returns a non-null
     * result and keeps its previous value when a later fetch gets null.
     */
    private var score: Int = 0

    override fun createAdapter(): ListAdapter<BiaobingScoreRecordModel.ItemModel> {
        return ScoreDetailsAdapter()
    }

    override fun newFetcher(): PageFetcher<BiaobingScoreRecordModel.ItemModel> {
        return object : PageFetcher<BiaobingScoreRecordModel.ItemModel>() {
            /**
             * pageModel is not used, so every page request asks for the same record set.
             */
            override fun fetch(pageModel: PageModel): List<BiaobingScoreRecordModel.ItemModel>? {
                val result = BiaobingApi().getScoreRecords()
                // A null response yields an empty list instead of null and leaves score untouched,
                // which steers the base class toward its empty state.
                return result?.let {
                    score = it.totalScore
                    it.itemList
                } ?: kotlin.collections.emptyList()
            }
        }
    }

    override fun onDataLoaded(pageModel: PageModel?, list: List<BiaobingScoreRecordModel.ItemModel>?) {
        super.onDataLoaded(pageModel, list)
        // Nothing is written if the view is gone or has no R.id.totalScore. For example, a stored
        // total of 35 is shown as the text 35.
        view?.findViewById<TextView>(R.id.totalScore)?.text = score.toString()
    }

    // Always shows a fixed message for the empty state
    override fun showEmptyView(resId: Int, message: String?, listener: View.OnClickListener?) {
        super.showEmptyView(resId, "您暂未获得标兵分，去使用语音播报获得吧！", listener)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_biaobing_score_details
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class ScoreDetailsAdapter : BaseAdapter<BiaobingScoreRecordModel.ItemModel>() {

        override fun createItemView(parent: ViewGroup, viewType: Int): PresenterView {
            return BiaobingScoreItemView.newInstance(parent)
        }

        override fun createPresenter(view: View?, viewType: Int): BasePresenter<*, *> {
            return BiaobingScoreItemPresenter(view as BiaobingScoreItemView)
        }
    }

    companion object {
        fun newInstance(): BiaobingScoreDetailsFragment {
            val fragment = BiaobingScoreDetailsFragment()
            return fragment
        }
    }
}
