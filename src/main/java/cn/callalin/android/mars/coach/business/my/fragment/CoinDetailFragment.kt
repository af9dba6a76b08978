/*
 * Shows a paged list of coin history entries with the user's current coin balance above it.
 * createDataSource fetches one page of JifenHistory per PageModel, starting at page 1. The cached
 * CoinDetailAdapter pairs a CoinDetailItemView with a CoinDetailItemPresenter for each row. On
 * inflation the balance is requested through runInBackgroundFragment and written into the coin
 * TextView when the callback runs. The error state hides that view.
 */
package cn.callalin.android.mars.coach.business.my.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import adapter.BaseAdapter2
import adapter.ListAdapter2
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher
import app.presenter.BasePresenter2
import app.presenter.PresenterView
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.jifen.lib.api.JifenFetchApi
import cn.callalin.android.jifen.lib.data.JifenHistory
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.main.mvp.presenter.CoinDetailItemPresenter
import cn.callalin.android.mars.coach.business.main.mvp.view.CoinDetailItemView
import cn.callalin.android.mars.coach.business.my.CoinHttpHelper
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadListFragment
import cn.callalin.android.ui.framework.fetcher.page.PageModel

/**
 * 金币明细
 */
class CoinDetailFragment : MarsAsyncLoadListFragment<JifenHistory>() {

    private var coinCount = 0
    private var coinView: TextView? = null
    private var adapter: CoinDetailAdapter? = null
    /**
     * One API instance serves every page fetch for the fragment's lifetime.
     */
    private val jifenFetchApi = JifenFetchApi()

    companion object {
        const val EXTRA_COIN_COUNT = "__extra_coin_count__"

        // Stores the count in the arguments bundle under EXTRA_COIN_COUNT, where onInflated reads
        // it back.
        fun newInstance(coinCount: Int): CoinDetailFragment {
            val args = Bundle()
            args.putInt(EXTRA_COIN_COUNT, coinCount)

            val fragment = CoinDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars_coach__fragment_coin_detail
    }

    /**
     * Paging begins at 1, so the first fetch asks getJifenHistory for page 1, the next for page 2,
     * and so on.
     */
    override fun getStartPage(): Int {
        return 1
    }

    override fun getMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    /**
     * Builds the adapter on the first call and returns that same instance on every later call.
     */
    override fun createAdapter(): ListAdapter2<JifenHistory> {
        if (adapter == null) {
            adapter = CoinDetailAdapter()
        }
        return adapter as CoinDetailAdapter
    }


    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)

        // getInt yields 0 when the key is absent, for example when the fragment was created
        // without newInstance.
        arguments?.apply {
            coinCount = getInt(EXTRA_COIN_COUNT)
        }

        coinView = view?.findViewById<View>(R.id.mars_coach__tv_coin_count) as TextView
        // The balance is fetched apart from the list, and the callback makes the coin view visible
        // only once a result arrives.
        val call = { CoinHttpHelper.getCoinInfo() }
        runInBackgroundFragment(call, { coinModel ->
            coinView!!.visibility = View.VISIBLE
            coinView!!.text = "当前金币为：" + coinModel.score
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * super is not called, so this override only hides the balance text.
     */
    override fun showErrorView() {
        coinView?.visibility = View.GONE
    }

    /**
     * Discards the icon and message it is given and always shows the coin icon with the text "no
     * details yet".
     */
    override fun showStateView(iconResId: Int, message: String?, listener: View.OnClickListener?) {
        super.showStateView(R.drawable.mars_coach__btn_coin_for_msg, "还没有明细", listener)
    }

    override fun createDataSource(): PageFetcher<JifenHistory> {
        return object : PageFetcher<JifenHistory>() {
            /**
             * Returns null, not an empty list, when the response is null, its itemList is empty,
             * or the call throws. Exceptions are logged and swallowed, so a failure and an empty
             * page give the same result here.
             */
            override fun fetch(pageModel: PageModel): MutableList<JifenHistory>? {
                var response: MutableList<JifenHistory>? = null
                try {
                    val jifenHistory = jifenFetchApi.getJifenHistory(pageModel.page)
                    jifenHistory?.let {
                        if (CollectionUtils.isNotEmpty(it.itemList)) {
                            response = it.itemList
                        }
                    }
                } catch (e: Exception) {
                    Logger.error("e", e)
                }
                return response
            }
        }
    }

    /**
     * Row adapter for the history list: each row is a CoinDetailItemView bound by a
     * CoinDetailItemPresenter, and the view passed to createPresenter must be that type.
     */
    private class CoinDetailAdapter : BaseAdapter2<JifenHistory>() {
        override fun createView(viewGroup: ViewGroup, i: Int): PresenterView {
            return CoinDetailItemView.newInstance(viewGroup)
        }

        override fun createPresenter(view: View, i: Int): BasePresenter2<*, *> {
            return CoinDetailItemPresenter(view as CoinDetailItemView)
        }

    }
}
