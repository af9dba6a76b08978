/*
 * Builds the my-coins screen from three presenters and a top advert view. onInflated binds each
 * presenter to its child view. onStartLoading does all loading in one background task: the coin
 * model, an optional score summary merged into it, the goods list, and offers. When logged out,
 * offers come from getCityOfferItemList(1, 3); when logged in, from getOfferItemModel(1, 3, 0,
 * -100). The results are bundled into MyCoinPageData, and on success each part goes to its
 * presenter. The advert load starts alongside the task.
 */
package cn.callalin.android.mars.refactor.business.explore.fragment

import android.os.Bundle
import android.view.View

import cn.callalin.android.core.utils.Logger
import cn.callalin.android.mars.AdvertId
import cn.callalin.android.mars.R
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment
import cn.callalin.android.mars.refactor.business.explore.CoinManager
import cn.callalin.android.mars.refactor.business.explore.data.MyCoinPageData
import cn.callalin.android.mars.refactor.business.explore.http.GetDuibaGoodsApi
import cn.callalin.android.mars.refactor.business.explore.mvp.presenter.MyCoinGoodsPresenter
import cn.callalin.android.mars.refactor.business.explore.mvp.presenter.MyCoinInfoPresenter
import cn.callalin.android.mars.refactor.business.explore.mvp.view.MyCoinGoodsView
import cn.callalin.android.mars.refactor.business.explore.mvp.view.MyCoinInfoView
import cn.callalin.android.mars.refactor.business.explore.mvp.view.TopAdvertView
import cn.callalin.android.mars.refactor.business.home.mvp.presenter.HomeAskPriceContainerPresenter
import cn.callalin.android.mars.refactor.business.home.mvp.view.HomeAskPriceContainerView
import cn.callalin.android.mars.refactor.business.offer.http.OfferItemHttpHelper
import cn.callalin.android.mars.refactor.business.settings.http.MySettingJifenSummaryApi
import cn.callalin.android.mars.refactor.business.settings.model.MySettingJifenSummaryModel
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.runInBackground

/**
 * 我的金币
 */
class MyCoinFragment : MarsAsyncLoadFragment() {
    /**
     * These lateinit fields are assigned only in onInflated. onStartLoading and onDestroy read
     * them, so calling either before inflation throws UninitializedPropertyAccessException.
     */
    private lateinit var infoPresenter: MyCoinInfoPresenter
    private lateinit var askPriceContainerPresenter: HomeAskPriceContainerPresenter
    private lateinit var goodsPresenter: MyCoinGoodsPresenter
    private lateinit var adView: TopAdvertView

    companion object {

        fun newInstance(): MyCoinFragment {
            return MyCoinFragment()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_my_coin
    }

    override fun getStatName(): String {
        return "我的金币"
    }


    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        infoPresenter = MyCoinInfoPresenter(view.findViewById<View>(R.id.coin_info_view) as MyCoinInfoView)
        askPriceContainerPresenter = HomeAskPriceContainerPresenter(view.findViewById<View>(R.id.ask_price_view) as HomeAskPriceContainerView)
        goodsPresenter = MyCoinGoodsPresenter(view.findViewById<View>(R.id.goods_view) as MyCoinGoodsView)
        adView = view.findViewById<View>(R.id.advert_view) as TopAdvertView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the advert view after the base class has finished its own teardown.
        adView.destroy()
    }

    override fun onStartLoading() {
        // The success lambda destructures MyCoinPageData in its constructor order: info, goods,
        // offers. Reordering that class's properties would fail to compile, because the three
        // types differ.
        runInBackground(this, task = {
            val coinModel = CoinManager.fetchCoinModel()
            var summaryModel: MySettingJifenSummaryModel? = null
            try {
                // Only this call is guarded. If the summary fails, the page still loads without
                // the summary fields. Exceptions from the coin, goods or offer calls are not
                // caught in this task.
                summaryModel = MySettingJifenSummaryApi().loadJifenSummary()
            } catch (e: Exception) {
                Logger.d("e", e)
            }
            val goodsModel = GetDuibaGoodsApi().fetchDuibaGoods()
            if (summaryModel != null) {
                // When a summary arrived, its inquiry count, activity message and overdue coin
                // data are copied onto the coin model, so the info presenter shows them.
                coinModel.askPrice = summaryModel?.payInquiryCount!!
                coinModel.scoreActivityMessage = summaryModel.scoreActivityMessage
                coinModel.overdueCoin = summaryModel.overdueCoin
                coinModel.overdueDate = summaryModel.overdueDate
            }
            val offerItemModel = if (!MarsUserManager.getInstance().isLoggedIn)
                OfferItemHttpHelper.getCityOfferItemList(1, 3)
            else OfferItemHttpHelper.getOfferItemModel(1, 3, 0, -100)
            MyCoinPageData(coinModel, goodsModel, offerItemModel)
        }, onSuccess = { (infoModel, goodsModel, offerItemModel) ->
            infoPresenter.showInfo(infoModel)
            goodsPresenter.showGoods(goodsModel)
            askPriceContainerPresenter.updateAskPriceView(offerItemModel)
        }, showMsg = true)
        // Starts right after the task is scheduled, without waiting for it, and runs again on
        // every onStartLoading.
        adView.loadAdvert(AdvertId.myCoinAdvertId)
    }
}
