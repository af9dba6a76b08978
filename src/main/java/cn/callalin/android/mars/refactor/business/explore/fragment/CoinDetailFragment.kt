/*
 * Shows a paged list of coin history entries under a header with the current coin total.
 * onInflated reads the count passed through newInstance's arguments, finds the header, and fetches
 * the coin model in the background to fill it in. The base list fragment pulls pages through
 * createPageFetcher, starting at page 1 in PAGE mode. Rows are built by CoinDetailAdapter, which
 * pairs a CoinDetailItemView with a CoinDetailItemPresenter. The empty state always shows a fixed
 * image and message, and hideTotalCoinView hides the header.
 */
package cn.callalin.android.mars.refactor.business.explore.fragment

import android.os.Bundle
import app.presenter.PresenterView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter
import adapter.ItemAdapter
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.jifen.lib.api.JifenFetchApi
import cn.callalin.android.jifen.lib.data.JifenHistory
import cn.callalin.android.mars.R
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadListFragment
import cn.callalin.android.mars.refactor.business.explore.CoinManager
import cn.callalin.android.mars.refactor.business.explore.mvp.presenter.CoinDetailItemPresenter
import cn.callalin.android.mars.refactor.business.explore.mvp.view.CoinDetailItemView
import cn.callalin.android.mars.runInBackground
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher

class CoinDetailFragment : MarsAsyncLoadListFragment<JifenHistory>() {

    /**
     * Stays null until onInflated looks it up, which is why hideTotalCoinView uses a safe call.
     */
    private var totalCoinView: TextView? = null

    private val fetchApi = JifenFetchApi()
    /**
     * Bundle.getInt returns 0 when the key is missing, so this stays 0 if no count was passed.
     */
    private var coinCount: Int = 0

    companion object {
        /**
         * The same key is written by newInstance and read back in onInflated, so the two must stay
         * in step.
         */
        val extraCoinCountKey = "__extra_coin_count__"

        fun newInstance(coinCount: Int): CoinDetailFragment {
            return CoinDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt(extraCoinCountKey, coinCount)
                }
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_coin_detail
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        arguments?.let {
            coinCount = it.getInt(extraCoinCountKey)
        }
        totalCoinView = view?.findViewById<View>(R.id.total_coin) as TextView
        // The header stays in its layout state until this succeeds, then becomes visible with the
        // score; for example, a score of 120 shows "当前金币为：120".
        runInBackground(this, task = {
            CoinManager.fetchCoinModel()
        }, onSuccess = { coinModel ->
            totalCoinView!!.visibility = View.VISIBLE
            totalCoinView!!.text = "当前金币为：${coinModel.score}"
        })
    }

    override fun createPageFetcher(): PageFetcher<JifenHistory> {
        return object : PageFetcher<JifenHistory>() {
            /**
             * Returns the page's items only when the response and its itemList are non-empty. It
             * returns null when the response is null, the list is empty, or any exception is
             * thrown; exceptions are logged.
             */
            override fun fetch(pageModel: PageModel): MutableList<JifenHistory>? {
                try {
                    fetchApi.getJifenHistory(pageModel.page)?.let {
                        if (CollectionUtils.isNotEmpty(it.itemList)) {
                            return it.itemList
                        }
                    }
                } catch (e: Exception) {
                    Logger.d("e", e)
                }
                return null
            }
        }
    }

    private var adapter: CoinDetailAdapter? = null

    /**
     * Creates the adapter on the first call and hands back the same instance on every later call.
     */
    override fun createAdapter(): ItemAdapter<JifenHistory> {
        if (adapter == null)
            adapter = CoinDetailAdapter()
        return adapter as CoinDetailAdapter
    }

    override fun hideTotalCoinView() {
        totalCoinView?.visibility = View.GONE
    }

    override fun getPageMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    /**
     * Page numbers count from 1 and reach getJifenHistory unchanged as pageModel.page.
     */
    override fun getStartPage(): Int {
        return 1
    }

    /**
     * Discards the caller's iconRes and text, always showing the no-data image and "还没有明细". Only
     * the click listener is passed through.
     */
    override fun showEmptyView(iconRes: Int, text: String?, listener: View.OnClickListener?) {
        super.showEmptyView(R.drawable.mars__common_img_no_data, "还没有明细", listener)
    }

    private class CoinDetailAdapter : BaseItemAdapter<JifenHistory>() {

        override fun createView(viewGroup: ViewGroup, viewType: Int): MvpView {
            return CoinDetailItemView.newInstance(viewGroup)
        }

        /**
         * viewType is ignored, so every row uses the same pair. The cast relies on createView
         * having produced a CoinDetailItemView.
         */
        override fun createPresenter(view: PresenterView, viewType: Int): MvpPresenter<*, *> {
            return CoinDetailItemPresenter(view as CoinDetailItemView)
        }
    }
}
