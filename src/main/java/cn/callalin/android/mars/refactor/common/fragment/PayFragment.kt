/*
 * Shows a payment page for a recharge amount and lets the user pay it from wallet balance or by
 * Alipay. The factory methods put the models and pay type into the arguments, and onInflated reads
 * them, binds the views, then either hides the wallet row (isJiaxiaoUser) or fetches the wallet
 * balance in the background to decide whether the wallet can be chosen. Row clicks flip useWallet
 * and the two check images. The pay click sends the amount to WalletManager's wallet or Alipay
 * payment, with a description picked by payType.
 */
package cn.callalin.android.mars.refactor.common.fragment

import android.app.Activity
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment
import cn.callalin.android.mars.refactor.business.offer.mvp.model.PayInfoBuyCoinModel
import cn.callalin.android.mars.refactor.business.offer.mvp.presenter.PayInfoBuyCoinPresenter
import cn.callalin.android.mars.refactor.business.offer.mvp.view.PayInfoBuyCoinView
import cn.callalin.android.mars.refactor.business.redpacket.mvp.model.RechargeAmountModel
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.runInBackground
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.wallet.WalletManager
import cn.callalin.android.wallet.activity.CreateAccountActivity
import walletapi.WalletApi
import org.jetbrains.anko.matchParent

/**
 * Acts as the single click listener for the wallet, ali_pay and pay views registered in bindViews.
 */
class PayFragment : MarsAsyncLoadFragment(), View.OnClickListener {

    /**
     * Assigned in bindViews, so reading them before onInflated throws.
     */
    private lateinit var myWallet: TextView
    private lateinit var walletCheckImg: ImageView
    private lateinit var aliPayCheckImg: ImageView
    private lateinit var walletLayout: View

    /**
     * Read from arguments in readArguments; later methods dereference rechargeModel with !!.
     */
    private var rechargeModel: RechargeAmountModel? = null
    private var buyCoinModel: PayInfoBuyCoinModel? = null

    /**
     * Starts true; it is cleared by an Alipay click, by a balance below the amount, or by the
     * isJiaxiaoUser branch.
     */
    private var useWallet = true

    /**
     * Chooses the payment description in getPayDesc and whether pay() logs an analytics event.
     */
    private var payType = TYPE_RED_PACKET

    /**
     * Set to false when the user goes to wallet setup from showDialog.
     */
    private var walletEnabled = true //是否设置钱包

    companion object {

        val TYPE_RED_PACKET = 0
        var TYPE_BUY_COIN = 1
            private set

        /**
         * Bundle keys shared by the factory methods and readArguments.
         */
        private var extraAmountKey = "__extra_amount__"
        private var extraProductInfoKey = "__extra_product_info__"
        private var extraPayTypeKey = "__extra_pay_type__"

        /**
         * Stores no pay type or product info, so payType falls back to TYPE_RED_PACKET and no
         * product view is added.
         */
        fun newInstance(model: RechargeAmountModel): PayFragment {
            val bundle = Bundle()
            bundle.putSerializable(extraAmountKey, model)
            val fragment = PayFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * The extra buyCoinModel makes bindViews render the product block above the payment
         * choices.
         */
        fun newInstanceWithCoin(model: RechargeAmountModel, payType: Int, buyCoinModel: PayInfoBuyCoinModel): PayFragment {
            val bundle = Bundle()
            bundle.putSerializable(extraAmountKey, model)
            bundle.putInt(extraPayTypeKey, payType)
            bundle.putSerializable(extraProductInfoKey, buyCoinModel)
            val fragment = PayFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_pay
    }

    /**
     * 判断钱包是否设置
     */
    fun isWalletEnabled(): Boolean {
        return walletEnabled
    }

    /**
     * 设置钱包是否设置
     */
    fun setWalletEnabled(walletEnabled: Boolean) {
        this.walletEnabled = walletEnabled
    }

    /**
     * Left empty because loading starts from onInflated instead.
     */
    override fun onStartLoading() {

    }

    private fun loadWalletInfo() {
        // The first lambda runs the fetch off the main thread; the second gets its result and
        // updates the views.
        runInBackground(this,
                { WalletApi().fetchWalletInfo() },
                { result ->
                    if (result != null) {
                        // For example, account 12.5 shows as "我的钱包（剩余￥12.50）".
                        myWallet.text = "我的钱包（剩余￥%.2f）".format(result.account)
                        // With balance 8.00 and amount 10.00 the wallet row is disabled and Alipay
                        // selected. Otherwise the row is re-enabled, which matters when
                        // reloadWalletInfo runs after a top-up.
                        if (result.account < rechargeModel!!.amount) {
                            disableWalletView(myWallet)
                        } else {
                            useWallet = true
                            myWallet.isEnabled = true
                            walletLayout.isEnabled = true
                            selectWallet()
                        }
                        // Caches the info so pay() can check the account, password and phone flags
                        // without another fetch.
                        WalletManager.saveWalletInfo(result)
                    }
                },
                true,
                false,
                "正在为您更新钱包信息...")
    }

    override fun onInflated(contentView: View, bundle: Bundle?) {
        // Must run before bindViews, which reads rechargeModel.amount and buyCoinModel.
        readArguments()
        bindViews(contentView)
        var userManager = MarsUserManager.getInstance()
        // This branch hides the wallet row and forces Alipay without fetching wallet info.
        if (userManager.isJiaxiaoUser) {
            var walletInfo = contentView.findViewById<View>(R.id.wallet)
            walletInfo.visibility = View.GONE
            useWallet = false
            selectAliPay()
        } else {
            // Until the fetch returns, both check images stay disabled while useWallet is still
            // true.
            loadWalletInfo()
        }
    }

    private fun bindViews(finder: View) {
        val balance = finder.findViewById<TextView>(R.id.balance)
        balance.text = "￥%.2f".format(rechargeModel!!.amount)

        myWallet = finder.findViewById<TextView>(R.id.my_wallet)
        walletCheckImg = finder.findViewById<ImageView>(R.id.wallet_check)
        aliPayCheckImg = finder.findViewById<ImageView>(R.id.ali_pay_check)
        // A check image's enabled state marks the selected method, so neither is marked at first.
        walletCheckImg.isEnabled = false
        aliPayCheckImg.isEnabled = false

        walletLayout = finder.findViewById<View>(R.id.wallet)
        walletLayout.setOnClickListener(this)
        finder.findViewById<View>(R.id.ali_pay).setOnClickListener(this)
        finder.findViewById<View>(R.id.pay).setOnClickListener(this)

        // The product view is added only when a buyCoinModel came in the arguments, with a height
        // of 95dp.
        if (buyCoinModel != null) {
            val coinInfoView = PayInfoBuyCoinView.getInstance(context!!)
            val presenter = PayInfoBuyCoinPresenter(coinInfoView)
            presenter.renderPayInfo(buyCoinModel!!)
            finder.findViewById<FrameLayout>(R.id.product_container)
                    .addView(coinInfoView, FrameLayout.LayoutParams(matchParent, DisplayUtils.dip2px(95f)))
        }
    }

    private fun readArguments() {
        val arguments = this.arguments
        if (arguments != null) {
            this.rechargeModel = arguments.getSerializable(extraAmountKey) as RechargeAmountModel
            this.buyCoinModel = arguments.getSerializable(extraProductInfoKey) as PayInfoBuyCoinModel?
            this.payType = arguments.getInt(extraPayTypeKey, TYPE_RED_PACKET)
        }
        // Shows a toast and finishes the host activity when no amount model was supplied.
        if (rechargeModel == null) {
            ToastUtils.showToast("获取信息失败，请重试。")
            this.activity?.finish()
        }
    }

    /**
     * selectWallet and selectAliPay always leave exactly one check image enabled.
     */
    private fun selectWallet() {
        walletCheckImg.isEnabled = true
        aliPayCheckImg.isEnabled = false
    }

    private fun selectAliPay() {
        walletCheckImg.isEnabled = false
        aliPayCheckImg.isEnabled = true
    }

    /**
     * The parameter shadows the myWallet field; both refer to the same view when called from
     * loadWalletInfo.
     */
    private fun disableWalletView(myWallet: TextView) {
        useWallet = false
        myWallet.isEnabled = false
        walletLayout.isEnabled = false
        selectAliPay()
    }

    override fun onClick(v: View) {
        // The wallet and ali_pay branches only change the selection; the pay branch starts the
        // payment.
        when (v.id) {
            R.id.wallet -> {
                useWallet = true
                selectWallet()
            }
            R.id.ali_pay -> {
                useWallet = false
                selectAliPay()
            }
            R.id.pay -> {
                pay()
            }
            else -> {
            }
        }
    }

    private fun showDialog() {
        // The positive button clears walletEnabled and opens CreateAccountActivity from the
        // current activity; the negative button only closes the dialog.
        AlertDialog.Builder(context!!)
                .setMessage("完成安全设置后才能进行该操作")
                .setPositiveButton(R.string.wallet__go_to_set) { dialog, which ->
                    setWalletEnabled(false)
                    CreateAccountActivity.launch(CallalinConfig.getCurrentActivity(), 3)
                }
                .setNegativeButton(R.string.wallet__set_later) { dialog, which -> }
                .create()
                .show()
    }

    private fun pay() {
        // With the wallet chosen, cached info missing any of account, password or phone shows the
        // setup dialog. When there is no cached info at all, the wallet payment still goes ahead.
        if (useWallet) {
            var walletInfo = WalletManager.getWalletInfo() //检查是否设置过钱包
            if (walletInfo != null) {
                if (!walletInfo.getHasAccount() || !walletInfo.getHasPassword() || !walletInfo.getHasPhone()) {
                    showDialog() //提示设置钱包弹框
                } else {
                    WalletManager.payByWallet(getActivity() as Activity, rechargeModel!!.accountName, getPayDesc(), "", rechargeModel!!.amount, rechargeModel!!.source, rechargeModel!!.subSource)
                    // Events are logged only for TYPE_BUY_COIN, and the event name tells wallet
                    // from Alipay.
                    if (payType == TYPE_BUY_COIN) {
                        MarsUtils.onEvent("立即支付-购买询价-钱包余额")
                    }
                }
            } else {
                WalletManager.payByWallet(getActivity() as Activity, rechargeModel!!.accountName, getPayDesc(), "", rechargeModel!!.amount, rechargeModel!!.source, rechargeModel!!.subSource)
                if (payType == TYPE_BUY_COIN) {
                    MarsUtils.onEvent("立即支付-购买询价-钱包余额")
                }
            }
        } else {
            // Sends the same account name, description, amount and source fields as the wallet
            // path.
            WalletManager.payByAliPay(getActivity() as Activity, rechargeModel!!.accountName, getPayDesc(), "", rechargeModel!!.amount, rechargeModel!!.source, rechargeModel!!.subSource)
            if (payType == TYPE_BUY_COIN) {
                MarsUtils.onEvent("立即支付-购买询价-支付宝")
            }
        }
    }

    private fun getPayDesc(): String {
        // TYPE_RED_PACKET and TYPE_BUY_COIN each have a description, and any other value gives an
        // empty string.
        if (payType == TYPE_RED_PACKET) {
            return "活动红包支出"
        } else if (payType == TYPE_BUY_COIN) {
            return "购买询价"
        } else {
            return ""
        }
    }

    /**
     * Runs the background fetch again, which redoes the balance check and the wallet selection.
     */
    fun reloadWalletInfo() {
        loadWalletInfo()
    }
}
