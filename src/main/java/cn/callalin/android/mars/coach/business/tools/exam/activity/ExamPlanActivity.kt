/*
 * Shows exam plans by month. A slide menu offers six months, from two months back to three ahead
 * of the current month, and starts on the current one. onCreate builds the menu first, then adds
 * an ExamPlanFragment for the current month. Picking another month passes its year and month to
 * that fragment.
 */
package cn.callalin.android.mars.coach.business.tools.exam.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.tools.exam.fragment.ExamPlanFragment
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.view.MarsSlideMenuView
import cn.callalin.android.ui.framework.activity.BaseActivity

import java.util.ArrayList
import java.util.Calendar

import ui.onClick as click

class ExamPlanActivity : BaseActivity() {

    companion object {
        private const val MIN_MONTH_OFFSET = -2

        private const val MAX_MONTH_OFFSET = 3

        @JvmStatic
        fun start(context: Context?) {
            context?.startActivitySafely(Intent(context, ExamPlanActivity::class.java))
        }
    }

    private val monthCalendars: ArrayList<Calendar> = ArrayList()
    private val topMenu: MarsSlideMenuView by lazy { findViewById<View>(R.id.slide_menu_month) as MarsSlideMenuView }
    private var selectedYearMonth: String? = null
    private lateinit var examPlanFragment: ExamPlanFragment

    private fun setupMonthMenu() {
        (MIN_MONTH_OFFSET..MAX_MONTH_OFFSET).forEach {
            // Offsets -2..3 give six Calendars, each based on the current time, so index 2 (offset
            // 0) is the current month.
            monthCalendars += Calendar.getInstance().apply { add(Calendar.MONTH, it) }
        }
        // Calendar.MONTH is zero-based, hence the +1 in each label.
        monthCalendars.map { "${it.get(Calendar.YEAR)} 年 ${(it.get(Calendar.MONTH) + 1)} 月" }
                .let { topMenu.data = it }
        topMenu.index = 2
        // examPlanFragment is read when the listener fires, not when it is registered.
        topMenu.setOnSelectedListener { index, data ->
            examPlanFragment.setExamDate("${monthCalendars[index].get(Calendar.YEAR)}-${monthCalendars[index].get(Calendar.MONTH) + 1}")
        }
        // Strings here have no zero padding: Calendar.MONTH 2 gives "<year>-3".
        selectedYearMonth = "${monthCalendars[2].get(Calendar.YEAR)}-${monthCalendars[2].get(Calendar.MONTH) + 1}"
    }

    override fun getLayoutId(): Int {
        return R.layout.mars__activity_exam_plan
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupMonthMenu()
        // setupMonthMenu must run first, because it sets selectedYearMonth; the !! throws while
        // that value is null.
        examPlanFragment = ExamPlanFragment.newInstance(selectedYearMonth!!)
        supportFragmentManager.beginTransaction()
                .add(R.id.container, examPlanFragment)
                .commitAllowingStateLoss()
        (findViewById<View>(R.id.action_close) as View).click {
            finish()
        }
    }

    override fun getStatName() = "考试安排"
}
