/*
 * Hosts a PayFragment for the InquiryInfo passed as a serializable extra by start. onCreate reads
 * that extra, finishes at once if it is absent, and otherwise keeps the info's targetMode and
 * installs the fragment. onActivityResult passes successful results on to the fragment.
 * onBackPressed checks the kept mode: only STATUS_THREE shows a dialog asking the user to stay.
 * Leaving through that dialog finishes the activity and sends a local pay-cancel broadcast.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.pay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.main.inquiry.InquiryConst
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.InquiryInfo
import cn.callalin.android.mars.coach.business.main.mvp.view.TitleBarView
import cn.callalin.android.mars.common.dialog.MarsAlertDialog
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity
import ui.onClick

class PayActivity : MarsBaseTitleActivity() {

    /**
     * Assigned only in onCreate, after the extra is found, so onActivityResult relies on onCreate
     * having got that far.
     */
    private lateinit var payFragment: PayFragment
    private lateinit var titleView: TitleBarView
    /**
     * Holds 0 until onCreate copies targetMode; onBackPressed compares it with
     * InquiryConst.STATUS_THREE.
     */
    private var target: Int = 0

    override fun initTitleBar() {
        // The same top-bar color paints both the status bar and the title view, so the two read as
        // one band.
        val color = resources.getColor(R.color.bg_top_bar)
        setStatusBarColor(color)
        setStatusBarMode(0)

        titleView = TitleBarView.newInstance(this)
        titleView.setBackgroundColor(color)
        titleView.setTitleTextColor(Color.WHITE)
        titleView.getLeftButton().setColorFilter(Color.WHITE)
        titleView.setTitle("购买询价")
        titleView.getLeftButton().onClick { onBackPressed() }

        setTitleView(titleView)
    }

    override fun getTitleText(): String {
        return "购买询价"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled. Request 888 hands the whole result to the fragment, request 3
        // only reloads the wallet, and any other code is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 888) {
                payFragment.onActivityResult(requestCode, resultCode, data)
            } else if (requestCode == 3) {
                payFragment.refreshWallet()
            }
        }
    }

    override fun onBackPressed() {
        // Any mode other than STATUS_THREE takes the default back behaviour with no dialog.
        if (target != InquiryConst.STATUS_THREE) {
            super.onBackPressed()
            return
        }

        MarsAlertDialog.Builder()
                .setTitle("确定取消支付？")//支付挽留弹窗
                .setContent("该询价为独享询价，您购买成功后，其他教练不能再次查看，学员报名成功几率更高哦！")
                .setNegativeButtonText2("狠心离开")
                .setPositiveButtonText("继续支付")
                .setButtonMode(MarsAlertDialog.ButtonMode.DOUBLE_BUTTONS)
                .setPositiveListener(object : MarsAlertDialog.ButtonClickListener {
                    override fun onClick() {
                        // Continuing only logs the click; the activity stays open.
                        MarsUtils.onEvent("学员询价页-独享询价TAB-支付挽留弹窗-继续支付-点击")
                    }
                })
                .setCancelListener(object : MarsAlertDialog.ButtonClickListener {
                    override fun onClick() {
                        // finish runs first, then the broadcast and the log still follow in the
                        // same call. LocalBroadcastManager delivers only to receivers registered
                        // inside this app for this action.
                        finish()

                        // 支付取消广播
                        val intent = Intent("com.zenranix.jiakao.android.kehuo.ACTION_PAY_CANCEL")
                        LocalBroadcastManager.getInstance(this@PayActivity).sendBroadcast(intent)

                        MarsUtils.onEvent("学员询价页-独享询价TAB-支付挽留弹窗-狠心离开-点击")
                    }
                })
                .build()
                .showDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // the title bar is set up by the base's initTitleBar hook, at the end of super.onCreate
        super.onCreate(savedInstanceState)

        val infoObj = intent.getSerializableExtra(EXTRA_SELECT_OFFER_ITEM_INFO)
        if (infoObj == null) {
            finish()
            return
        }

        // A non-null extra of another type makes this cast throw ClassCastException.
        val info = infoObj as InquiryInfo
        this.target = info.targetMode
        this.payFragment = PayFragment.newInstance(info)

        setFragment(payFragment)
    }

    companion object {

        const val EXTRA_SELECT_OFFER_ITEM_INFO = "__select_offer_item_info__"

        /**
         * Does nothing when context is null, so callers holding a nullable context need no check.
         */
        fun start(context: Context?, inquiryInfo: InquiryInfo) {
            context?.let {
                val intent = Intent(it, PayActivity::class.java)
                intent.putExtra(EXTRA_SELECT_OFFER_ITEM_INFO, inquiryInfo)
                it.startActivitySafely(intent)
            }
        }
    }
}
