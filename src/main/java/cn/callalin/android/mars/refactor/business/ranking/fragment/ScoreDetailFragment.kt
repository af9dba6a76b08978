/*
 * Lists the user's score details page by page in page mode, starting at page 1, with one
 * presenter-backed row per item. For each page the fetcher calls ScoreDetailApi, drops items whose
 * isDisplay flag is false, and stores the server's three-month flag. When paging ends,
 * onNoMoreData reads that flag to decide whether to add a note under the list. The adapter is
 * built once and reused, and every row gets the same item view and presenter.
 */
package cn.callalin.android.mars.refactor.business.ranking.fragment

import adapter.BaseDataAdapter
import adapter.MvpDataAdapter
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadListFragment
import cn.callalin.android.mars.refactor.business.ranking.http.ScoreDetailApi
import cn.callalin.android.mars.refactor.business.ranking.mvp.model.ScoreDetailItemModel
import cn.callalin.android.mars.refactor.business.ranking.mvp.presenter.ScoreDetailItemPresenter
import cn.callalin.android.mars.refactor.business.ranking.mvp.view.ScoreDetailItemView
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textColor

/**
 * 积分明细
 */

class ScoreDetailFragment : MarsAsyncLoadListFragment<ScoreDetailItemModel>() {

    companion object {

        fun createFragment() = ScoreDetailFragment()
    }

    /**
     * Created lazily by createAdapter and kept, so repeated calls return the same instance.
     */
    private var adapter: ScoreDetailAdapter? = null
    private lateinit var noMoreFooter: TextView
    // 是否仅展示最近三个月的明细
    private var showRecordInThreeMonth = false

    override fun createFetcher(): PageFetcher<ScoreDetailItemModel> {
        return object : PageFetcher<ScoreDetailItemModel>() {

            override fun fetch(pageModel: PageModel): List<ScoreDetailItemModel>? {
                val model = ScoreDetailApi().getMonthScoreDetail(pageModel.page)
                // This is overwritten on every page, so onNoMoreData sees the flag from the last
                // page fetched.
                showRecordInThreeMonth = model.isShowRecordInThreeMonth
                // 后台返回的数据 我们取前台需要的
                val itemList = model.itemList
                // Hidden items are collected first and removed in a second loop, because removing
                // from itemList while the for loop iterates over it can throw
                // ConcurrentModificationException. For example, items A (display), B (hidden) and
                // C (display) come back as [A, C].
                val filterList = ArrayList<ScoreDetailItemModel>()
                for (itemModel in itemList) {
                    if (!itemModel.isDisplay) {
                        filterList.add(itemModel)
                    }
                }
                for (itemModel in filterList) {
                    model.itemList.remove(itemModel)
                }
                // Returns the server's own list, trimmed in place, not a separate copy.
                return model.itemList
            }
        }
    }

    override fun hasPaging(): Boolean = true

    /**
     * Runs only when paging has ended. If the server flagged the three-month limit, a 44dp note is
     * added inside bottomView, using a copy of bottomView's layout params.
     */
    override fun onNoMoreData() {
        super.onNoMoreData()
        if (showRecordInThreeMonth) {
            val params = ViewGroup.LayoutParams(bottomView.layoutParams)
            noMoreFooter = TextView(context)
            // Converts 44dp to pixels for the device density. The width is then forced to fill the
            // parent, whatever the copied params held.
            params.height = DimensionUtils.dip2px(44f)
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            noMoreFooter.layoutParams = params
            noMoreFooter.textColor = Color.parseColor("#333333")
            noMoreFooter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            noMoreFooter.text = "仅显示最近3个月积分明细"
            noMoreFooter.backgroundColor = Color.parseColor("#F4F7F7")
            noMoreFooter.gravity = Gravity.CENTER
            bottomView.visibility = View.VISIBLE
            bottomView.addView(noMoreFooter)
        }
    }

    override fun getPageMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun createAdapter(): BaseDataAdapter<ScoreDetailItemModel> {
        if (adapter == null) {
            adapter = ScoreDetailAdapter()
        }
        return adapter as ScoreDetailAdapter
    }

    /**
     * In PAGE mode, fetch passes pageModel.page to getMonthScoreDetail, and here that count begins
     * at 1.
     */
    override fun getStartPage(): Int = 1

    override fun getLayoutResId(): Int = R.layout.mars__fragment_score_detail

    private class ScoreDetailAdapter : MvpDataAdapter<ScoreDetailItemModel>() {

        /**
         * Two view types are declared, but newView and newPresenter ignore viewType. Both
         * therefore build a ScoreDetailItemView paired with a ScoreDetailItemPresenter.
         */
        override fun getViewTypeCount(): Int = 2

        override fun newView(parent: ViewGroup, viewType: Int): MvpView {
            return ScoreDetailItemView.newInstance(parent)
        }

        override fun newPresenter(itemView: View, viewType: Int): MvpPresenter<*, *> {
            // The cast works because newView always returns a ScoreDetailItemView for every row.
            return ScoreDetailItemPresenter(itemView as ScoreDetailItemView)
        }
    }
}
