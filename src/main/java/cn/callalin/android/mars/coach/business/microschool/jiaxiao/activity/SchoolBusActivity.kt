/*
 * Shows the bus route screen. start puts a list of Image objects into an intent extra under
 * extraKey. onCreate then hands all the intent's extras to SchoolBusFragment, which reads the list
 * back with the same key.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.Image
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.fragment.SchoolBusFragment
import cn.callalin.android.ui.framework.activity.BaseTitleActivity

class SchoolBusActivity : BaseTitleActivity() {
    override fun getTitleText(): String = "班车路线"

    override fun getLayoutId(): Int {
        return R.layout.mars_student__activity_base_title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceFragment(SchoolBusFragment.newInstance(intent.extras))
    }

    companion object {
        /**
         * The fragment reads the list under this same name, so the writer and the reader must
         * share this constant.
         */
        val extraKey: String = "extraPicList"

        fun start(context: Context, list: ArrayList<Image>) {
            val intent = Intent(context, SchoolBusActivity::class.java)
            // The ArrayList goes in as a Serializable extra, so the fragment reads it back with
            // getSerializable.
            intent.putExtra(extraKey, list)
            context.startActivity(intent)
        }
    }
}
