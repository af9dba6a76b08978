/*
 * Builds the coins page: request gathers coin info, a coin summary, goods and an inquiry item into
 * one MyCoinPageData, and onApiSuccess hands each part to its presenter. onInflated must run
 * before onApiSuccess, because it creates the lateinit presenters from the layout, and a lateinit
 * field read before it is assigned throws. onInflated also starts loading the advert banner. Only
 * the summary request may fail quietly; failures from the other requests propagate out of request.
 */
package cn.callalin.android.mars.coach.business.mine.fragment

import android.os.Bundle
import android.view.View
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.main.data.MyCoinPageData
import cn.callalin.android.mars.coach.business.main.http.GetDuibaGoodsApi
import cn.callalin.android.mars.coach.business.main.inquiry.http.InquiryApi
import cn.callalin.android.mars.coach.business.main.mvp.presenter.MyCoinGoodsPresenter
import cn.callalin.android.mars.coach.business.main.mvp.presenter.MyCoinInfoPresenter
import cn.callalin.android.mars.coach.business.main.mvp.view.MyCoinGoodsView
import cn.callalin.android.mars.coach.business.main.mvp.view.MyCoinInfoView
import cn.callalin.android.mars.coach.business.mine.CoinHttpHelper
import cn.callalin.android.mars.coach.business.mine.mvp.presenter.AskPriceContainerPresenter
import cn.callalin.android.mars.coach.business.mine.mvp.view.AskPriceContainerView
import cn.callalin.android.mars.coach.business.my.settings.http.MySettingApi
import cn.callalin.android.mars.coach.business.mine.settings.model.MySettingJifenSummaryModel
import cn.callalin.android.mars.core.kt.AdvertId
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadFragment
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.AdView

class MyCoinFragment : MarsAsyncLoadFragment<MyCoinPageData>() {

    companion object {
        fun newInstance(): MyCoinFragment {
            return MyCoinFragment()
        }
    }

    private lateinit var infoPresenter: MyCoinInfoPresenter
    private lateinit var askPriceContainerPresenter: AskPriceContainerPresenter
    private lateinit var goodsPresenter: MyCoinGoodsPresenter
    private lateinit var adView: AdView

    /**
     * A null result binds nothing. Otherwise each of the three presenters is bound with its part
     * of the page data.
     */
    override fun onApiSuccess(data: MyCoinPageData?) {
        data?.run {
            infoPresenter.bind(data.infoModel)
            goodsPresenter.bind(data.goodsModel)
            askPriceContainerPresenter.bind(data.inquiryItemModel)
        }
    }

    @Throws(ApiException::class, HttpException::class, InternalException::class)
    override fun request(): MyCoinPageData? {
        val infoModel = CoinHttpHelper.getMyCoinInfo()
        var summary: MySettingJifenSummaryModel? = null
        // A failing summary request is logged and skipped, so the page still loads, just without
        // the summary fields on infoModel.
        try {
            summary = MySettingApi().jifenSummary
        } catch (e: Exception) {
            LogUtils.d("e", e)
        }
        val goodsModel = GetDuibaGoodsApi().duibaGoods
        // Copies the summary fields onto infoModel. payInquiryCount is asserted non-null, so a
        // summary that lacks it throws here.
        if (summary != null) {
            infoModel.askPrice = summary.payInquiryCount!!
            infoModel.scoreActivityMessage = summary.scoreActivityMessage
            infoModel.overdueCoin = summary.overdueCoin
            infoModel.overdueDate = summary.overdueDate
        }

        val priceModel = InquiryApi().getInquiryItem(1, 1)
        return MyCoinPageData(infoModel, goodsModel, priceModel)
    }

    /**
     * Creates the presenters from the layout's child views. Each cast requires the layout to use
     * the matching custom view type.
     */
    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)

        infoPresenter = MyCoinInfoPresenter(contentView.findViewById<View>(R.id.coin_info_view) as MyCoinInfoView)
        askPriceContainerPresenter = AskPriceContainerPresenter(contentView.findViewById<View>(R.id.ask_price_view) as AskPriceContainerView)
        goodsPresenter = MyCoinGoodsPresenter(contentView.findViewById<View>(R.id.goods_view) as MyCoinGoodsView)
        adView = contentView.findViewById<View>(R.id.advert_view) as AdView
        loadAd()
    }

    /**
     * Builds ad options for advertCode3 with a 400 ms item scroll duration, makes the banner loop
     * forever and loads ads into adView. Errors, leaving the app and dismissal are ignored.
     */
    private fun loadAd() {
        AdOptions.Builder(AdvertId.advertCode3).also { builder ->
            builder.setAdItemScrollDurationMs(400)
            adView.setForeverLoop(true)
            val adManager = AdManager.getInstance()
            adManager.loadAd(adView, builder.build(), object : AdListener {
                override fun onReceiveError(throwable: Throwable) {}
                override fun onLeaveApp() {}
                override fun onAdDismiss() {}

                // The only place the ad view is made visible, so it appears only after ads have
                // loaded.
                override fun onAdLoaded(list: List<AdItemHandler>) {
                    adView.visibility = View.VISIBLE
                }
            })
        }
    }

    /**
     * Page name reported to statistics.
     */
    override fun getStatName(): String = "我的金币"

    override fun getLayoutId(): Int = R.layout.mars__fragment_my_coin
}
