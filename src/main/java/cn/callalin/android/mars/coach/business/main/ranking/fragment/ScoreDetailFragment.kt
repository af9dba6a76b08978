/*
 * Shows a paged list of score detail entries fetched from ScoreDetailApi, dropping every entry
 * whose isDisplay is false before it reaches the list. Each page fetch also stores the container's
 * isShowRecordInThreeMonth flag in showRecordInThreeMonth. showNoMoreFooter later reads that flag
 * to decide whether to append a centered hint TextView to bottomView. Rows are rendered by the
 * private ScoreDetailAdapter, which pairs each ScoreDetailItemView with a
 * ScoreDetailItemPresenter.
 */
package cn.callalin.android.mars.coach.business.main.ranking.fragment

import adapter.BaseAdapter2
import adapter.ListAdapter2
import cn.callalin.android.core.utils.DensityUtils
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher
import app.presenter.BasePresenter2
import app.presenter.PresenterView
import views.ViewBackgroundUtils
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.callalin.android.mars.coach.business.main.ranking.http.ScoreDetailApi
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.ScoreDetailItemModel
import cn.callalin.android.mars.coach.business.main.ranking.mvp.presenter.ScoreDetailItemPresenter
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.ScoreDetailItemView
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadListFragment
import cn.callalin.android.ui.framework.fetcher.page.PageModel

class ScoreDetailFragment : MarsAsyncLoadListFragment<ScoreDetailItemModel>() {

    private lateinit var noMoreFooterView: TextView
    private var showRecordInThreeMonth = false

    /**
     * Reuses the instance held in the adapter field and creates it only on the first call, so
     * repeated calls hand back the same adapter.
     */
    override fun createAdapter(): ListAdapter2<ScoreDetailItemModel> {
        if (adapter == null) {
            adapter = ScoreDetailAdapter()
        }
        return adapter as ScoreDetailAdapter
    }

    override fun createDataSource(): PageFetcher<ScoreDetailItemModel> {
        return object : PageFetcher<ScoreDetailItemModel>() {
            /**
             * Returns null when the API yields no container; otherwise returns the container's
             * item list after filtering it in place.
             */
            override fun fetch(pageModel: PageModel): MutableList<ScoreDetailItemModel>? {
                val container = ScoreDetailApi().getData(pageModel.page)
                if (container != null) {
                    // Overwritten on every fetched page, so the footer decision follows whichever
                    // page was loaded most recently.
                    showRecordInThreeMonth = container.isShowRecordInThreeMonth
                    val itemList = container.itemList
                    // Hidden entries are collected first and removed in a second pass so the list
                    // is not modified while it is being iterated. For example, a page of five
                    // items with two hidden returns the other three in their original order.
                    val removeList = ArrayList<ScoreDetailItemModel>()
                    for (data in itemList) {
                        if (!data.isDisplay) {
                            removeList.add(data)
                        }
                    }

                    for (data in removeList) {
                        container.itemList.remove(data)
                    }

                    return container.itemList
                }
                return null
            }
        }
    }

    // Adds a hint below the list that only recent records are shown.
    override fun showNoMoreFooter() {
        super.showNoMoreFooter()
        // When the flag is false, only the default footer set up by super is shown.
        if (showRecordInThreeMonth) {
            // lp is a copy of bottomView's params, so the 44dp height and match-parent width go to
            // the footer alone.
            val lp = ViewGroup.LayoutParams(bottomView.layoutParams)
            noMoreFooterView = TextView(context)
            lp.height = DensityUtils.dip2px(44f)
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            noMoreFooterView.layoutParams = lp
            ViewBackgroundUtils.setTextColor(noMoreFooterView, Color.parseColor("#333333"))
            noMoreFooterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            noMoreFooterView.text = "仅显示最近3个月积分明细"
            ViewBackgroundUtils.setBackgroundColor(noMoreFooterView, Color.parseColor("#F4F7F7"))
            noMoreFooterView.gravity = Gravity.CENTER
            bottomView.visibility = View.VISIBLE
            bottomView.addView(noMoreFooterView)
        }
    }

    override fun getMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    /**
     * Backing field for createAdapter; it stays null until createAdapter runs for the first time.
     */
    private var adapter: ScoreDetailAdapter? = null

    override fun hasForcedMore(): Boolean {
        return true
    }

    companion object {
        fun newInstance(): ScoreDetailFragment {
            return ScoreDetailFragment()
        }
    }

    /**
     * Paging runs in PAGE mode starting at page 1, and fetch forwards pageModel.page unchanged to
     * ScoreDetailApi.getData.
     */
    override fun getStartPage(): Int {
        return 1
    }

    /**
     * Neither factory method looks at viewType, so every row gets a ScoreDetailItemView bound to a
     * ScoreDetailItemPresenter whatever the declared view type count.
     */
    private class ScoreDetailAdapter : BaseAdapter2<ScoreDetailItemModel>() {

        override fun createItemView(parent: ViewGroup, viewType: Int): PresenterView {
            return ScoreDetailItemView.newInstance(parent)
        }

        override fun createItemPresenter(itemView: View, viewType: Int): BasePresenter2<*, *> {
            return ScoreDetailItemPresenter(itemView as ScoreDetailItemView)
        }

        override fun getViewTypeCount(): Int {
            return 2
        }
    }
}
