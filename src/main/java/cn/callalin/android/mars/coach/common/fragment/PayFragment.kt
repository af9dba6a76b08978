/*
 * Shows a payment screen for the amount passed in the arguments and lets the user pay from the
 * wallet balance or through Alipay, both via WalletManager. A caller builds it with newInstance or
 * newInstanceWithPayType. onInflated then parses the arguments, binds the views and adds the
 * optional product card. Next it either hides the wallet row and selects Alipay, or loads the
 * wallet balance in the background to decide whether the wallet can be chosen. walletSelected is
 * the shared state that onClick, the balance callback and disableWallet write and that pay()
 * reads. payType picks the description, the trade type and the analytics event sent with each
 * payment.
 */
package cn.callalin.android.mars.coach.common.fragment

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.DimenUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.main.offer.mvp.model.PayInfoBuyCoinModel
import cn.callalin.android.mars.coach.business.main.offer.mvp.presenter.PayInfoBuyCoinPresenter
import cn.callalin.android.mars.coach.business.main.offer.mvp.view.PayInfoBuyCoinView
import cn.callalin.android.mars.coach.business.main.redpacket.mvp.model.RechargeAmountModel
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.runInBackgroundFragment as requestWithLoading
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadFragment
import cn.callalin.android.wallet.WalletManager
import cn.callalin.android.wallet.activity.CreateAccountActivity
import cn.callalin.android.wallet.model.WalletInfo
import org.jetbrains.anko.matchParent
import walletapi.WalletApi

class PayFragment : MarsAsyncLoadFragment<Any>(), View.OnClickListener {

    /**
     * pay() reads this one flag to pick wallet or Alipay, so every path that changes the
     * highlighted check image also sets it.
     */
    private var walletSelected = true
    private lateinit var myWallet: TextView
    private lateinit var walletCheckImg: ImageView
    private lateinit var aliPayCheckImg: ImageView
    private lateinit var walletLayout: View
    /**
     * showDialog sets this to false before opening account setup; the accessors below expose it to
     * code outside the fragment.
     */
    private var payEnabled: Boolean = true
    private var rechargeModel: RechargeAmountModel? = null
    private var buyCoinModel: PayInfoBuyCoinModel? = null
    /**
     * Unless the arguments say otherwise this stays PAY_TYPE_RED_PACKET, which selects the
     * red-packet description and trade type.
     */
    private var payType: Int = 0

    override fun onDataLoaded(result: Any?) {
        onWalletInfoLoaded(result as WalletInfo?)
    }

    override fun request(): Any? {
        return requestWalletInfo()
    }

    fun getPayEnabled(): Boolean {
        return payEnabled
    }

    fun setPayEnabled(value: Boolean) {
        this.payEnabled = value
    }

    override fun onStartLoading() {
        // do nothing
    }

    fun onWalletInfoLoaded(walletInfo: WalletInfo?) {
        // do nothing
    }

    fun requestWalletInfo(): WalletInfo? {
        return null
    }

    private fun loadWalletInfo() {
        // Fetches wallet info with a loading message; the callback runs only for a non-null result
        // and sets the label, the wallet's enabled state and the selection from the balance.
        requestWithLoading<WalletInfo>(
                { WalletApi().getWalletInfo() },
                {
                    if (it != null) {
                        // The balance is formatted with two decimals, so an account of 12.5 is
                        // shown as 12.50.
                        myWallet.text = String.format("我的钱包（剩余￥%.2f）", it.account)
                        // Wallet is usable only when the balance covers the amount, e.g. balance
                        // 5.00 against amount 10.00 disables it and falls back to Alipay, while
                        // 10.00 against 10.00 keeps it.
                        if (it.account < rechargeModel!!.amount) {
                            disableWallet(myWallet)
                        } else {
                            walletSelected = true
                            myWallet.isEnabled = true
                            walletLayout.isEnabled = true
                            selectWallet()
                        }
                        // Caches the info so pay() can check the account, password and phone flags
                        // without another request.
                        WalletManager.setWalletInfo(it)
                    }
                },
                true,
                false,
                "正在为您更新钱包信息...")
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        // Must run before initViews, which dereferences rechargeModel to show the amount.
        parseArguments()
        initViews(contentView)
        val manager = MarsUserManager.getInstance()
        // With the wallet hidden, no wallet request is made and Alipay is forced as the only
        // choice.
        if (manager.isWalletHidden()) {
            contentView.findViewById<View>(R.id.wallet).visibility = View.GONE
            walletSelected = false
            selectAliPay()
        } else {
            loadWalletInfo()
        }
    }

    private fun initViews(contentView: View) {
        contentView.findViewById<TextView>(R.id.balance).text = String.format("￥%.2f", rechargeModel!!.amount)
        myWallet = contentView.findViewById(R.id.my_wallet)
        walletCheckImg = contentView.findViewById(R.id.wallet_check)
        aliPayCheckImg = contentView.findViewById(R.id.ali_pay_check)
        // The check images use their enabled state as the "checked" marker, so both start
        // unchecked until a selection is applied.
        walletCheckImg.isEnabled = false
        aliPayCheckImg.isEnabled = false
        walletLayout = contentView.findViewById(R.id.wallet)
        walletLayout.setOnClickListener(this)
        contentView.findViewById<View>(R.id.ali_pay).setOnClickListener(this)
        contentView.findViewById<View>(R.id.pay).setOnClickListener(this)
        // init product
        if (buyCoinModel != null) {
            val productContainer = contentView.findViewById<FrameLayout>(R.id.product_container)
            val productView = PayInfoBuyCoinView.inflateFromContext(context!!)
            PayInfoBuyCoinPresenter(productView).bind(buyCoinModel!!)
            // The card fills the container's width at a fixed 95dp height converted to pixels.
            productContainer.addView(productView, FrameLayout.LayoutParams(matchParent, DimenUtils.dip2px(95F)))
        }
    }

    private fun parseArguments() {
        arguments?.let {
            this.rechargeModel = it.getSerializable(EXTRA_AMOUNT) as RechargeAmountModel
            this.buyCoinModel = it.getSerializable(EXTRA_PRODUCT_INFO) as PayInfoBuyCoinModel?
            this.payType = it.getInt(EXTRA_PAY_TYPE, PAY_TYPE_RED_PACKET)
        }
        if (rechargeModel == null) {
            ToastUtils.showToast("获取信息失败，请重试。")
            activity?.finish()
        }
    }

    private fun selectWallet() {
        walletCheckImg.isEnabled = true
        aliPayCheckImg.isEnabled = false
    }

    private fun selectAliPay() {
        walletCheckImg.isEnabled = false
        aliPayCheckImg.isEnabled = true
    }

    /**
     * Disabling the row also stops it from receiving clicks, so the user cannot switch back to the
     * wallet until a reload finds enough balance.
     */
    private fun disableWallet(myWallet: TextView) {
        walletSelected = false
        myWallet.isEnabled = false
        walletLayout.isEnabled = false
        selectAliPay()
    }

    /**
     * Row clicks and the pay button share this one listener, keyed by view id.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.wallet -> {
                walletSelected = true
                selectWallet()
            }
            R.id.ali_pay -> {
                walletSelected = false
                selectAliPay()
            }
            R.id.pay -> pay()
        }
    }

    private fun showDialog() {
        val builder = AlertDialog.Builder(context!!)
        builder.setMessage("完成安全设置后才能进行该操作")
        builder.setPositiveButton(R.string.wallet__go_to_set) { dialog, which ->
            setPayEnabled(false)
            // Opens account setup from the current activity with the value 3; payment is not
            // attempted here.
            CreateAccountActivity.launch(CallalinConfig.getCurrentActivity(), 3)
        }
        builder.setNegativeButton(R.string.wallet__set_later) { dialog, which -> }
        builder.create().show()
    }

    private fun pay() {
        if (walletSelected) {
            val walletInfo = WalletManager.getWalletInfo()
            // Missing account, password or phone sends the user to setup instead of paying; if no
            // wallet info is cached, the wallet payment goes ahead directly.
            if (walletInfo != null && (!walletInfo.hasAccount || !walletInfo.hasPassword || !walletInfo.hasPhone)) {
                showDialog()
            } else {
                WalletManager.payByWallet(
                        activity,
                        rechargeModel!!.accountName,
                        getPayDesc(),
                        getTradeType(),
                        rechargeModel!!.amount,
                        rechargeModel!!.accountSource,
                        rechargeModel!!.accountSubSource)
                // The analytics event is sent only for inquiry purchases; red-packet payments send
                // none.
                if (payType == PAY_TYPE_INQUIRY) {
                    MarsUtils.onEvent("立即支付-购买询价-钱包余额")
                }
            }
        } else {
            WalletManager.payByAliPay(
                    activity,
                    rechargeModel!!.accountName,
                    getPayDesc(),
                    getTradeType(),
                    rechargeModel!!.amount,
                    rechargeModel!!.accountSource,
                    rechargeModel!!.accountSubSource)
            if (payType == PAY_TYPE_INQUIRY) {
                MarsUtils.onEvent("立即支付-购买询价-支付宝")
            }
        }
    }

    /**
     * Maps payType to the payment description passed to WalletManager; any unknown type yields an
     * empty string.
     */
    private fun getPayDesc(): String {
        return when (payType) {
            PAY_TYPE_RED_PACKET -> "活动红包支出"
            PAY_TYPE_INQUIRY -> "购买询价"
            else -> ""
        }
    }

    /**
     * Maps payType to the trade type passed with the payment; unknown types give an empty string,
     * like getPayDesc.
     */
    private fun getTradeType(): String {
        return when (payType) {
            PAY_TYPE_RED_PACKET -> "红包发"
            PAY_TYPE_INQUIRY -> "询价购买收支"
            else -> ""
        }
    }

    /**
     * Lets callers outside rerun the balance load, which recomputes the label, the wallet's
     * enabled state and the selection.
     */
    fun reloadWalletInfo() {
        loadWalletInfo()
    }

    override fun getContentLayout(): Int {
        return R.layout.mars__fragment_pay
    }

    companion object {

        private const val EXTRA_AMOUNT = "__extra_amount__"
        private const val EXTRA_PRODUCT_INFO = "__extra_product_info__"
        private const val EXTRA_PAY_TYPE = "__extra_pay_type__"
        /**
         * Values stored under EXTRA_PAY_TYPE; the red-packet value is also the fallback used when
         * the key is missing.
         */
        const val PAY_TYPE_RED_PACKET = 0
        const val PAY_TYPE_INQUIRY = 1

        /**
         * Stores only the amount, so payType defaults to red packet and no product card is shown.
         */
        fun newInstance(rechargeModel: RechargeAmountModel): PayFragment {
            val args = Bundle()
            args.putSerializable(EXTRA_AMOUNT, rechargeModel)
            val pay = PayFragment()
            pay.arguments = args
            return pay
        }

        /**
         * Stores all three arguments, so the product card is shown and payType decides the
         * description, trade type and analytics event.
         */
        fun newInstanceWithPayType(rechargeModel: RechargeAmountModel, payType: Int, buyCoinModel: PayInfoBuyCoinModel): PayFragment {
            val args = Bundle()
            args.putSerializable(EXTRA_AMOUNT, rechargeModel)
            args.putInt(EXTRA_PAY_TYPE, payType)
            args.putSerializable(EXTRA_PRODUCT_INFO, buyCoinModel)
            val pay = PayFragment()
            pay.arguments = args
            return pay
        }
    }
}
