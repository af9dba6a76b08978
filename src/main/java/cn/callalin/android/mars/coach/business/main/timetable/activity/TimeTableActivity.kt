package cn.callalin.android.mars.coach.business.main.timetable.activity

import cn.callalin.android.core.utils.DensityUtils
import util.H5Launcher
import ui.bindClick
import views.matchParent
import views.setPadding
import resource.SdkResourceUtils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import cn.callalin.android.account.AccountManager
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.main.timetable.fragment.TimeTableFragment
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.utils.TextViewUtils
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.MarsPreferences
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity
import cn.callalin.android.mars.uicore.view.guide.GuideView

import pl.droidsonroids.gif.GifImageView

/**
 * 在线课表
 */
class TimeTableActivity : MarsBaseTitleActivity() {

    override fun getTitleText(): String {
        return "在线课表"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        addFragment(TimeTableFragment.newInstance())

        // Chewang coaches get a single leave button in the title bar. Everyone else gets the video
        // and settings icons, which also starts the one-time video guide.
        val view =
                if (MarsUserManager.getInstance().isChewangCoach) buildLeaveView() else buildTitleIconsView()

        titleView.setRightView(view, null)
    }

    private fun buildTitleIconsView(): View {
        val wrapView = LinearLayout(this)
        wrapView.layoutParams = RelativeLayout.LayoutParams(matchParent, matchParent).apply {
            addRule(RelativeLayout.CENTER_VERTICAL)
        }

        val videoBtn = GifImageView(this)
        videoBtn.setImageDrawable(SdkResourceUtils.getDrawable(resources, R.drawable.mars__main_icon_booking_video))
        videoBtn.setPadding(DensityUtils.dip2px(2f))
        videoBtn bindClick {
            BookingVideoActivity.start(this@TimeTableActivity)
            MarsUtils.onEvent("约课设置-视频点击-在线课表页")
        }
        videoBtn.layoutParams = LinearLayout.LayoutParams(DensityUtils.dip2px(32f), DensityUtils.dip2px(32f)).apply {
            leftMargin = DensityUtils.dip2px(5f)
        }

        val bookingTimes = CallalinImageView(this)
        bookingTimes.scaleType = ImageView.ScaleType.CENTER_INSIDE
        bookingTimes.setImageResource(R.drawable.mars__main_icon_booking_night)
        // Settings open only when a user is signed in. Without an account the tap does nothing and
        // logs no event.
        bookingTimes bindClick {
            val account =
                    AccountManager.getInstance().currentUser

            if (account != null) {
                TimeTableSettingActivity.start(this@TimeTableActivity)
                MarsUtils.onEvent("约课设置-约课设置-在线课表页")
            }
        }
        bookingTimes.layoutParams = LinearLayout.LayoutParams(DensityUtils.dip2px(32f), DensityUtils.dip2px(32f)).apply {
            leftMargin = DensityUtils.dip2px(10f)
            rightMargin = DensityUtils.dip2px(15f)
        }

        wrapView.addView(videoBtn)
        wrapView.addView(bookingTimes)

        // The guide is attached before the view is laid out; it waits for layout itself.
        showVideoGuide(videoBtn)
        return wrapView
    }

    private fun buildLeaveView(): View {
        val textBtn = TextViewUtils.createTextButton(this, "请假", View.OnClickListener {
            val account = AccountManager.getInstance().currentUser

            // The page URL ends with the auth token, so it opens only with a signed-in account.
            // The event is logged either way.
            if (account != null) {
                H5Launcher.open(this@TimeTableActivity, LEAVE_URL + account.authToken)
            }
            MarsUtils.onEvent("B端预约学车-请假")
        })

        return textBtn
    }

    private fun showVideoGuide(view: GifImageView) {
        if (MarsPreferences.isGuideShowed("TimeTableActivity_Guide_Video")) {
            return
        }
        // The guide points at the button's on-screen position, so it waits for the first layout
        // pass. It then removes its own listener and records the same key checked above, so later
        // visits return early.
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                GuideView(this@TimeTableActivity)
                        .show(this@TimeTableActivity, view, "这里可以告诉您如何使用约课功能")
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                MarsPreferences.setGuideShowed("TimeTableActivity_Guide_Video", true)
            }
        })
    }

    companion object {

        /**
         * This ends with "authToken=", so the token is appended as the last query value.
         */
        const val LEAVE_URL = "https://share-m.example/activity.example/jiaxiaozhijia-booking/home.html?app=mobile!app%2Fcoach%2Fcalendar%2Fmain&type=leave&authToken="

        fun start(context: Context?) {
            // A null context is ignored instead of throwing.
            if (context == null) return
            startActivitySafely(context, Intent(context, TimeTableActivity::class.java))
        }
    }
}
