/*
 * Titled screen that only hosts CarListFragment. start puts the current car type code in the
 * intent and launches through the given fragment, so the result comes back to that fragment with
 * requestCode. onCreate forwards the code to the fragment, or 0 when the extra is missing.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.course

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.ui.framework.activity.BaseTitleActivity

class CarListActivity : BaseTitleActivity() {
    override fun getTitleText(): String {
        return "训练车型"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceFragment(CarListFragment.newInstance(intent.getIntExtra(CarListFragment.EXTRA_CAR_TYPE_CODE, 0)))
    }

    companion object {
        fun start(fragment: CourseFragment, context: Context?, carTypeCode: Int, requestCode: Int) {
            val intent = Intent(context, CarListActivity::class.java)
            intent.putExtra(CarListFragment.EXTRA_CAR_TYPE_CODE, carTypeCode)
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
