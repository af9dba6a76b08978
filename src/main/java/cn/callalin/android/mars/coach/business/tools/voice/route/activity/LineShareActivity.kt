package cn.callalin.android.mars.coach.business.tools.voice.route.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.coach.business.tools.voice.route.fragment.LineShareFragment
import cn.callalin.android.mars.core.kt.startActivityCompat
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

/**
 * Shares one of my lines: the line's JSON comes in the intent and the fragment shows it.
 */
class LineShareActivity : MarsBaseTitleActivity() {
    companion object {
        private const val EXTRA_LINE_DATA = "__extra_line_data__"

        fun start(context: Context?, lineData: String) {
            val intent = Intent(context, LineShareActivity::class.java)
            intent.putExtra(EXTRA_LINE_DATA, lineData)
            context?.startActivityCompat(intent)
        }
    }

    override fun getTitleText(): String = "分享线路"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceFragment(LineShareFragment.newInstance(intent.getStringExtra(EXTRA_LINE_DATA)))
    }
}
