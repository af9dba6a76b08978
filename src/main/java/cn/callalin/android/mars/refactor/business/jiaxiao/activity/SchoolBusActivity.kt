/*
 * Shows the 班车路线 screen, a list of images passed in through the intent. The screen itself is built
 * by SchoolBusFragment, which receives the full extras bundle.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.jiaxiao.model.Image
import cn.callalin.android.mars.refactor.business.jiaxiao.school.fragment.SchoolBusFragment
import cn.callalin.android.ui.framework.activity.BaseTitleActivity

class SchoolBusActivity : BaseTitleActivity() {

    companion object {
        /**
         * The whole list goes in as one extra under getExtraPicListKey, so the fragment has to
         * read it with that key.
         */
        fun start(context: Context, list: ArrayList<Image>) {
            val intent = Intent(context, SchoolBusActivity::class.java)
            intent.putExtra(getExtraPicListKey(), list)
            context.startActivity(intent)
        }

        fun getExtraPicListKey(): String {
            return extraPicList
        }

        private var extraPicList = "extraPicList"
    }

    /**
     * Uses this layout in place of the base class's default.
     */
    override fun getLayoutId(): Int {
        return R.layout.mars_student__activity_base_title
    }

    override fun getTitleText(): String {
        return "班车路线"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceFragment(SchoolBusFragment.newInstance(intent.extras))
    }
}
