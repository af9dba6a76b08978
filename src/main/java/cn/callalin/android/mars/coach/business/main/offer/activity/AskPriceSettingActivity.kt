/*
 * Shows the inquiry settings fragment, seeded with a range and an address that startSetting passes
 * through the intent. It also adds a title-bar button that opens the rules page and guards back
 * navigation. On back it asks the fragment whether the range was changed. If it was, a dialog lets
 * the user keep editing or discard the change and finish.
 */
package cn.callalin.android.mars.coach.business.main.offer.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View

import cn.callalin.android.core.utils.WebUtils
import cn.callalin.android.mars.coach.business.main.inquiry.fragment.InquirySettingFragment as AskPriceSettingFragment
import cn.callalin.android.mars.coach.common.utils.TextViewUtils
import cn.callalin.android.mars.core.kt.launchActivity
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class AskPriceSettingActivity : MarsBaseTitleActivity() {

    /**
     * Assigned in onCreate. onBackPressed reads it, so it must be set before back handling can
     * run.
     */
    private lateinit var settingFragment: AskPriceSettingFragment

    override fun getTitleText(): String {
        return "询价设置"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Defaults of 0 and null apply when the intent or either extra is missing.
        var range = 0
        var address: String? = null
        intent?.run {
            range = getIntExtra(EXTRA_RANGE, 0)
            address = getStringExtra(EXTRA_ADDRESS)
        }

        settingFragment = AskPriceSettingFragment.newInstance(range, address).also {
            replaceFragment(it)
        }
        getTitleBar().addRightView(TextViewUtils.createTextButton(this, "询价规则", View.OnClickListener {
            WebUtils.openUrl(this@AskPriceSettingActivity, "http://share.example/activity/recommend/rule.html")
        }), null)
    }

    override fun onBackPressed() {
        // 有未保存的修改时先确认是否放弃
        if (!settingFragment.isRangeChanged()) {
            super.onBackPressed()
        } else {
            // The keep-editing button has a null listener, so it only dismisses the dialog.
            // Discard calls finish directly instead of going through super.onBackPressed.
            AlertDialog.Builder(this)
                    .setMessage("是否放弃对接受询价距离对修改")
                    .setPositiveButton("继续编辑", null)
                    .setNegativeButton("放弃", DialogInterface.OnClickListener { _, _ ->
                        finish()
                    }).create().show()
        }
    }

    companion object {

        private const val EXTRA_RANGE = "extra.range"
        private const val EXTRA_ADDRESS = "extra.address"

        @JvmStatic
        fun startSetting(context: Context, range: Int, address: String?) {
            val intent = Intent(context, AskPriceSettingActivity::class.java).apply {
                putExtra(EXTRA_RANGE, range)
                putExtra(EXTRA_ADDRESS, address)
            }
            context.launchActivity(intent)
        }
    }

}
