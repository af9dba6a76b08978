/*
 * Runs the checkout screen for buying an inquiry: it shows the offer, loads the wallet, the best
 * coupon and a server-side order, then pays through the wallet, PAY_TYPE_ALIPAY or PAY_TYPE_WEIXIN
 * channel chosen in the radio group. The inquiry comes in through the arguments written by
 * newInstance. onStartLoading fills rechargeModel and coupon, and the coupon screen's result calls
 * loadOrder to rebuild the order. doPay reads rechargeModel and payType. Outcomes from the
 * external channels come back as local broadcasts to payReceiver, and a free order goes through
 * payForFree. Both success paths end in finishPaySuccess, which closes the host activity.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.pay

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Paint
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.app.AlertDialog
import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.main.inquiry.discount.CouponApi
import cn.callalin.android.mars.coach.business.main.inquiry.discount.CouponModel
import cn.callalin.android.mars.coach.business.main.inquiry.discount.activity.ChooseCouponActivity
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.InquiryInfo
import cn.callalin.android.mars.coach.business.main.redpacket.mvp.model.RechargeAmountModel
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.MarsPreferences
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.core.kt.runWithErrorCallbackFragment
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment
import cn.callalin.android.wallet.activity.CreateAccountActivity
import cn.callalin.android.wallet.activity.PaymentChannelActivity
import cn.callalin.android.wallet.model.WalletInfo
import kotlinx.android.synthetic.main.mars_student__fragment_offer_pay_v2.*
import payment.PayUtils
import cn.callalin.android.core.utils.CollectionUtils
import util.ScreenUtil
import cn.callalin.android.core.utils.ToastUtils
import views.ViewBackgroundUtils
import ui.ViewClickBinder
import walletapi.WalletApi

class PayFragment : MarsNoneLoadFragment() {

    /**
     * Holds one of the PAY_TYPE_* constants. It starts as PAY_TYPE_WALLET and is changed only by
     * the radio group listener.
     */
    private var payType: Int = 0
    /**
     * Stays null until an order request succeeds. doPay treats null as "order not loaded yet".
     */
    private var rechargeModel: RechargeAmountModel? = null
    private var coupon: CouponModel? = null
    /**
     * This must be set by readArguments before initViews reads it. If the fragment is not built
     * through newInstance, it stays uninitialized and the first read throws.
     */
    private lateinit var inquiryInfo: InquiryInfo

    /**
     * Only success changes state. Failure, cancel and network error just show a toast, and only
     * failure and network error log an event, so the screen stays open for another try.
     */
    private val payReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent == null)
                return

            val action = intent.action
            if ("cn.callalin.android.pay.ACTION_PAY_SUCCESS" == action) {
                finishPaySuccess()
            } else if ("cn.callalin.android.pay.ACTION_PAY_FAILURE" == action) {
                MarsUtils.onEvent("支付失败-购买询价")
                ToastUtils.showToast("支付失败")
            } else if ("cn.callalin.android.pay.ACTION_PAY_CANCELED" == action) {
                ToastUtils.showToast("支付取消")
            } else if ("cn.callalin.android.pay.ACTION_NETWORK_ERROR" == action) {
                MarsUtils.onEvent("支付失败-购买询价")
                ToastUtils.showToast("支付失败")
            }
        }
    }


    override fun getContentLayout(): Int = R.layout.mars_student__fragment_offer_pay_v2

    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(contentView, savedInstanceState)
        readArguments()
        initViews()
    }

    /**
     * The receiver is registered for the whole fragment lifetime, not just while the view is
     * shown, so results still arrive while the payment channel's own screen is on top.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CallalinConfig.getLocalBroadcastManager().registerReceiver(payReceiver, IntentFilter().apply {
            addAction("cn.callalin.android.pay.ACTION_PAY_SUCCESS")
            addAction("cn.callalin.android.pay.ACTION_PAY_FAILURE")
            addAction("cn.callalin.android.pay.ACTION_PAY_CANCELED")
            addAction("cn.callalin.android.pay.ACTION_NETWORK_ERROR")
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        CallalinConfig.getLocalBroadcastManager().unregisterReceiver(payReceiver)
    }

    private fun readArguments() {
        arguments?.let {
            inquiryInfo = it.getSerializable("__select_offer_item_info__") as InquiryInfo
        }
    }

    /**
     * Every option switch is saved through setLastPayType. updatePayTypeSelection later reads it
     * back to preselect PAY_TYPE_WEIXIN (value 2) when the wallet can't cover the price.
     */
    private fun initViews() {
        originPrice.paintFlags = originPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        MarsImageUtils.loadPlaceholderImage(avatar, inquiryInfo.avatar)
        name.text = inquiryInfo.userCallName
        price.text = "￥${inquiryInfo.price}"
        originPrice.text = "￥${inquiryInfo.originalPrice}"
        ViewClickBinder.onClick(discountTicket) {
            ChooseCouponActivity.startForResult(this, REQUEST_CODE_COUPON, inquiryInfo.price, coupon)
        }
        payTypeLayout.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.wallet -> {
                    payType = PAY_TYPE_WALLET
                    MarsUtils.onEvent("购买询价页-我的钱包-点击")
                }
                R.id.alipay -> {
                    payType = PAY_TYPE_ALIPAY
                    MarsUtils.onEvent("购买询价页-支付宝-点击")
                }
                R.id.weixin -> {
                    payType = PAY_TYPE_WEIXIN
                    MarsUtils.onEvent("购买询价页-微信支付-点击")
                }
            }
            MarsPreferences.setLastPayType(payType)
        }
        ViewClickBinder.onClick(pay) { doPay() }
    }

    override fun onStartLoading() {
        // The background block returns walletInfo to the success callback, while coupon and
        // rechargeModel are passed through fields. A failure in the coupon or order request goes
        // to the error callback, but a wallet failure does not. The order is created with the best
        // coupon's code, or with null when the list is empty.
        runWithErrorCallbackFragment(this, {
            var walletInfo: WalletInfo? = null
            // Wallet info is optional; a failed request leaves it null
            try {
                walletInfo = WalletApi().fetchWalletInfo()
            } catch (e: Exception) {
            }
            val couponList = CouponApi().getBestCouponForPay(inquiryInfo.price)
            if (CollectionUtils.isNotEmpty(couponList)) {
                coupon = couponList[0]
            }
            rechargeModel = PayApi().createOrder(inquiryInfo.baomingId, coupon?.couponCode)
            walletInfo
        }, {
            // A null wallet greys out the wallet option and skips saving, so
            // PayUtils.getWalletInfo keeps whatever was cached earlier.
            if (it == null) {
                ViewBackgroundUtils.setAvailable(wallet, false)
            } else {
                showWalletBalanceText(it.account)
                PayUtils.saveWalletInfo(it)
            }
            rechargeModel?.let { model ->
                updatePayTypeSelection(it, model)
            }
            coupon?.let {
                discountTicket.setFunctionViewText(it.name)
            }
        }, { _, errorMessage ->
            ToastUtils.showToast(errorMessage)
        }, true, false, "正在获取订单...")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_COUPON && data != null) {
            coupon = data.getSerializableExtra("extra|coupon") as CouponModel?
            coupon?.let {
                // "-100" marks the choice of not using any coupon
                if (it.couponCode == "-100") {
                    // loadOrder only starts an asynchronous request, so clearing coupon right
                    // after it doesn't affect the code passed in.
                    loadOrder(null)
                    coupon = null
                    discountTicket.setFunctionViewText("不使用优惠券")
                } else {
                    discountTicket.setFunctionViewText(it.name)
                    loadOrder(it.couponCode)
                }
            }
        }
    }

    /**
     * This only refreshes the balance text and the cached WalletInfo. It doesn't call
     * updatePayTypeSelection, so the wallet option's enabled state and the checked channel stay as
     * they were.
     */
    fun refreshWallet() {
        loadWalletInfo()
    }

    private fun loadWalletInfo() {
        runInBackgroundFragment(this, { WalletApi().fetchWalletInfo() }, {
            it?.let {
                showWalletBalanceText(it.account)
                PayUtils.saveWalletInfo(it)
            }
        }, true, false, "正在为您更新钱包信息...")
    }


    /**
     * This rebuilds the order after a coupon change. It uses the WalletInfo cached by PayUtils
     * instead of fetching it again, so the wallet check compares the new payPrice with the last
     * saved balance.
     */
    private fun loadOrder(couponCode: String?) {
        runWithErrorCallbackFragment(this, {
            rechargeModel = PayApi().createOrder(inquiryInfo.baomingId, couponCode)
        }, {
            rechargeModel?.let {
                updatePayTypeSelection(PayUtils.getWalletInfo(), it)
            }
        }, { _, errorMessage ->
            ToastUtils.showToast(errorMessage)
        }, true, false, "正在获取订单...")
    }

    private fun showWalletBalanceText(balance: Float) {
        // The balance is formatted with two decimals, so 12.5 shows as 12.50.
        wallet.text = String.format("我的钱包（剩余￥%.2f）", balance)
    }

    private fun getPayDesc(): String = "购买询价"

    private fun getPaySource(): String = "询价购买收支"

    /**
     * A missing order triggers a full reload instead of a payment, so the user has to tap again
     * once it arrives.
     */
    private fun doPay() {
        if (rechargeModel == null) {
            onStartLoading()
            return
        }

        // An exact payPrice of 0 (for example, a coupon covering the whole price) skips every
        // channel and redeems the order on the server.
        if (rechargeModel!!.payPrice == 0f) {
            payForFree(rechargeModel!!)
            return
        }

        when (payType) {
            PAY_TYPE_WALLET -> {
                val walletInfo = PayUtils.getWalletInfo()
                // This setup check applies only when wallet info is cached. With no cached info,
                // the wallet payment is started directly.
                if (walletInfo != null && (!walletInfo.hasAccount || !walletInfo.hasPassword || !walletInfo.hasPhone)) {
                    showDialog()
                    return
                }
                PayUtils.payByWallet(activity,
                        rechargeModel!!.accountName,
                        getPayDesc(),
                        getPaySource(),
                        rechargeModel!!.payPrice,
                        rechargeModel!!.accountSource,
                        rechargeModel!!.accountSubSource)
            }
            PAY_TYPE_ALIPAY -> {
                PayUtils.payByAlipay(activity,
                        rechargeModel!!.accountName,
                        getPayDesc(),
                        getPaySource(),
                        rechargeModel!!.payPrice,
                        rechargeModel!!.accountSource,
                        rechargeModel!!.accountSubSource)
                MarsUtils.onEvent("立即支付-购买询价-支付宝")
            }
            PAY_TYPE_WEIXIN -> {
                // The Weixin channel is refused up front when its app package is not installed.
                if (!ScreenUtil.isAppInstalled("com.tencent.mm")) {
                    ToastUtils.showToast("请安装微信")
                    return
                }
                PayUtils.payByWeixin(activity,
                        PaymentChannelActivity.PaymentChannel.WEIXINPAY,
                        rechargeModel!!.accountName,
                        getPayDesc(),
                        getPaySource(),
                        rechargeModel!!.payPrice,
                        rechargeModel!!.accountSource,
                        rechargeModel!!.accountSubSource)
                MarsUtils.onEvent("立即支付-购买询价-微信")
            }
        }
    }

    /**
     * The order is redeemed by its accountSubSource. A true result finishes as a success, and
     * false ends silently with no toast. A null result fails on the non-null assertion.
     */
    private fun payForFree(rechargeAmountModel: RechargeAmountModel) {
        runWithErrorCallbackFragment(this,
                { PayApi().exchangeOrder(rechargeAmountModel.accountSubSource) },
                {
                    if (it!!) {
                        finishPaySuccess()
                    }
                }, { _, s -> ToastUtils.showToast(s) }, true, false, "正在支付...")
    }

    /**
     * Without a context (fragment detached), nothing happens at all. The broadcast action sent
     * here is not one of the four payReceiver listens for, so it doesn't loop back into this
     * fragment.
     */
    private fun finishPaySuccess() {
        val context = context
        if (context != null) {
            ToastUtils.showToast("支付成功")
            val intent = Intent("com.zenranix.jiakao.android.kehuo.ACTION_PAY_SUCCESS")
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            // The else branch only satisfies the when expression. payType is always one of the
            // three constants.
            MarsUtils.onEvent(when (payType) {
                PAY_TYPE_WALLET -> "现金购买页-钱包支付-成功"
                PAY_TYPE_ALIPAY -> "现金购买页-支付宝支付-成功"
                PAY_TYPE_WEIXIN -> "现金购买页-微信支付-成功"
                else -> ""
            })
            activity?.finish()
        }
    }

    private fun showDialog() {
        // The non-null assertion throws if the fragment is detached when the dialog is requested.
        AlertDialog.Builder(context!!)
                .setMessage("完成安全设置后才能进行该操作")
                .setPositiveButton(R.string.ok) { _, _ ->
                    CreateAccountActivity.start(CallalinConfig.getCurrentActivity(), 3)
                }
                .setNegativeButton(R.string.cancel) { _, _ -> }
                .create()
                .show()
    }


    /**
     * A zero or negative privilegePrice clears the discount line. A privilegePrice of 5.0 shows as
     * the prefix followed by 5.0, since Float concatenation keeps one decimal.
     */
    private fun showPriceInfo(rechargeAmountModel: RechargeAmountModel) {
        if (rechargeAmountModel.privilegePrice > 0) {
            discountPrice.text = "已优惠￥" + rechargeAmountModel.privilegePrice
        } else {
            discountPrice.text = ""
        }
        realPrice.text = "￥" + rechargeAmountModel.payPrice
    }

    /**
     * The wallet is selectable only when its balance is at least the payable price, and a balance
     * equal to the price qualifies. The price labels are refreshed on every call.
     */
    private fun updatePayTypeSelection(walletInfo: WalletInfo?, rechargeAmountModel: RechargeAmountModel) {
        if (walletInfo != null && walletInfo.account >= rechargeAmountModel.payPrice) {
            ViewBackgroundUtils.setAvailable(wallet, true)
            payTypeLayout.check(R.id.wallet)
        } else {
            ViewBackgroundUtils.setAvailable(wallet, false)
            if (MarsPreferences.getLastPayType() == 2) {
                payTypeLayout.check(R.id.weixin)
            } else {
                payTypeLayout.check(R.id.alipay)
            }
        }
        showPriceInfo(rechargeAmountModel)
    }

    companion object {

        /**
         * These values are also what setLastPayType stores, which is why the literal 2 in
         * updatePayTypeSelection matches PAY_TYPE_WEIXIN.
         */
        const val PAY_TYPE_WALLET = 0
        const val PAY_TYPE_ALIPAY = 1
        const val PAY_TYPE_WEIXIN = 2

        /**
         * Only results carrying this request code are treated as a coupon choice in
         * onActivityResult.
         */
        const val REQUEST_CODE_COUPON = 888

        fun newInstance(inquiryInfo: InquiryInfo): PayFragment =
                PayFragment().apply {
                    arguments = Bundle().apply {
                        // The key must match the one read in readArguments, or inquiryInfo is
                        // never set.
                        putSerializable("__select_offer_item_info__", inquiryInfo)
                    }
                }
    }
}
