/*
 * Screen that hosts one BaiduMoneyFragment. The static start helper packs a URL, id and phone into
 * Intent extras, and onCreate reads the same keys back and hands them to the fragment.
 */
package cn.callalin.android.mars.coach.business.welfare.activity

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.welfare.fragment.BaiduMoneyFragment
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.ui.framework.activity.BaseActivity

class BaiduMoneyActivity : BaseActivity() {

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        // An absent id or phone extra comes back as null and is stored in the fragment arguments
        // as null.
        val callalinId = intent.getStringExtra(EXTRA_CALLALIN_ID)

        val phone = intent.getStringExtra(EXTRA_PHONE)
        val url = intent.getStringExtra(EXTRA_URL)
        replaceFragment(BaiduMoneyFragment.createInstance(callalinId, phone, url))
    }

    /**
     * Extra keys shared by start, onCreate and the fragment's argument bundle, so writer and
     * reader must use the same constants.
     */
    companion object {
        const val EXTRA_URL = "__extra_url__"

        const val EXTRA_CALLALIN_ID = "__extra_callalin_id__"

        const val EXTRA_PHONE = "__extra_phone__"


        @JvmStatic
        fun start(context: Context?, url: String?, callalinId: String?, phone: String?) {
            if (StringUtils.isEmpty(url)) {
                if (CallalinConfig.isDebug()) {
                    ToastUtils.showToast("获取地址失败")
                }
                return
            }
            val intent = Intent(context, BaiduMoneyActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            intent.putExtra(EXTRA_CALLALIN_ID, callalinId)
            intent.putExtra(EXTRA_PHONE, phone)

            context?.startActivitySafely(intent)
        }
    }

    override fun getStatName(): String {
        return "预约考试页"
    }

}
