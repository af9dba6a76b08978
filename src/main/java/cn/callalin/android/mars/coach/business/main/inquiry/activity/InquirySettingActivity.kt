/*
 * Hosts the inquiry settings screen. start passes a range and an optional address, and onCreate
 * reads them back with defaults to build an InquirySettingFragment. It also adds a title button
 * that opens the rule page through H5Launcher. On back, the fragment is asked whether the range
 * changed; if so, a dialog lets the user keep editing or discard.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View
import util.H5Launcher
import cn.callalin.android.mars.coach.business.main.inquiry.fragment.InquirySettingFragment
import cn.callalin.android.mars.coach.common.utils.TextViewUtils
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

/**
 * 询价设置页
 */
class InquirySettingActivity : MarsBaseTitleActivity() {
    /**
     * Assigned in onCreate; onBackPressed depends on that having happened.
     */
    lateinit var settingFragment: InquirySettingFragment

    override fun onBackPressed() {
        // The "继续编辑" button has no listener, so it only dismisses the dialog. "放弃" calls finish()
        // directly rather than super.onBackPressed.
        if (settingFragment.isRangeChanged()) {
            AlertDialog.Builder(this)
                    .setMessage("是否放弃对接受询价距离对修改")
                    .setPositiveButton("继续编辑", null)
                    .setNegativeButton("放弃") { _, _ ->
                        finish()
                    }
                    .create().show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both reads guard against a null intent. A missing range becomes 0 and a missing address
        // becomes null.
        val range: Int = if (intent == null) 0 else intent.getIntExtra("extra.range", 0)
        val address: String? = if (intent == null) null else intent.getStringExtra("extra.address")
        settingFragment = InquirySettingFragment.newInstance(range, address)
        showFragment(settingFragment)
        // The rule button is added after the fragment is shown and opens a fixed page each time it
        // is tapped.
        titleView.addRightView(TextViewUtils.createTextButton(this, "询价规则", View.OnClickListener {
            H5Launcher.open(this, "https://share.example/activity/inquiry/rule.html")
        }), null)
    }

    override fun getTitleText(): String = "询价设置"

    companion object {
        @JvmStatic
        fun start(context: Context, range: Int, address: String?) {
            val intent = Intent(context, InquirySettingActivity::class.java)
            intent.putExtra("extra.range", range)
            intent.putExtra("extra.address", address)
            context.startActivitySafely(intent)
        }
    }
}
