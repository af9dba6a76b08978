/*
 * Hosts the Baoming address form fragment under a fixed title and passes it an optional
 * BaomingAddressModel read from the intent extra. Callers open it with launch or start, or through
 * launchForResult so that the calling fragment receives the result. That result is RESULT_OK when
 * the fragment saves and RESULT_CANCELED on back.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.baomingdian

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class AddBaomingAddressInfoActivity : MarsBaseTitleActivity() {
    override fun onBackPressed() {
        // Marks back navigation as a cancel for callers that used launchForResult; it has to come
        // before super, which finishes the activity.
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives null here, which the fragment treats as creating a new entry.
        setTitleView(AddBaomingAddressInfoFragment.newInstance(
                intent.getSerializableExtra(AddBaomingAddressInfoFragment.EXTRA_BAOMING_ADDRESS_MODEL) as BaomingAddressModel?))
    }

    override fun getTitleText() = "报名点信息"

    companion object {
        @JvmStatic
        @JvmOverloads
        fun launch(context: Context?, model: BaomingAddressModel? = null) {
            val intent = Intent(context, AddBaomingAddressInfoActivity::class.java)
            // With no model the extra is left out entirely, so the fragment ends up with no
            // arguments bundle either.
            if (model != null) {
                intent.putExtra(AddBaomingAddressInfoFragment.EXTRA_BAOMING_ADDRESS_MODEL, model)
            }
            context?.startActivitySafely(intent)
        }

        @JvmStatic
        @JvmOverloads
        fun start(context: Context?) {
            launch(context)
        }

        /**
         * Starts through the fragment so that the fragment's own onActivityResult receives
         * requestCode.
         */
        fun launchForResult(fragment: Fragment, requestCode: Int, model: BaomingAddressModel? = null) {
            val intent = Intent(fragment.activity, AddBaomingAddressInfoActivity::class.java)
            if (model != null) {
                intent.putExtra(AddBaomingAddressInfoFragment.EXTRA_BAOMING_ADDRESS_MODEL, model)
            }
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
