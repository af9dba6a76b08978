/*
 * Shows a paged list of coin history entries below a header with the current coin total. When the
 * view inflates, it reads the coin count argument and starts an async request whose result fills
 * in the header and makes it visible. The fetcher supplies history entries by page number,
 * starting from getStartPage, and the private adapter renders each entry. When no data arrives,
 * the header is hidden and a fixed empty view is shown.
 */
package cn.callalin.android.mars.coach.business.mine.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.jifen.lib.api.JifenFetchApi
import cn.callalin.android.jifen.lib.data.JifenHistory
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.main.mvp.presenter.CoinDetailItemPresenter
import cn.callalin.android.mars.coach.business.main.mvp.view.CoinDetailItemView
import cn.callalin.android.mars.coach.business.mine.CoinHttpHelper
import cn.callalin.android.mars.core.kt.requestAsync
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadListFragment
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.BaseView
import listadapter.BaseListAdapter
import cn.callalin.android.ui.framework.adapter.MvpListAdapter

/**
 * Paged list of the coin history, with the current coin total on top.
 */
class CoinDetailFragment : MarsAsyncLoadListFragment<JifenHistory>() {
    /**
     * Filled from the EXTRA_COIN_COUNT argument and stays 0 when no arguments are set.
     */
    private var coinCount: Int = 0
    private var totalCoinView: TextView? = null
    private var coinAdapter: CoinDetailAdapter? = null
    private val jifenFetchApi: JifenFetchApi = JifenFetchApi()

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)

        // newInstance sets these arguments, so a fragment created any other way keeps the default
        // count.
        arguments?.let {
            coinCount = it.getInt(EXTRA_COIN_COUNT)
        }

        totalCoinView = view?.findViewById<View>(R.id.total_coin) as TextView

        // The first lambda runs the coin info request and the second receives its result. The
        // header's visibility is set to VISIBLE only here, once the score arrives.
        requestAsync(
                { CoinHttpHelper.getMyCoinInfo() },
                {
                    totalCoinView!!.visibility = View.VISIBLE
                    totalCoinView!!.text = "当前金币为：${it.score}"
                }
        )
    }

    override fun newFetcher(): PageFetcher<JifenHistory> {
        return object : PageFetcher<JifenHistory>() {
            /**
             * Returns the entries for the requested page number. A null page, an empty item list
             * or any exception (logged at debug level) all give null, so a failed page looks the
             * same as an empty one.
             */
            override fun fetch(pageModel: PageModel): MutableList<JifenHistory>? {
                // An empty page or a failed request both yield null
                try {
                    val jifenHistoryPage = jifenFetchApi.getJifenHistory(pageModel.page)
                    if (jifenHistoryPage != null && CollectionUtils.isNotEmpty(jifenHistoryPage.itemList)) {
                        return jifenHistoryPage.itemList
                    }
                } catch (e: Exception) {
                    LogUtils.d("e", e)
                }

                return null
            }
        }
    }

    override fun newContentAdapter(): BaseListAdapter<JifenHistory> {
        // Caches the adapter so repeated calls return the same instance rather than a fresh, empty
        // one.
        if (coinAdapter == null) {
            coinAdapter = CoinDetailAdapter()
        }
        return coinAdapter as CoinDetailAdapter
    }

    /**
     * Hides the coin total header when the list has no entries.
     */
    override fun onNoData() {
        totalCoinView?.visibility = View.GONE
    }

    /**
     * Pages are requested by number, so together with getStartPage the first request asks for page
     * 1.
     */
    override fun getPageMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun getStartPage(): Int {
        return 1
    }

    /**
     * Ignores the icon and text passed in and always shows the common no-data image with a fixed
     * message. Only the caller's click listener is kept.
     */
    override fun showEmptyView(iconRes: Int, text: String?, listener: View.OnClickListener?) {
        super.showEmptyView(R.drawable.mars__common_img_no_data, "还没有明细", listener)
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_coin_detail
    }

    /**
     * Pairs each history row view with a CoinDetailItemPresenter. The cast in newPresenter relies
     * on the view having come from newView.
     */
    private class CoinDetailAdapter : MvpListAdapter<JifenHistory>() {
        override fun newView(parent: ViewGroup, viewType: Int): BaseView {
            return CoinDetailItemView.newInstance(parent)
        }

        override fun newPresenter(itemView: View, viewType: Int): BasePresenter<*, *> {
            return CoinDetailItemPresenter(itemView as CoinDetailItemView)
        }
    }

    companion object {
        const val EXTRA_COIN_COUNT = "__extra_coin_count__"

        /**
         * Stores coinCount in the arguments that onInflated later reads back.
         */
        fun newInstance(coinCount: Int): CoinDetailFragment {
            val bundle = Bundle()
            bundle.putInt(EXTRA_COIN_COUNT, coinCount)
            return CoinDetailFragment().apply {
                arguments = bundle
            }
        }
    }
}
