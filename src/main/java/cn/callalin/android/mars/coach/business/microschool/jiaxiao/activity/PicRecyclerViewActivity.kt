/*
 * Shows a picture list for an id, where idType says what kind of id it is, along with a report
 * flag and a title. start() writes these four values as separate extras. onCreate reads them back
 * with defaults and passes them to PicRecyclerViewFragment as separate arguments rather than as a
 * bundle.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.fragment.PicRecyclerViewFragment
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class PicRecyclerViewActivity : MarsBaseTitleActivity() {
    companion object {
        val EXTRA_ID = "id"
        val EXTRA_ID_TYPE = "idType"
        val EXTRA_CAN_REPORT = "canReport"
        val EXTRA_TITLE = "title"

        fun start(context: Context, id:Int, idType: Int, canReport: Boolean, title: String) {
            val intent = Intent(context, PicRecyclerViewActivity::class.java)
            // A non-Activity context, such as the application, has no task for the new screen to
            // join, so the flag asks for one.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(EXTRA_ID, id)
            intent.putExtra(EXTRA_ID_TYPE, idType)
            intent.putExtra(EXTRA_CAN_REPORT, canReport)
            intent.putExtra(EXTRA_TITLE, title)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras fall back to 0, 0 and false, so an id of 0 looks the same as an absent
        // id.
        val id = intent.getIntExtra(EXTRA_ID, 0)
        val idType = intent.getIntExtra(EXTRA_ID_TYPE, 0)
        val canReport = intent.getBooleanExtra(EXTRA_CAN_REPORT, false)
        // This is null when the extra is missing, even though start() only accepts a non-null
        // title.
        val title = intent.getStringExtra(EXTRA_TITLE)
        replaceFragment(PicRecyclerViewFragment.newInstance(id, idType, canReport, title))
    }

    /**
     * The bar always shows this fixed text. The title extra goes only to the fragment.
     */
    override fun getTitleText(): String = "图片列表"
}
