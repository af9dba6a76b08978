/*
 * Hosts OldSchoolBusFragment under a title bar with a fixed title. start() places a list of Image
 * under EXTRA_PIC_LIST in the launch intent. onCreate then passes the intent's whole extras bundle
 * to the fragment unchanged.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.Image
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.fragment.OldSchoolBusFragment
import cn.callalin.android.ui.framework.activity.BaseTitleActivity

class OldSchoolBusActivity : BaseTitleActivity() {
    companion object {
        val EXTRA_PIC_LIST = "extraPicList"

        /**
         * The ArrayList goes through the Serializable overload of putExtra, so every Image in it
         * must be serializable when the intent is delivered.
         */
        fun start(context: Context, list: ArrayList<Image>) {
            context.startActivity(Intent(context, OldSchoolBusActivity::class.java).putExtra(EXTRA_PIC_LIST, list))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        // The fragment gets the full bundle and must read the list by EXTRA_PIC_LIST. The bundle
        // is null if the activity was started without extras.
        replaceFragment(OldSchoolBusFragment.newInstance(extras))
    }

    override fun getTitleText(): String {
        return "班车路线"
    }

    override fun getLayoutId(): Int {
        return R.layout.mars_coach__ac_title_fragment
    }
}
