/*
 * A titled screen that shows the booking video list. start launches it through
 * startActivitySafely, and onCreate attaches a new list fragment once the base activity has run
 * its own setup.
 */
package cn.callalin.android.mars.coach.business.main.timetable.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.coach.business.main.timetable.fragment.BookingVideoListFragment
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

/**
 * 约课视频教程
 */
class BookingVideoActivity : MarsBaseTitleActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivitySafely(Intent(context, BookingVideoActivity::class.java))
        }
    }

    override fun getTitleText(): String {
        return "约课视频教程"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh fragment instance is created on each call to onCreate.
        setFragment(BookingVideoListFragment.newInstance())
    }
}
