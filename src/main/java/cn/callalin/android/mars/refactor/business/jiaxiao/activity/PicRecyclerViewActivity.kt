/*
 * Opens the 图片列表 screen. start packs the id, id type, report flag and title as separate extras,
 * and onCreate reads them back with the same key getters and passes them to
 * PicRecyclerViewFragment. The getters keep writer and reader on the same keys.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.refactor.business.jiaxiao.fragment.PicRecyclerViewFragment
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class PicRecyclerViewActivity : MarsBaseTitleActivity() {

    companion object {
        private var EXTRA_ID = "id"
        private var EXTRA_ID_TYPE = "idType"
        private var EXTRA_CAN_REPORT = "canReport"
        private var EXTRA_TITLE = "title"

        fun start(context: Context, id: Int, idType: Int, canReport: Boolean, title: String) {
            val intent = Intent(context, PicRecyclerViewActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, such as the application context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(getExtraIdKey(), id)
            intent.putExtra(getExtraIdTypeKey(), idType)
            intent.putExtra(getExtraCanReportKey(), canReport)
            intent.putExtra(getExtraTitleKey(), title)
            context.startActivity(intent)
        }

        fun getExtraIdKey(): String {
            return EXTRA_ID
        }

        fun getExtraIdTypeKey(): String {
            return EXTRA_ID_TYPE
        }

        fun getExtraCanReportKey(): String {
            return EXTRA_CAN_REPORT
        }

        fun getExtraTitleKey(): String {
            return EXTRA_TITLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If an extra is missing, the defaults apply: id and idType become 0, canReport becomes
        // false, and title becomes null. The fragment must therefore accept a null title.
        val id = intent.getIntExtra(getExtraIdKey(), 0)
        val idType = intent.getIntExtra(getExtraIdTypeKey(), 0)
        val canReport = intent.getBooleanExtra(getExtraCanReportKey(), false)
        val title = intent.getStringExtra(getExtraTitleKey())
        val fragment = PicRecyclerViewFragment.newInstance(id, idType, canReport, title)
        replaceFragment(fragment)
    }

    override fun getTitleText(): String {
        return "图片列表"
    }
}
