/*
 * Abstract base for timetable fragments that shows course items in a RecyclerView and replaces
 * them with a two-phase layout animation. Subclasses or callers must assign recyclerView and call
 * setAdapter2 before switching data, because both are lateinit and throw if read unset. Each
 * switch direction picks an outgoing and an incoming animation pair and passes it to
 * animateDataSwap. withAddItems builds lists that end in rows tied to the current courseDate.
 */
package cn.callalin.android.mars.coach.business.main.timetable.fragment

import cn.callalin.android.mars.R
import android.support.annotation.AnimRes
import android.support.v7.widget.RecyclerView
import android.view.animation.AnimationUtils
import cn.callalin.android.mars.coach.business.main.timetable.adapter.CourseAdapter
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BaseCourseModel
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingSettingAddItemModel
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.CourseDateListModel
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.TimeTableEditAddModel
import cn.callalin.android.mars.coach.business.main.timetable.widget.ReserveDatesContainerView
import cn.callalin.android.mars.core.kt.isFragmentActive
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadFragment
import cn.callalin.android.ui.framework.mvp.BaseModel

abstract class BaseTimeTableFragment<T : BaseModel> : MarsAsyncLoadFragment<T>() {

    var currentIndex = 0

    protected lateinit var adapter: CourseAdapter
    protected var courseDateList: CourseDateListModel? = null
    private var loaded = false
    protected lateinit var datesContainer: ReserveDatesContainerView
    var isChewang: Boolean = false
    lateinit var recyclerView: RecyclerView

    /**
     * Plays animRes on the items already shown, then, after that animation's duration, plays
     * nextAnimRes while handing the new data to the adapter.
     */
    private fun animateDataSwap(@AnimRes animRes: Int, @AnimRes nextAnimRes: Int, data: List<BaseCourseModel>) {
        val layoutAnimation = AnimationUtils.loadLayoutAnimation(context, animRes)
        recyclerView.layoutAnimation = layoutAnimation
        recyclerView.scheduleLayoutAnimation()
        // Forces a fresh layout so the scheduled layout animation runs on the items already shown.
        adapter.notifyDataSetChanged()
        // Once the outgoing animation has finished, play the incoming one with the new data
        recyclerView.postDelayed({
            // The delayed callback can fire after the fragment is no longer active; returning
            // early avoids touching its context and views then.
            if (!isFragmentActive(this@BaseTimeTableFragment)) {
                return@postDelayed
            }
            val nextLayoutAnimation = AnimationUtils.loadLayoutAnimation(context, nextAnimRes)
            recyclerView.layoutAnimation = nextLayoutAnimation
            recyclerView.scheduleLayoutAnimation()
            adapter.setData(data)
        }, layoutAnimation.animation.duration)
    }

    fun switchDataFromLeft(data: List<BaseCourseModel>) {
        // Old items leave to the right, new ones come in from the left. The numbers these had can't
        // be kept: aapt gives the attr type the first type id.
        animateDataSwap(R.anim.mars__layout_anim_out_right, R.anim.mars__layout_anim_in_left, data)
    }

    /**
     * Mirror of switchDataFromLeft: old items leave to the left and new ones come in from the
     * right.
     */
    fun switchDataFromRight(data: List<BaseCourseModel>) {
        animateDataSwap(R.anim.mars__layout_anim_out_left, R.anim.mars__layout_anim_in_right, data)
    }

    /**
     * Only stores the adapter; it does not attach it to recyclerView.
     */
    fun setAdapter2(adapter: CourseAdapter) {
        this.adapter = adapter
    }

    /**
     * 在后面加上添加编辑项和预约设置项
     */
    fun withAddItems(courseList: List<BaseCourseModel>,
                    showAddEditItem: Boolean = false,
                    showBookingSetting: Boolean = false): MutableList<BaseCourseModel> {
        // Copies into a new list so the caller's list is not changed. Example: 3 courses with both
        // flags set give 5 items, the edit item at index 3 and the booking item at index 4. Both
        // extra items get a null date when courseDateList is null.
        val newDataList = ArrayList<BaseCourseModel>()
        newDataList.addAll(courseList)
        if (showAddEditItem) {
            newDataList.add(TimeTableEditAddModel(courseDateList?.courseDate))
        }

        if (showBookingSetting) {
            newDataList.add(BookingSettingAddItemModel(courseDateList?.courseDate))
        }

        return newDataList
    }



    fun isLoaded(): Boolean {
        return loaded
    }

    fun setLoaded(loaded: Boolean) {
        this.loaded = loaded
    }

    companion object {
        const val bookingHomeUrl = "https://share.example/activity/booking/home.html?app=mobile!app%2Fcoach%2Fcalendar%2Flist&from=detail"
    }
}
