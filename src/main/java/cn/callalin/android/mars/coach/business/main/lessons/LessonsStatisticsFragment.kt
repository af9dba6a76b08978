/*
 * Shows paged lesson-hour statistics for a chosen day, month or year, plus a header with totals.
 * currentType and selectedDate drive the fetcher, which calls LessonsInfoApi, records the closed
 * flag, posts header updates to the view and returns the per-item list. The radio group and the
 * date picker dialog update that state and then call resetAndReload. showEmptyOrNetError reads the
 * closed flag set during fetch, and openService re-enables the service and reloads when it
 * succeeds.
 */
package cn.callalin.android.mars.coach.business.main.lessons

import cn.callalin.android.core.utils.TimeUtils
import cn.callalin.android.core.utils.ToastUtils

import adapter.ListAdapter2

import cn.callalin.android.ui.framework.fetcher.page.PageFetcher

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.main.lessons.http.LessonsInfoApi
import cn.callalin.android.mars.coach.business.main.lessons.mvp.LessonsInfoModel
import cn.callalin.android.mars.coach.business.main.lessons.mvp.LessonsItemModel
import cn.callalin.android.mars.coach.business.main.timetable.http.api.ReserveCourseApi
import cn.callalin.android.mars.coach.business.tools.comment.view.DatePickerDialog
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.view.TipsViewWithActionButton
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadListFragment
import cn.callalin.android.ui.framework.fetcher.page.PageModel

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import ui.onClick as bind

class LessonsStatisticsFragment : MarsAsyncLoadListFragment<LessonsItemModel>() {
    companion object {
        /**
         * Shared by every instance of the fragment. It is set to currentType in onInflated and on
         * every type change, and nothing in this class reads it.
         */
        var type = Type.MONTH
    }

    /**
     * Sets the granularity sent to the API as currentType.type, the format of the date label and
     * which picker columns appear. Defaults to MONTH.
     */
    private var currentType = Type.MONTH
    /**
     * Overwritten from the response's close field on each fetch that gets a non-null model.
     * Otherwise it keeps its previous value.
     */
    private var closed = false
    /**
     * String form of selectedTimeMillis that is sent to the API. Both fields must change together,
     * as the picker's OK listener does.
     */
    private var selectedDate = TimeUtils.getmDateYYYYMMDD2(System.currentTimeMillis())
    private var selectedTimeMillis = System.currentTimeMillis()

    private val adapter by lazy { LessonsAdapter() }

    override fun getLayoutResId(): Int {
        return R.layout.mars_business_fragment_lessons_statistics
    }

    /**
     * DAY delegates to TimeUtils.getDateAll, MONTH shows year and month, and YEAR shows only the
     * year. The label therefore changes when the type changes, even if the time stays the same.
     */
    private fun formatDateText(timeMillis: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeMillis
        return when (currentType) {
            Type.DAY -> TimeUtils.getDateAll(timeMillis)
            Type.MONTH -> SimpleDateFormat("yyyy年M月", Locale.CHINA).format(timeMillis)
            Type.YEAR -> SimpleDateFormat("yyyy年", Locale.CHINA).format(timeMillis)
        }
    }

    private fun setSelectedDate(timeMillis: Long) {
        selectedDate = TimeUtils.getmDateYYYYMMDD2(timeMillis)
    }

    private fun updateDateText(timeMillis: Long) {
        // The view!! call throws if it runs before the view exists or after it is destroyed. Here
        // it is only called from onInflated and from listeners on that view.
        view!!.findViewById<TextView>(R.id.date).text = formatDateText(timeMillis)
    }

    override fun onInflated(view: View?, savedInstanceState: Bundle?) {
        super.onInflated(view, savedInstanceState)

        type = currentType
        updateDateText(selectedTimeMillis)

        this.view!!.findViewById<LinearLayout>(R.id.dataLayout).bind {
            // The picker opens at the current selection and cannot go past now. DAY shows day,
            // month and year columns, MONTH hides the day column, and YEAR shows the year alone.
            DatePickerDialog.Builder(context)
                    .setTitleText("请选择日期")
                    .setInitialTimeMillis(selectedTimeMillis)
                    .setMaxDate(System.currentTimeMillis())
                    .setShowDay(currentType == Type.DAY)
                    .setShowMonth(currentType == Type.DAY || currentType == Type.MONTH)
                    .setOnOkClickListener {
                        selectedTimeMillis = it
                        setSelectedDate(it)
                        updateDateText(selectedTimeMillis)

                        // A reload is needed so the fetcher sends the new selectedDate.
                        resetAndReload()
                    }
                    .create().show()

            MarsUtils.onEvent("课时统计-时间切换")
        }
        // Switching type keeps selectedTimeMillis. Only the label format and the granularity of
        // the next request change.
        this.view!!.findViewById<RadioGroup>(R.id.typeGroup).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.day -> {
                    currentType = Type.DAY
                    MarsUtils.onEvent("课时统计-时间切换-日")
                }
                R.id.month -> {
                    currentType = Type.MONTH
                    MarsUtils.onEvent("课时统计-时间切换-月")
                }
                R.id.year -> {
                    currentType = Type.YEAR
                    MarsUtils.onEvent("课时统计-时间切换-年")
                }
            }

            type = currentType
            updateDateText(selectedTimeMillis)

            resetAndReload()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getEmptyTextRes(): Int {
        return R.string.mars_student__empty_default_view_text
    }

    override fun createAdapter(): ListAdapter2<LessonsItemModel> {
        return adapter
    }

    override fun newFetcher(): PageFetcher<LessonsItemModel> {
        return object : PageFetcher<LessonsItemModel>() {
            /**
             * Returns null for Chewang coaches and when the response is null or closed. Otherwise
             * it returns the response's countList.
             */
            override fun fetch(pageModel: PageModel?): List<LessonsItemModel>? {
                if (MarsUserManager.getInstance().isChewangCoach) {
                    hideInfoViews()
                    return null
                }

                // The request sends the current type code and the YYYYMMDD-style string together.
                // A change to either one only takes effect through a reload.
                val model = LessonsInfoApi().getClassHourCount(currentType.type, selectedDate)

                var data: List<LessonsItemModel>? = null

                model?.let {
                    // Stored before branching so that showEmptyOrNetError can later choose the
                    // reopen prompt over the default empty view.
                    closed = it.close
                    if (closed) {
                        hideInfoViews()
                    } else {
                        // Uses view?. because the posted block may run after the view is gone, and
                        // then it does nothing.
                        ToastUtils.post {
                            view?.findViewById<RelativeLayout>(R.id.info)?.visibility = View.VISIBLE
                            view?.findViewById<View>(R.id.divider)?.visibility = View.VISIBLE
                        }

                        initLessonsInfo(it.totalCount)

                        data = it.countList
                    }
                }

                return data
            }
        }
    }

    private fun hideInfoViews() {
        ToastUtils.post {
            view?.findViewById<RelativeLayout>(R.id.info)?.visibility = View.GONE
            view?.findViewById<View>(R.id.divider)?.visibility = View.GONE
        }
    }

    /**
     * A null summary leaves the header numbers from the previous load in place.
     */
    private fun initLessonsInfo(lessonsInfo: LessonsInfoModel?) {
        lessonsInfo?.let {
            ToastUtils.post {
                view?.findViewById<TextView>(R.id.lessonsTimes)?.text = it.classHour.toString()
                view?.findViewById<TextView>(R.id.studentCount)?.text = it.studentNum.toString()
            }
        }
    }

    /**
     * Checks in priority order: a Chewang coach always sees the upgrade notice, a closed service
     * sees the reopen action, and every other case falls back to the base empty or error view.
     */
    override fun showEmptyOrNetError() {
        val userManager = MarsUserManager.getInstance()

        if (userManager.isChewangCoach) {
            // 车往教练
            showCustomStateView(TipsViewWithActionButton.createWithTitle(context, R.drawable.mars_business__time_table_empty_icon, "", "该功能正在升级中，敬请期待"), null)
        } else if (closed) {
            showCustomStateView(
                    TipsViewWithActionButton.createWithAction(
                            context,
                            R.drawable.mars_business__order_empty_icon,
                            "您已关闭约课服务，无法查看相关的授课统计！",
                            "立即开启",
                            View.OnClickListener { openService() }
                    ),
                    null
            )
        } else {
            super.showEmptyOrNetError()
        }
    }

    /**
     * Calls ReserveCourseApi().open() off the main flow. Only a true result reloads the list,
     * which fetches the close state again, and shows the success toast; false does nothing.
     */
    private fun openService() {
        runInBackgroundFragment({
            ReserveCourseApi().open()
        }, {
            if (it) {
                resetAndReload()
                ToastUtils.showToast("已成功开启约课服务")
            }
        }, true)
    }
}
