/*
 * Loads and shows the user's coin page. request builds a MyCoinPageData from the coin info, an
 * optional coin summary and an inquiry preview. onDataLoaded hands the page data's two parts to
 * the presenters created in onInflated. onInflated also finds the ad view and starts an ad load,
 * and the ad view becomes visible only when ads arrive. The presenters and adView are lateinit, so
 * onInflated must run before data is bound or ads are loaded.
 */
package cn.callalin.android.mars.coach.business.my.fragment

import android.os.Bundle
import android.view.View
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.main.inquiry.http.InquiryApi
import cn.callalin.android.mars.coach.business.main.mvp.presenter.MyCoinInfoPresenter
import cn.callalin.android.mars.coach.business.main.mvp.view.MyCoinInfoView
import cn.callalin.android.mars.coach.business.my.CoinHttpHelper
import cn.callalin.android.mars.coach.business.my.http.data.MyCoinPageData
import cn.callalin.android.mars.coach.business.my.mvp.presenter.AskPriceContainerPresenter
import cn.callalin.android.mars.coach.business.my.mvp.view.AskPriceContainerView
import cn.callalin.android.mars.coach.business.my.settings.http.MySettingApi
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadFragment
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.AdView

class MyCoinFragment : MarsAsyncLoadFragment<MyCoinPageData>() {

    private lateinit var infoPresenter: MyCoinInfoPresenter
    private lateinit var askPriceContainerPresenter: AskPriceContainerPresenter
    private lateinit var adView: AdView

    companion object {

        fun newInstance(): MyCoinFragment {
            return MyCoinFragment()
        }
    }

    override fun getContentLayout(): Int {
        return R.layout.mars_coach__fragment_my_coin
    }

    /**
     * Only the summary call is guarded: if it throws, the error is logged and the coin info keeps
     * just what getCoinInfo filled in. An exception from getCoinInfo or getBaomingPreview leaves
     * this method.
     */
    override fun request(): MyCoinPageData? {
        val infoModel = CoinHttpHelper.getCoinInfo()
        val summary = try {
            MySettingApi().jifenSummary
        } catch (e: Exception) {
            Logger.error("e", e)
            null
        }
        // Summary values overwrite the ask price, activity message and overdue coin fields.
        // payInquiryCount must be non-null here, or the non-null assertion throws.
        if (summary != null) {
            infoModel.askPrice = summary.payInquiryCount!!
            infoModel.scoreActivityMessage = summary.scoreActivityMessage
            infoModel.overdueCoin = summary.overdueCoin
            infoModel.overdueDate = summary.overdueDate
        }

        val inquiryItemModel = InquiryApi().getBaomingPreview(1, 1)
        return MyCoinPageData(infoModel, inquiryItemModel)
    }

    /**
     * A null result binds nothing, so the views stay as inflated.
     */
    override fun onDataLoaded(data: MyCoinPageData?) {
        data?.let {
            infoPresenter.bind(it.infoModel)
            askPriceContainerPresenter.bind(it.inquiryItemModel)
        }
    }


    /**
     * Returns this screen's name, which reads "My coins".
     */
    override fun getStatName(): String = "我的金币"

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)

        infoPresenter = MyCoinInfoPresenter(contentView.findViewById<View>(R.id.mars_coach__tv_my_coin) as MyCoinInfoView)
        askPriceContainerPresenter = AskPriceContainerPresenter(contentView.findViewById<View>(R.id.mars_coach__ll_ask_price_container) as AskPriceContainerView)
        // adView has to be assigned before loadAd, which reads it.
        adView = contentView.findViewById<View>(R.id.adView) as AdView
        loadAd()
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    private fun loadAd() {
        // Sets a 400 ms item scroll duration on the options, turns on forever looping for the ad
        // view, then passes the view and the built options to AdManager.
        AdOptions.Builder(246).apply {
            setAdItemScrollDurationMs(400)
            adView.setForeverLoop(true)
            AdManager.getInstance().loadAd(adView, build(), object : AdListener {
                override fun onReceiveError(throwable: Throwable) {

                }

                override fun onAdDismiss() {

                }

                // This is the only place the ad view is made visible. Error, dismiss and leave-app
                // callbacks change nothing, so the view keeps the visibility the layout gave it.
                override fun onAdLoaded(list: List<AdItemHandler>) {
                    adView.visibility = View.VISIBLE
                }

                override fun onLeaveApp() {

                }
            })
        }
    }

}
